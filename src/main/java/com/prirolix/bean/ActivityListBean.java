/*
 * One page of activity results: page number and size, first-page and last-page indicators, and the
 * ActivityBean list DList. Fields are public and are also reachable through getters and setters
 * that assign directly.
 */
package com.prirolix.bean;

import java.util.List;

public class ActivityListBean {
	public int IsLast;
	public int PageSize;
	public int PageNo;
	public int IsFirst;
	public List<ActivityBean> DList;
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
	public List<ActivityBean> getDList() {
		return DList;
	}
	public void setDList(List<ActivityBean> dList) {
		DList = dList;
	}
	
}
