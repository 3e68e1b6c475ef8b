/*
 * Holds one order summary: store number and name, picture path with its Width and Height, order
 * time text and an int OrderId.
 */
package com.prirolix.bean;

public class OrderBean {
	/**
	 * Fields are public as well as wrapped by accessors, so direct writes and setters change the
	 * same value.
	 */
	public String StoreNo;
	public String F_PicPath;
	public int Width;
	public int Height;
	/**
	 * The order time is kept as text; nothing here parses or sorts it.
	 */
	public String OrderTimeStr;
	public String StoreName;
	public int OrderId;
	
	public String getStoreNo() {
		return StoreNo;
	}

	public void setStoreNo(String storeNo) {
		StoreNo = storeNo;
	}

	public int getHeight() {
		return Height;
	}

	public void setHeight(int height) {
		Height = height;
	}

	public String getF_PicPath() {
		return F_PicPath;
	}

	public void setF_PicPath(String f_PicPath) {
		F_PicPath = f_PicPath;
	}

	
	
	
	public int getWidth() {
		return Width;
	}

	public void setWidth(int width) {
		Width = width;
	}

	public String getOrderTimeStr() {
		return OrderTimeStr;
	}

	public void setOrderTimeStr(String orderTimeStr) {
		OrderTimeStr = orderTimeStr;
	}

	public String getStoreName() {
		return StoreName;
	}

	public void setStoreName(String storeName) {
		StoreName = storeName;
	}

	public int getOrderId() {
		return OrderId;
	}

	public void setOrderId(int orderId) {
		OrderId = orderId;
	}
	
}
