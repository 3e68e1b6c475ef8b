/*
 * Holds one item's IDs, category, counts, int flags, text fields, image URL and a list of
 * NewsAtlasPics, each stored and returned unchanged by plain accessors with no checks or
 * conversions.
 */
package com.prirolix.bean;

import java.util.List;

public class SpecialNewsList_ValueBean {
	/**
	 * Fields have package access, so other classes in com.prirolix.bean can read and write them
	 * without the accessors; add_timeshow is a String, not a date type, and is stored exactly as
	 * given.
	 */
	String add_timeshow;// 添加时间
	String call_index;// 手机端url地址
	int category_id;// 分类
	/**
	 * click and comment_count are plain ints defaulting to 0, and nothing here rejects negative
	 * values.
	 */
	int click;// 点击量
	int comment_count;// 评论数
	int id;
	String img_url;// 图片地址
	/**
	 * is_appshow, is_pic and is_special are ints rather than booleans, so their meaning rests on
	 * the values callers compare against; all three read 0 until set.
	 */
	int is_appshow;// 是否app展示
	int is_pic;// 是否有图片
	int is_special;// 文章类型
	String keywords;// 关键词
	String newsno;// 文章编号
	String subtitle;// 副标题
	String title;
	String zhaiyao;// 摘要
	/**
	 * Kept as one String; this class does no splitting or parsing of it.
	 */
	String relateids;
	/**
	 * Null until setNewsAtlasPics runs.
	 */
	List<NewsAtlasPics> newsAtlasPics; // 图集图片数组

	public String getRelateids() {
		return relateids;
	}

	public void setRelateids(String relateids) {
		this.relateids = relateids;
	}

	public List<NewsAtlasPics> getNewsAtlasPics() {
		return newsAtlasPics;
	}

	public void setNewsAtlasPics(List<NewsAtlasPics> newsAtlasPics) {
		this.newsAtlasPics = newsAtlasPics;
	}

	public String getAdd_timeshow() {
		return add_timeshow;
	}

	public void setAdd_timeshow(String add_timeshow) {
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

	public int getIs_appshow() {
		return is_appshow;
	}

	public void setIs_appshow(int is_appshow) {
		this.is_appshow = is_appshow;
	}

	public int getIs_pic() {
		return is_pic;
	}

	public void setIs_pic(int is_pic) {
		this.is_pic = is_pic;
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

	public String getNewsno() {
		return newsno;
	}

	public void setNewsno(String newsno) {
		this.newsno = newsno;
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

}
