/*
 * Holds one picture's path, name, price and int ID, with plain accessors.
 */
package com.prirolix.bean;

public class StorePhotoListBean {
	String PicPath;//- 图地址路径
	String PicName;//  - 图名称
	/**
	 * Price is a String, so it is kept as given and must be parsed before any sum or comparison.
	 */
	String Price;//  - 价格
	int ID;

	public String getPrice() {
		return Price;
	}

	public void setPrice(String price) {
		Price = price;
	}

	public String getPicPath() {
		return PicPath;
	}

	public void setPicPath(String picPath) {
		PicPath = picPath;
	}

	public String getPicName() {
		return PicName;
	}

	public void setPicName(String picName) {
		PicName = picName;
	}

	public int getID() {
		return ID;
	}

	public void setID(int iD) {
		ID = iD;
	}

}
