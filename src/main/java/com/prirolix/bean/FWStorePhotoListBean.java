/*
 * Describes one uploaded photo entry: text fields for names, paths, users, times and price, plus
 * int values for id, size and ordering. Each getter and setter passes its value straight through,
 * with no checks and no link between fields.
 */
package com.prirolix.bean;

public class FWStorePhotoListBean {
	String MenuName;    //菜单名称 
	String PicPath; //图片路径
	String UserNo;  //参与用户
	String UploadTime;   //上传时间
	String PicName;   //图片名称
	/**
	 * Price is a String, so this bean does no rounding or currency handling.
	 */
	String Price;     //价格
	int ID;           //记录编号
	/**
	 * Height and Width are ints that default to 0. A caller computing Width / Height on an unset
	 * bean gets an ArithmeticException from integer division by zero.
	 */
	int Height;       //图片高
	String UserName;  //上传用户
	int Width;        //图片宽
	int Orders;
	String CreateOn;
	public String getMenuName() {
		return MenuName;
	}
	public void setMenuName(String menuName) {
		MenuName = menuName;
	}
	public String getPicPath() {
		return PicPath;
	}
	public void setPicPath(String picPath) {
		PicPath = picPath;
	}
	public String getUserNo() {
		return UserNo;
	}
	public void setUserNo(String userNo) {
		UserNo = userNo;
	}
	public String getUploadTime() {
		return UploadTime;
	}
	public void setUploadTime(String uploadTime) {
		UploadTime = uploadTime;
	}
	public String getPicName() {
		return PicName;
	}
	public void setPicName(String picName) {
		PicName = picName;
	}
	public String getPrice() {
		return Price;
	}
	public void setPrice(String price) {
		Price = price;
	}
	public int getID() {
		return ID;
	}
	public void setID(int iD) {
		ID = iD;
	}
	public int getHeight() {
		return Height;
	}
	public void setHeight(int height) {
		Height = height;
	}
	public String getUserName() {
		return UserName;
	}
	public void setUserName(String userName) {
		UserName = userName;
	}
	public int getWidth() {
		return Width;
	}
	public void setWidth(int width) {
		Width = width;
	}
	public int getOrders() {
		return Orders;
	}
	public void setOrders(int orders) {
		Orders = orders;
	}
	public String getCreateOn() {
		return CreateOn;
	}
	public void setCreateOn(String createOn) {
		CreateOn = createOn;
	}
	
	
}
