/*
 * Pairs a list of News_listBean items with an int isLast marker.
 */
package com.prirolix.bean;

import java.util.List;

public class ReadBean {
	/**
	 * Shares its element type's name, so a dotted name News_listBean.x inside this class resolves
	 * to this field, not the class.
	 */
	List<News_listBean> News_listBean;
	int isLast;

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
