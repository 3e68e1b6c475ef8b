/*
 * Pairs an Integer id with a title.
 */
package com.prirolix.bean;

public class News_categoryBean {
	/**
	 * Boxed, so getId can return null, and unboxing that to int throws NullPointerException.
	 */
	Integer id;
	String title;

	public Integer getId() {
		return id;
	}
	public void setId(Integer id) {
		this.id = id;
	}
	public String getTitle() {
		return title;
	}
	public void setTitle(String title) {
		this.title = title;
	}
}
