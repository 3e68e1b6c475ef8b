/*
 * Carries one notification as four strings (title, content, a url and an open type), each stored
 * and returned unchanged by its setter and getter.
 */
package com.prirolix.bean;

public class NotifyBean {
	String title;
	String content;
	String url;
	String openType;

	public String getTitle() {
		return title;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	public String getContent() {
		return content;
	}
	public void setContent(String content) {
		this.content = content;
	}
	public String getUrl() {
		return url;
	}
	public void setUrl(String url) {
		this.url = url;
	}
	public String getOpenType() {
		return openType;
	}
	public void setOpenType(String openType) {
		this.openType = openType;
	}
}
