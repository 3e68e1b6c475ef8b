/*
 * Holds one sort entry's name and code strings, null until set; StoreSearchKindBean keeps a list
 * of these.
 */
package com.prirolix.bean;

public class StoreSearchKindSortBean {
	String  KindName;
	String  KindNo;
	public String getKindName() {
		return KindName;
	}
	public void setKindName(String kindName) {
		KindName = kindName;
	}
	public String getKindNo() {
		return KindNo;
	}
	public void setKindNo(String kindNo) {
		KindNo = kindNo;
	}
	
}
