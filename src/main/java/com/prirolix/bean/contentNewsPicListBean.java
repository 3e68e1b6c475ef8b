/*
 * Holds one picture record: its own ID, the article it belongs to, a path, and width and height.
 * Setters store values as given, and toString prints all five fields in one line for logging.
 */
package com.prirolix.bean;

public class contentNewsPicListBean {
	private int ArticleId;
	private int Height;
	private int ID;
	private String PicPath;
	private int Width;
	public int getArticleId() {
		return ArticleId;
	}
	public void setArticleId(int articleId) {
		ArticleId = articleId;
	}
	public int getHeight() {
		return Height;
	}
	public void setHeight(int height) {
		Height = height;
	}
	public int getID() {
		return ID;
	}
	public void setID(int iD) {
		ID = iD;
	}
	public String getPicPath() {
		return PicPath;
	}
	public void setPicPath(String picPath) {
		PicPath = picPath;
	}
	public int getWidth() {
		return Width;
	}
	public void setWidth(int width) {
		Width = width;
	}
	@Override
	public String toString() {
		return "contentNewsPicListBean [ArticleId=" + ArticleId + ", Height="
				+ Height + ", ID=" + ID + ", PicPath=" + PicPath + ", Width="
				+ Width + "]";
	}
}
