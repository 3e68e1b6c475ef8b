/*
 * Pairs a String Key with a list of SpecialNewsList_ValueBean items.
 */
package com.prirolix.bean;

import java.util.List;

public class SpecialNewsListBean {
	String Key;
	/**
	 * Public as well as exposed through its accessors, so other code can replace the list without
	 * calling the setter.
	 */
	public List<SpecialNewsList_ValueBean> specialNewsList_ValueBean;

	public String getKey() {
		return Key;
	}

	public void setKey(String key) {
		Key = key;
	}

	public List<SpecialNewsList_ValueBean> getSpecialNewsList_ValueBean() {
		return specialNewsList_ValueBean;
	}

	public void setSpecialNewsList_ValueBean(
			List<SpecialNewsList_ValueBean> specialNewsList_ValueBean) {
		this.specialNewsList_ValueBean = specialNewsList_ValueBean;
	}

}
