/*
 * Carries one page of OrderBean entries with PageSize, PageNo and the IsFirst and IsLast flags;
 * fields are public and mirror their accessors.
 */
package com.prirolix.bean;

import java.util.List;

public class OrderListBean {
	public int IsLast;
	public int PageSize;
	public int PageNo;
	public int IsFirst;
	/**
	 * DList stays null until set, and the setter keeps the given list reference rather than
	 * copying it.
	 */
	public List<OrderBean> DList;
	
	public int getIsLast() {
		return IsLast;
	}
	public void setIsLast(int isLast) {
		IsLast = isLast;
	}
	public int getPageSize() {
		return PageSize;
	}
	public void setPageSize(int pageSize) {
		PageSize = pageSize;
	}
	public int getPageNo() {
		return PageNo;
	}
	public void setPageNo(int pageNo) {
		PageNo = pageNo;
	}
	public int getIsFirst() {
		return IsFirst;
	}
	public void setIsFirst(int isFirst) {
		IsFirst = isFirst;
	}
	public List<OrderBean> getDList() {
		return DList;
	}
	public void setDList(List<OrderBean> dList) {
		DList = dList;
	}
	
	
	
}
