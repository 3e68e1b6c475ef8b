/*
 * Holds one page of DListBean items with its page number, page size and two int markers for the
 * first and last page, and prints every field through toString.
 */
package com.prirolix.bean;

import java.util.List;

public class PageInfoBean {
	private List<DListBean> DList;
	/**
	 * IsFirst and IsLast are ints rather than booleans, and both read 0 until their setters run.
	 */
	private int IsFirst;
	private int IsLast;
	private int PageNo;
	private int PageSize;
	public List<DListBean> getDList() {
		return DList;
	}
	public void setDList(List<DListBean> dList) {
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
	@Override
	public String toString() {
		// The DList part comes from List.toString, which uses each element's own toString, or
		// prints "null" when no list was set.
		return "PageInfoBean [DList=" + DList + ", IsFirst=" + IsFirst
				+ ", IsLast=" + IsLast + ", PageNo=" + PageNo + ", PageSize="
				+ PageSize + "]";
	}
	
}
