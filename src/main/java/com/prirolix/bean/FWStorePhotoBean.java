/*
 * Wraps one page of FWStorePhotoListBean entries together with an int IsLast flag. The list stays
 * null until set, and IsLast defaults to 0.
 */
package com.prirolix.bean;

import java.util.List;

public class FWStorePhotoBean {
	List<FWStorePhotoListBean> storePhotoListBean; 
	int IsLast;                 //是否是最后一页
	public List<FWStorePhotoListBean> getStorePhotoListBean() {
		return storePhotoListBean;
	}
	public void setStorePhotoListBean(
			List<FWStorePhotoListBean> storePhotoListBean) {
		this.storePhotoListBean = storePhotoListBean;
	}
	public int getIsLast() {
		return IsLast;
	}
	public void setIsLast(int isLast) {
		IsLast = isLast;
	}
	
	
}
