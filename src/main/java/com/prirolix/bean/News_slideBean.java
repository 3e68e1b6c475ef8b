/*
 * Holds one slide entry as plain strings: an id, a title, image and link addresses, a news number,
 * keywords and two flags. Nothing is checked or converted, so each setter stores its argument as
 * given and each getter returns it, null included.
 */
package com.prirolix.bean;

public class News_slideBean {
	String id;
	String title;
	String img_url;
	String link_url;
	String newsno;
	String keywords;
	/**
	 * isNews and openType are strings, not booleans or numbers, so any test on them has to compare
	 * text.
	 */
	String isNews;
	String openType;

	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
	public String getTitle() {
		return title;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	public String getImg_url() {
		return img_url;
	}
	public void setImg_url(String img_url) {
		this.img_url = img_url;
	}
	public String getLink_url() {
		return link_url;
	}
	public void setLink_url(String link_url) {
		this.link_url = link_url;
	}
	public String getNewsno() {
		return newsno;
	}
	public void setNewsno(String newsno) {
		this.newsno = newsno;
	}
	public String getKeywords() {
		return keywords;
	}
	public void setKeywords(String keywords) {
		this.keywords = keywords;
	}
	public String getIsNews() {
		return isNews;
	}
	public void setIsNews(String isNews) {
		this.isNews = isNews;
	}
	public String getOpenType() {
		return openType;
	}
	public void setOpenType(String openType) {
		this.openType = openType;
	}
}
