/*
 * Holds one comment: the article id, user name, head picture URL, content and add time as strings,
 * with an int praise count and an int ispraise value.
 */
package com.prirolix.bean;

public class News_commnetBean {
	String article_id;
	String user_name;
	String head_url;
	String content;
	String add_time;
	/**
	 * Both ints default to 0 until set, so an unset count and a real zero look the same.
	 */
	int praise;
	int ispraise;

	public String getArticle_id() {
		return article_id;
	}
	public void setArticle_id(String article_id) {
		this.article_id = article_id;
	}
	public String getUser_name() {
		return user_name;
	}
	public void setUser_name(String user_name) {
		this.user_name = user_name;
	}
	public String getHead_url() {
		return head_url;
	}
	public void setHead_url(String head_url) {
		this.head_url = head_url;
	}
	public String getContent() {
		return content;
	}
	public void setContent(String content) {
		this.content = content;
	}
	public String getAdd_time() {
		return add_time;
	}
	public void setAdd_time(String add_time) {
		this.add_time = add_time;
	}
	public int getPraise() {
		return praise;
	}
	public void setPraise(int praise) {
		this.praise = praise;
	}
	public int getIspraise() {
		return ispraise;
	}
	public void setIspraise(int ispraise) {
		this.ispraise = ispraise;
	}
}
