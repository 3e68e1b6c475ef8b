/*
 * Pairs a list of StorePhotoListBean items with an int IsLast marker, both null or 0 until set.
 */
package com.prirolix.bean;

import java.util.List;

public class StorePhotoBean {
	/**
	 * Null until setStorePhotoListBean runs, so callers should check it before iterating.
	 */
	List<StorePhotoListBean> storePhotoListBean;
	int IsLast;

	public List<StorePhotoListBean> getStorePhotoListBean() {
		return storePhotoListBean;
	}

	public void setStorePhotoListBean(
			List<StorePhotoListBean> storePhotoListBean) {
		this.storePhotoListBean = storePhotoListBean;
	}

	public int getIsLast() {
		return IsLast;
	}

	public void setIsLast(int isLast) {
		IsLast = isLast;
	}

}
