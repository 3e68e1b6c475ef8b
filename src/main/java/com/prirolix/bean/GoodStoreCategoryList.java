/*
 * Describes one category: an int ID and Type, the TypeName that Kind_Adapter shows as a cell's
 * title, and the PicPath it loads as that cell's picture.
 */
package com.prirolix.bean;

public class GoodStoreCategoryList {
	int ID;
	int Type;
	String TypeName;
	String PicPath;

	public int getID() {
		return ID;
	}
	public void setID(int iD) {
		ID = iD;
	}
	public int getType() {
		return Type;
	}
	public void setType(int type) {
		Type = type;
	}
	public String getTypeName() {
		return TypeName;
	}
	public void setTypeName(String typeName) {
		TypeName = typeName;
	}
	public String getPicPath() {
		return PicPath;
	}
	public void setPicPath(String picPath) {
		PicPath = picPath;
	}
}
