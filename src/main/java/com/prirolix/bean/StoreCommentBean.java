/*
 * Pairs a list of StoreCommentListBean items with an int IsLast marker; the list is null and
 * IsLast 0 until set.
 */
package com.prirolix.bean;

import java.util.List;

public class StoreCommentBean {
	/**
	 * Shares its element type's name, so a dotted name StoreCommentListBean.x inside this class
	 * resolves to this field, not the class.
	 */
	List<StoreCommentListBean> StoreCommentListBean;
	int IsLast;

	public List<StoreCommentListBean> getStoreCommentListBean() {
		return StoreCommentListBean;
	}

	public void setStoreCommentListBean(
			List<StoreCommentListBean> storeCommentListBean) {
		StoreCommentListBean = storeCommentListBean;
	}

	public int getIsLast() {
		return IsLast;
	}

	public void setIsLast(int isLast) {
		IsLast = isLast;
	}

}
