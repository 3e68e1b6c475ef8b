/*
 * Holds a picture path with its int height, each read and written as given.
 */
package com.prirolix.bean;

public class NewsPic {
	String PicPath;
	int Height;

	public String getPicPath() {
		return PicPath;
	}
	public void setPicPath(String picPath) {
		PicPath = picPath;
	}
	public int getHeight() {
		return Height;
	}
	public void setHeight(int height) {
		Height = height;
	}
}
