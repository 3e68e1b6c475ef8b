/*
 * Holds one page of MyPinglunDListBean entries with PageNo, PageSize and the IsFirst and IsLast
 * flags as ints.
 */
package com.prirolix.bean;

import java.util.List;

public class MyPinglunPageInfoBean {
	private List<MyPinglunDListBean> DList;
	private int IsFirst;
	private int IsLast;
	private int PageNo;
	private int PageSize;
	
	
	public List<MyPinglunDListBean> getDList() {
		return DList;
	}
	public void setDList(List<MyPinglunDListBean> dList) {
		DList = dList;
	}
	public int getIsFirst() {
		return IsFirst;
	}
	public void setIsFirst(int isFirst) {
		IsFirst = isFirst;
	}
	
	public int getIsLast() {
		return IsLast;
	}
	public void setIsLast(int isLast) {
		IsLast = isLast;
	}
	public int getPageNo() {
		return PageNo;
	}
	public void setPageNo(int pageNo) {
		PageNo = pageNo;
	}
	public int getPageSize() {
		return PageSize;
	}
	public void setPageSize(int pageSize) {
		PageSize = pageSize;
	}
	/**
	 * Concatenating DList calls the list's toString, which for standard Java lists prints each
	 * element through MyPinglunDListBean.toString inside brackets; a null DList prints as null.
	 */
	@Override
	public String toString() {
		return "MyPinglunPageInfoBean [DList=" + DList + ", IsFirst="
				+ IsFirst + ", IsLast=" + IsLast + ", PageNo=" + PageNo
				+ ", PageSize=" + PageSize + "]";
	}
}
