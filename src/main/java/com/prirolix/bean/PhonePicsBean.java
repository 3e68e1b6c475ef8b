/*
 * Holds one picture's path and its height, both kept as strings, so Height must be parsed before
 * any arithmetic.
 */
package com.prirolix.bean;

public class PhonePicsBean {
	String Height;
	String PicPath;
	public String getHeight() {
		return Height;
	}
	public void setHeight(String height) {
		Height = height;
	}
	public String getPicPath() {
		return PicPath;
	}
	public void setPicPath(String picPath) {
		PicPath = picPath;
	}
	
}
