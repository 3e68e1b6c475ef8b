/*
 * Holds a picture path and an int width; only the path has a getter.
 */
package com.prirolix.bean;

public class NewsAtlasPics {
	String PicPath;
	int Width;

	public String getPicPath() {
		return PicPath;
	}
	public void setPicPath(String picPath) {
		PicPath = picPath;
	}
	public void setWidth(int width) {
		Width = width;
	}
}
