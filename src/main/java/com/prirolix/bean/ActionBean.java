/*
 * Pairs an int image value with a text; both are plain read-write fields.
 */
package com.prirolix.bean;

public class ActionBean {
	int img;
	String txt;

	public int getImg() {
		return img;
	}
	public void setImg(int img) {
		this.img = img;
	}
	public String getTxt() {
		return txt;
	}
	public void setTxt(String txt) {
		this.txt = txt;
	}
}
