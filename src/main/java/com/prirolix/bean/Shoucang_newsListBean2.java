/*
 * Holds one entry's ID, title, URL, int BusinessID and Number, plus a list of
 * Shoucang_ListBean2_picBean pictures.
 */
package com.prirolix.bean;

import java.util.List;

public class Shoucang_newsListBean2 {
	String ID;
	/**
	 * Kept as a String, so callers must parse it before comparing or adding counts.
	 */
	String Number;// 条数
	String Title;
	String Url;
	int BusinessID;// 收藏类型
	/**
	 * Null until set; it shares its element type's name, so a dotted name
	 * Shoucang_ListBean2_picBean.x inside this class means this field.
	 */
	List<Shoucang_ListBean2_picBean> Shoucang_ListBean2_picBean;

	public String getNumber() {
		return Number;
	}

	public void setNumber(String number) {
		Number = number;
	}

	public int getBusinessID() {
		return BusinessID;
	}

	public void setBusinessID(int businessID) {
		BusinessID = businessID;
	}

	public List<Shoucang_ListBean2_picBean> getShoucang_ListBean2_picBean() {
		return Shoucang_ListBean2_picBean;
	}

	public void setShoucang_ListBean2_picBean(
			List<Shoucang_ListBean2_picBean> shoucang_ListBean2_picBean) {
		Shoucang_ListBean2_picBean = shoucang_ListBean2_picBean;
	}

	public String getTitle() {
		return Title;
	}

	public void setTitle(String title) {
		Title = title;
	}

	public String getUrl() {
		return Url;
	}

	public void setUrl(String url) {
		Url = url;
	}

	public String getID() {
		return ID;
	}

	public void setID(String iD) {
		ID = iD;
	}

}
