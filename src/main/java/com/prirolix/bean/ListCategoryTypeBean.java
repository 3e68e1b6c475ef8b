/*
 * Holds an int type beside a kind name and a kind value; the value is a String, so whatever text
 * is set comes back unchanged.
 */
package com.prirolix.bean;

public class ListCategoryTypeBean {
	int type;
	String kindName;
	String kindValue;

	public int getType() {
		return type;
	}
	public void setType(int type) {
		this.type = type;
	}
	public String getKindName() {
		return kindName;
	}
	public void setKindName(String kindName) {
		this.kindName = kindName;
	}
	public String getKindValue() {
		return kindValue;
	}
	public void setKindValue(String kindValue) {
		this.kindValue = kindValue;
	}
}
