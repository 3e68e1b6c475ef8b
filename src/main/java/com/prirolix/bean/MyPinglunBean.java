/*
 * Holds one batch of MyPinglunDListBean comment entries plus an int IsLast flag; the list field
 * shares its element type's name.
 */
package com.prirolix.bean;

import java.util.List;

public class MyPinglunBean {
	int IsLast;
	List<MyPinglunDListBean> MyPinglunDListBean;
	
	public int getIsLast() {
		return IsLast;
	}
	public void setIsLast(int isLast) {
		IsLast = isLast;
	}
	public List<MyPinglunDListBean> getMyPinglunDListBean() {
		return MyPinglunDListBean;
	}
	public void setMyPinglunDListBean(
			List<MyPinglunDListBean> myPinglunDListBean) {
		MyPinglunDListBean = myPinglunDListBean;
	}

	
}
