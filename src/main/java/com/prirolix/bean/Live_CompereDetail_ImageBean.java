package com.prirolix.bean;

public class Live_CompereDetail_ImageBean {
	String imageUrl;
	int width;
	int height;

	public void setImageUrl(String imageUrl) {
		this.imageUrl = imageUrl;
	}
	public void setWidth(int width) {
		this.width = width;
	}
	public void setHeight(int height) {
		this.height = height;
	}
}
