/*
 * Describes one picture of an article: ids, news number, picture path, pixel size, description,
 * comment count, share address and a collection flag. ID, articleId, width and height have setters
 * only, so other classes can fill them but cannot read them back through this class.
 */
package com.prirolix.bean;

public class PicDetailBean {
	String ID;
	String articleId;
	String newsNo;
	String picPath;
	int width;
	int height;
	String description;
	/**
	 * The comment count is held as text, not as a number.
	 */
	String commentCount;
	String shareUrl;
	/**
	 * isCollection is an int flag that is stored and returned unchanged.
	 */
	int isCollection;

	public void setID(String iD) {
		ID = iD;
	}
	public void setArticleId(String articleId) {
		this.articleId = articleId;
	}
	public String getNewsNo() {
		return newsNo;
	}
	public void setNewsNo(String newsNo) {
		this.newsNo = newsNo;
	}
	public String getPicPath() {
		return picPath;
	}
	public void setPicPath(String picPath) {
		this.picPath = picPath;
	}
	public void setWidth(int width) {
		this.width = width;
	}
	public void setHeight(int height) {
		this.height = height;
	}
	public String getDescription() {
		return description;
	}
	public void setDescription(String description) {
		this.description = description;
	}
	public String getCommentCount() {
		return commentCount;
	}
	public void setCommentCount(String commentCount) {
		this.commentCount = commentCount;
	}
	public String getShareUrl() {
		return shareUrl;
	}
	public void setShareUrl(String shareUrl) {
		this.shareUrl = shareUrl;
	}
	public int getIsCollection() {
		return isCollection;
	}
	public void setIsCollection(int isCollection) {
		this.isCollection = isCollection;
	}
}
