/*
 * Holds a single picture path string, as used in Shoucang_newsListBean2's picture list.
 */
package com.prirolix.bean;

public class Shoucang_ListBean2_picBean {
	String PicPath;

	public String getPicPath() {
		return PicPath;
	}

	public void setPicPath(String picPath) {
		PicPath = picPath;
	}

}
