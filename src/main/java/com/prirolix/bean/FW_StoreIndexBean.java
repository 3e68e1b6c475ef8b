/*
 * Holds two lists whose field names match their element types. Java keeps type names and field
 * names apart, so List<AdvList> still refers to the type.
 */
package com.prirolix.bean;

import java.util.List;

public class FW_StoreIndexBean {
	List<AdvList> AdvList;
	List<GoodStoreCategoryList> GoodStoreCategoryList;
	public List<AdvList> getAdvList() {
		return AdvList;
	}
	public void setAdvList(List<AdvList> advList) {
		AdvList = advList;
	}
	public List<GoodStoreCategoryList> getGoodStoreCategoryList() {
		return GoodStoreCategoryList;
	}
	public void setGoodStoreCategoryList(
			List<GoodStoreCategoryList> goodStoreCategoryList) {
		GoodStoreCategoryList = goodStoreCategoryList;
	}
	
}
