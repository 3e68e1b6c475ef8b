/*
 * Wraps a single picture path string with one getter and setter.
 */
package com.prirolix.bean;

public class ListGoodAlbumBean {
	String PicPath;

	public String getPicPath() {
		return PicPath;
	}

	public void setPicPath(String picPath) {
		PicPath = picPath;
	}
	
	
}
