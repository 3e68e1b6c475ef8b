/*
 * Pairs an int id with an image URL string, both readable and writable.
 */
package com.prirolix.bean;

public class LinkPicBean {
	int id;
	String imgUrl;

	public int getId() {
		return id;
	}
	public void setId(int id) {
		this.id = id;
	}
	public String getImgUrl() {
		return imgUrl;
	}
	public void setImgUrl(String imgUrl) {
		this.imgUrl = imgUrl;
	}
}
