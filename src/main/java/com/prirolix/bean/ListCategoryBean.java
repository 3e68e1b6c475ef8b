/*
 * Groups a list of ListCategoryTypeBean entries under one String Key.
 */
package com.prirolix.bean;

import java.util.List;

public class ListCategoryBean {
	private String Key;
	private List<ListCategoryTypeBean> Value;
	
	public String getKey() {
		return Key;
	}
	public void setKey(String key) {
		Key = key;
	}
	/**
	 * Read through Value() rather than a get-prefixed method; it returns the stored list reference
	 * itself.
	 */
	public List<ListCategoryTypeBean> Value() {
		return Value;
	}
	public void setValue(List<ListCategoryTypeBean> Value) {
		this.Value = Value;
	}
	
}
