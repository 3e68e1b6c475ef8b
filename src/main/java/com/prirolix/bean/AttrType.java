/*
 * Describes one attribute type with an ID, type number, name, description, app name, Mold, picture
 * path and price. Fields are public, so they can be set directly or through the matching setters,
 * and nothing validates them.
 */
package com.prirolix.bean;

public class AttrType {
	public int ID;
	public String TypeNo;
	public String Name;
	public String Describe;
	public String AppName;
	public int Mold;
	public String PicPath;
	/**
	 * Price is a double, so amounts such as 0.1 are not stored exactly and sums may show rounding
	 * error.
	 */
	public double Price;

	public int getID() {
		return ID;
	}

	public void setID(int iD) {
		ID = iD;
	}

	public String getTypeNo() {
		return TypeNo;
	}

	public void setTypeNo(String typeNo) {
		TypeNo = typeNo;
	}

	public String getName() {
		return Name;
	}

	public void setName(String name) {
		Name = name;
	}

	public String getDescribe() {
		return Describe;
	}

	public void setDescribe(String describe) {
		Describe = describe;
	}

	public String getAppName() {
		return AppName;
	}

	public void setAppName(String appName) {
		AppName = appName;
	}

	public int getMold() {
		return Mold;
	}

	public void setMold(int mold) {
		Mold = mold;
	}

	public String getPicPath() {
		return PicPath;
	}

	public void setPicPath(String picPath) {
		PicPath = picPath;
	}

	public double getPrice() {
		return Price;
	}

	public void setPrice(double price) {
		Price = price;
	}

}
