/*
 * Carries one list entry: counters, flags, text fields and two nested picture lists, all reached
 * through plain accessors. The fields are declared after the accessors, which Java allows. The
 * list getters return the stored references, so callers share the bean's lists rather than
 * receiving copies. No accessor checks or converts values, so int and short fields start at 0 and
 * object fields at null until set. toString joins every field into one bracketed key=value string.
 */
package com.prirolix.bean;

import java.util.List;

public class DListBean {

	/**
	 * This is a boxed Long, unlike the other numeric fields, so it stays null when never set, and
	 * unboxing it into a long would then throw NullPointerException.
	 */
	private Long add_timeshow;
	private String call_index;
	private int category_id;
	private int click;
	private int comment_count;
	public Long getAdd_timeshow() {
		return add_timeshow;
	}
	public void setAdd_timeshow(Long add_timeshow) {
		this.add_timeshow = add_timeshow;
	}
	public String getCall_index() {
		return call_index;
	}
	public void setCall_index(String call_index) {
		this.call_index = call_index;
	}
	public int getCategory_id() {
		return category_id;
	}
	public void setCategory_id(int category_id) {
		this.category_id = category_id;
	}
	public int getClick() {
		return click;
	}
	public void setClick(int click) {
		this.click = click;
	}
	public int getComment_count() {
		return comment_count;
	}
	public void setComment_count(int comment_count) {
		this.comment_count = comment_count;
	}
	/**
	 * The list returned here is the bean's own list, so adding to or removing from it changes this
	 * bean's state.
	 */
	public List<contentNewsPicListBean> getContentNewsPicList() {
		return contentNewsPicList;
	}
	public void setContentNewsPicList(
			List<contentNewsPicListBean> contentNewsPicList) {
		this.contentNewsPicList = contentNewsPicList;
	}
	public int getId() {
		return id;
	}
	public void setId(int id) {
		this.id = id;
	}
	public String getImg_url() {
		return img_url;
	}
	public void setImg_url(String img_url) {
		this.img_url = img_url;
	}
	public int getInitial_click() {
		return initial_click;
	}
	public void setInitial_click(int initial_click) {
		this.initial_click = initial_click;
	}
	public int getIsNews() {
		return isNews;
	}
	public void setIsNews(int isNews) {
		this.isNews = isNews;
	}
	/**
	 * is_appshow and is_smg are short while the other flag-like fields are int. A call like
	 * setIs_appshow(1) does not compile, because method arguments get no narrowing from int
	 * constants, so callers must write (short) 1.
	 */
	public short getIs_appshow() {
		return is_appshow;
	}
	public void setIs_appshow(short is_appshow) {
		this.is_appshow = is_appshow;
	}
	public int getIs_pic() {
		return is_pic;
	}
	public void setIs_pic(int is_pic) {
		this.is_pic = is_pic;
	}
	public short getIs_smg() {
		return is_smg;
	}
	public void setIs_smg(short is_smg) {
		this.is_smg = is_smg;
	}
	public int getIs_special() {
		return is_special;
	}
	public void setIs_special(int is_special) {
		this.is_special = is_special;
	}
	public String getKeywords() {
		return keywords;
	}
	public void setKeywords(String keywords) {
		this.keywords = keywords;
	}
	public String getLink_url() {
		return link_url;
	}
	public void setLink_url(String link_url) {
		this.link_url = link_url;
	}
	public int getMobliepraise() {
		return mobliepraise;
	}
	public void setMobliepraise(int mobliepraise) {
		this.mobliepraise = mobliepraise;
	}
	/**
	 * newsAtlasPics and contentNewsPicList are independent lists, and nothing here keeps their
	 * sizes or contents in step.
	 */
	public List<NewsAtlasPics> getNewsAtlasPics() {
		return newsAtlasPics;
	}
	public void setNewsAtlasPics(List<NewsAtlasPics> newsAtlasPics) {
		this.newsAtlasPics = newsAtlasPics;
	}
	public String getNewsno() {
		return newsno;
	}
	public void setNewsno(String newsno) {
		this.newsno = newsno;
	}
	public int getOpenType() {
		return openType;
	}
	public void setOpenType(int openType) {
		this.openType = openType;
	}
	public String getPublisher() {
		return publisher;
	}
	public void setPublisher(String publisher) {
		this.publisher = publisher;
	}
	public String getRelateids() {
		return relateids;
	}
	public void setRelateids(String relateids) {
		this.relateids = relateids;
	}
	public int getRowNum() {
		return rowNum;
	}
	public void setRowNum(int rowNum) {
		this.rowNum = rowNum;
	}
	public int getSpecialshow() {
		return specialshow;
	}
	public void setSpecialshow(int specialshow) {
		this.specialshow = specialshow;
	}
	public String getSubtitle() {
		return subtitle;
	}
	public void setSubtitle(String subtitle) {
		this.subtitle = subtitle;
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
	/**
	 * These fields are declared below the accessors that use them; field resolution in Java does
	 * not depend on declaration order within a class.
	 */
	private List<contentNewsPicListBean> contentNewsPicList;
	private int id;
	private String img_url;
	private int initial_click;
	private int isNews;
	private short is_appshow;
	private int is_pic;
	private short is_smg;
	private int is_special;
	private String keywords;
	private String link_url;
	private int mobliepraise;
	private List<NewsAtlasPics> newsAtlasPics;
	private String newsno;
	private int openType;
	private String publisher;
	private String relateids;
	private int rowNum;
	private int specialshow;
	private String subtitle;
	private String title;
	private String zhaiyao;
	@Override
	public String toString() {
		// The text is built by concatenation, so null fields print as "null" and the two lists
		// print through their own toString. For example, a fresh bean with only id set to 5 starts
		// as "DlistBean [add_timeshow=null, call_index=null, category_id=0". The label is spelled
		// DlistBean, so text searches must use that spelling.
		return "DlistBean [add_timeshow=" + add_timeshow + ", call_index="
				+ call_index + ", category_id=" + category_id + ", click="
				+ click + ", comment_count=" + comment_count
				+ ", contentNewsPicList=" + contentNewsPicList + ", id=" + id
				+ ", img_url=" + img_url + ", initial_click=" + initial_click
				+ ", isNews=" + isNews + ", is_appshow=" + is_appshow
				+ ", is_pic=" + is_pic + ", is_smg=" + is_smg + ", is_special="
				+ is_special + ", keywords=" + keywords + ", link_url="
				+ link_url + ", mobliepraise=" + mobliepraise
				+ ", newsAtlasPics=" + newsAtlasPics + ", newsno=" + newsno
				+ ", openType=" + openType + ", publisher=" + publisher
				+ ", relateids=" + relateids + ", rowNum=" + rowNum
				+ ", specialshow=" + specialshow + ", subtitle=" + subtitle
				+ ", title=" + title + ", zhaiyao=" + zhaiyao + "]";
	}
}
