/*
 * Holds a list of News_listBean entries and an int isLast flag; the list field reuses its element
 * type's name, and inside expressions that name means the field.
 */
package com.prirolix.bean;

import java.util.List;

public class NewsBean {
	int isLast;
	List<News_listBean> News_listBean;
	public int getIsLast() {
		return isLast;
	}

	public void setIsLast(int isLast) {
		this.isLast = isLast;
	}

	public List<News_listBean> getNews_listBean() {
		return News_listBean;
	}

	public void setNews_listBean(List<News_listBean> news_listBean) {
		News_listBean = news_listBean;
	}
	
}
