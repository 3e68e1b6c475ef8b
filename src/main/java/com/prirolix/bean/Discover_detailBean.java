/*
 * Holds one detail record: counts, text, a cover image path, a share address, a collection flag
 * and a list of picture beans. The fields are package-private, so code in the same package can
 * bypass the accessors. praiseum and commentNum are stored as strings, so any arithmetic on them
 * needs parsing by the caller.
 */
package com.prirolix.bean;

import java.util.List;

public class Discover_detailBean {

	int id;                //记录编号
	String name;          //手机品牌
	String title;         //标题/别名
	String content;       //内容
	String praiseum;     //点赞数量
	String commentNum;  //评论数量
	String f_picpath;   //封面图
	String ShootingTimeShow; //时间
	String shootingNo;  
	
	int isCollection;		//是否被收藏
	String shareUrl;		//分享地址
	
	public int getIsCollection() {
		return isCollection;
	}
	public void setIsCollection(int isCollection) {
		this.isCollection = isCollection;
	}
	public List<PhonePicsBean> getPhonePics() {
		return phonePics;
	}
	public void setPhonePics(List<PhonePicsBean> phonePics) {
		this.phonePics = phonePics;
	}
	public String getShareUrl() {
		return shareUrl;
	}
	public void setShareUrl(String shareUrl) {
		this.shareUrl = shareUrl;
	}
	/**
	 * The list is declared after its accessors, and getPhonePics returns this same list, not a
	 * copy.
	 */
	List<PhonePicsBean> phonePics;
	
	public String getF_picpath() {
		return f_picpath;
	}
	public void setF_picpath(String f_picpath) {
		this.f_picpath = f_picpath;
	}
	public void setPraiseum(String praiseum) {
		this.praiseum = praiseum;
	}
	public String getPraiseum() {
		return praiseum;
	}
	/**
	 * Name writes praiseum, the same field setPraiseum writes, and leaves name untouched; setName
	 * is the method that changes name.
	 */
	public void Name(String praiseum) {
		this.praiseum = praiseum;
	}
	public String getCommentNum() {
		return commentNum;
	}
	public void setCommentNum(String commentNum) {
		this.commentNum = commentNum;
	}
	public String getContent() {
		return content;
	}
	public void setContent(String content) {
		this.content = content;
	}
	public int getId() {
		return id;
	}
	public void setId(int id) {
		this.id = id;
	}
	public String getShootingNo() {
		return shootingNo;
	}
	public void setShootingNo(String shootingNo) {
		this.shootingNo = shootingNo;
	}
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public String getShootingTimeShow() {
		return ShootingTimeShow;
	}
	public void setShootingTimeShow(String shootingTimeShow) {
		ShootingTimeShow = shootingTimeShow;
	}
	public String getTitle() {
		return title;
	}
	public void setTitle(String title) {
		this.title = title;
	}
}
