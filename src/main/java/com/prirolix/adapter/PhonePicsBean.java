/*
 * Holds one picture's path and height, both as strings, through plain getters and setters with no
 * checks.
 */
package com.prirolix.adapter;

/**
 *
 * 手机图片信息
 *
 */
public class PhonePicsBean{
	//图片高度
	String Height;
	/**  图片路径*/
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
