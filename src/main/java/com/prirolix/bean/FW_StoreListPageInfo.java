/*
 * Wraps one page of FW_StoreDList entries together with an int IsLast flag. The field shares its
 * name with its element type, and Java resolves the two separately.
 */
package com.prirolix.bean;

import java.util.List;

public class FW_StoreListPageInfo {
	List<FW_StoreDList> FW_StoreDList;
	int IsLast;  //0不是最后一页  //1
	public int getIsLast() {
		return IsLast;
	}
	public void setIsLast(int isLast) {
		IsLast = isLast;
	}
	public List<FW_StoreDList> getFW_StoreDList() {
		return FW_StoreDList;
	}
	public void setFW_StoreDList(List<FW_StoreDList> fW_StoreDList) {
		FW_StoreDList = fW_StoreDList;
	}
	
}
