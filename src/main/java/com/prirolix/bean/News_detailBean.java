/*
 * Holds one article's detail: an int id; title, zhaiyao, add time and comment count as strings;
 * picture and link URLs, source, share URL and keywords; and an int iscollection value.
 */
package com.prirolix.bean;

public class News_detailBean {
	int id;
	String title;
	String zhaiyao;
	String add_time;
	/**
	 * comment_count is a String here, so a number taken from it has to be parsed.
	 */
	String comment_count;
	/**
	 * img_url has a getter but no setter, so it stays null unless the field is written directly.
	 */
	String img_url;
	String link_url;
	String newssource;
	String shareurl;
	String keywords;
	/**
	 * An int that reads 0 until setIscollection is called.
	 */
	int iscollection;

	public void setId(int id) {
		this.id = id;
	}
	public String getTitle() {
		return title;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	public String getZhaiyao() {
		return zhaiyao;
	}
	public void setZhaiyao(String zhaiyao) {
		this.zhaiyao = zhaiyao;
	}
	public String getAdd_time() {
		return add_time;
	}
	public void setAdd_time(String add_time) {
		this.add_time = add_time;
	}
	public String getComment_count() {
		return comment_count;
	}
	public void setComment_count(String comment_count) {
		this.comment_count = comment_count;
	}
	public String getImg_url() {
		return img_url;
	}
	public String getLink_url() {
		return link_url;
	}
	public void setLink_url(String link_url) {
		this.link_url = link_url;
	}
	public String getNewssource() {
		return newssource;
	}
	public void setNewssource(String newssource) {
		this.newssource = newssource;
	}
	public String getShareurl() {
		return shareurl;
	}
	public void setShareurl(String shareurl) {
		this.shareurl = shareurl;
	}
	public void setKeywords(String keywords) {
		this.keywords = keywords;
	}
	public int getIscollection() {
		return iscollection;
	}
	public void setIscollection(int iscollection) {
		this.iscollection = iscollection;
	}
}
