/*
 * Pairs a list of StoreListBean items with an int IsLast marker; both stay null or 0 until set.
 */
package com.prirolix.bean;

import java.util.List;

public class StoreBean {
	/**
	 * Shares its element type's name, so StoreListBean.x in this class's expressions resolves to
	 * this field.
	 */
	List<StoreListBean> StoreListBean;
	int IsLast;// 是否最后一页

	public List<StoreListBean> getStoreListBean() {
		return StoreListBean;
	}

	public void setStoreListBean(List<StoreListBean> storeListBean) {
		StoreListBean = storeListBean;
	}

	public int getIsLast() {
		return IsLast;
	}

	public void setIsLast(int isLast) {
		IsLast = isLast;
	}

}
