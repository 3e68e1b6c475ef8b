/*
 * Holds one row of a news list: a String id, the title, subtitle and zhaiyao, an image URL, a long
 * add_time, click and flag ints, and a list of NewsAtlasPics.
 */
package com.prirolix.bean;

import java.util.List;

public class News_listBean {
	/**
	 * The id is a String here while News_detailBean uses an int, so turning one into the other
	 * needs a parse.
	 */
	String id;
	String title;
	String subtitle;
	String zhaiyao;
	String image_url;
	/**
	 * add_time is a long, unlike the String add_time of News_detailBean and News_commnetBean, so
	 * it holds a raw number that the caller must format for display.
	 */
	long add_time;
	int click;
	/**
	 * is_special, specialshow, newstype and isComperes are ints that read 0 until set, so an unset
	 * flag cannot be told apart from one set to zero.
	 */
	int is_special;
	int specialshow;
	String newno;
	String keyword;
	String relateids;
	int newstype;
	String comperestate;
	int isComperes;
	/**
	 * Stored by reference and null until setEwsAtlasPics runs; the getter hands back that same
	 * list.
	 */
	List<NewsAtlasPics> ewsAtlasPics;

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
	public String getSubtitle() {
		return subtitle;
	}
	public void setSubtitle(String subtitle) {
		this.subtitle = subtitle;
	}
	public String getZhaiyao() {
		return zhaiyao;
	}
	public void setZhaiyao(String zhaiyao) {
		this.zhaiyao = zhaiyao;
	}
	public String getImage_url() {
		return image_url;
	}
	public void setImage_url(String image_url) {
		this.image_url = image_url;
	}
	public long getAdd_time() {
		return add_time;
	}
	public void setAdd_time(long add_time) {
		this.add_time = add_time;
	}
	public int getClick() {
		return click;
	}
	public void setClick(int click) {
		this.click = click;
	}
	public int getIs_special() {
		return is_special;
	}
	public void setIs_special(int is_special) {
		this.is_special = is_special;
	}
	public int getSpecialshow() {
		return specialshow;
	}
	public void setSpecialshow(int specialshow) {
		this.specialshow = specialshow;
	}
	public String getNewno() {
		return newno;
	}
	public void setNewno(String newno) {
		this.newno = newno;
	}
	public String getKeyword() {
		return keyword;
	}
	public void setKeyword(String keyword) {
		this.keyword = keyword;
	}
	public String getRelateids() {
		return relateids;
	}
	public void setRelateids(String relateids) {
		this.relateids = relateids;
	}
	public int getNewstype() {
		return newstype;
	}
	public void setNewstype(int newstype) {
		this.newstype = newstype;
	}
	public String getComperestate() {
		return comperestate;
	}
	public void setComperestate(String comperestate) {
		this.comperestate = comperestate;
	}
	public int getIsComperes() {
		return isComperes;
	}
	public void setIsComperes(int isComperes) {
		this.isComperes = isComperes;
	}
	public List<NewsAtlasPics> getEwsAtlasPics() {
		return ewsAtlasPics;
	}
	public void setEwsAtlasPics(List<NewsAtlasPics> ewsAtlasPics) {
		this.ewsAtlasPics = ewsAtlasPics;
	}
}
