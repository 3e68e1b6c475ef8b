/*
 * Carries one page of ForceBean entries together with its paging values PageSize, PageNo, IsFirst
 * and IsLast; fields are public and mirror their accessors.
 */
package com.prirolix.bean;

import java.util.List;

public class JF_ForceDetailListBean {

	public int PageSize ;
	public int PageNo ;
	/**
	 * IsFirst and IsLast are ints rather than booleans, and nothing here checks their values.
	 */
	public int IsFirst;
	public int IsLast;
	public List<ForceBean> DList;
	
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
	public List<ForceBean> getDList() {
		return DList;
	}
	public void setDList(List<ForceBean> dList) {
		DList = dList;
	}
	
	
}
