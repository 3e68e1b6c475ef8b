/*
 * Pairs a string key with a list of MasterDetail items. Both start null, and the getter returns
 * the stored list itself.
 */
package com.prirolix.bean;

import java.util.List;

public class EventYuyueBean {
	String Key;
	List<MasterDetail> yuyueItemList;
	
	public List<MasterDetail> getYuyueItemList() {
		return yuyueItemList;
	}
	public void setYuyueItemList(List<MasterDetail> yuyueItemList) {
		this.yuyueItemList = yuyueItemList;
	}
	public String getKey() {
		return Key;
	}
	public void setKey(String key) {
		Key = key;
	}
}
