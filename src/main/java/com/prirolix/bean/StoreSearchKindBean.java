/*
 * Groups three lists of kind entries, for place, classify and sort, each of its own bean type
 * though all three types carry the same KindName and KindNo strings; each list stays null until
 * its setter runs.
 */
package com.prirolix.bean;

import java.util.List;

public class StoreSearchKindBean {
	/**
	 * Each field shares its element type's name, so a dotted expression name inside this class
	 * resolves to the field, not the class.
	 */
	List<StoreSearchKindPlaceBean> StoreSearchKindPlaceBean;
	/**
	 * The three element types are separate classes, so a list of one can't be passed to another
	 * list's setter even though their fields match.
	 */
	List<StoreSearchKindClassifyBean>StoreSearchKindClassifyBean;
	List<StoreSearchKindSortBean>StoreSearchKindSortBean;
	public List<StoreSearchKindPlaceBean> getStoreSearchKindPlaceBean() {
		return StoreSearchKindPlaceBean;
	}
	public void setStoreSearchKindPlaceBean(
			List<StoreSearchKindPlaceBean> storeSearchKindPlaceBean) {
		StoreSearchKindPlaceBean = storeSearchKindPlaceBean;
	}
	public List<StoreSearchKindClassifyBean> getStoreSearchKindClassifyBean() {
		return StoreSearchKindClassifyBean;
	}
	public void setStoreSearchKindClassifyBean(
			List<StoreSearchKindClassifyBean> storeSearchKindClassifyBean) {
		StoreSearchKindClassifyBean = storeSearchKindClassifyBean;
	}
	public List<StoreSearchKindSortBean> getStoreSearchKindSortBean() {
		return StoreSearchKindSortBean;
	}
	public void setStoreSearchKindSortBean(
			List<StoreSearchKindSortBean> storeSearchKindSortBean) {
		StoreSearchKindSortBean = storeSearchKindSortBean;
	}

	
	
}
