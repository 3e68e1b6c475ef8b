/*
 * Holds one entry's id, title, picture path and shooting time, with three int counts for comments,
 * praise and visits, all set through setters; the class has no getters.
 */
package com.prirolix.bean;

public class Discover_listBean {
	int id;
	String Title;
	String PicPath;
	String ShootingTime;
	int CommentNum;
	int PraiseNum;
	int VisitNum;

	public void setId(int id) {
		this.id = id;
	}
	public void setTitle(String title) {
		Title = title;
	}
	public void setPicPath(String picPath) {
		PicPath = picPath;
	}
	public void setShootingTime(String shootingTime) {
		ShootingTime = shootingTime;
	}
	public void setCommentNum(int commentNum) {
		CommentNum = commentNum;
	}
	public void setPraiseNum(int praiseNum) {
		PraiseNum = praiseNum;
	}
	public void setVisitNum(int visitNum) {
		VisitNum = visitNum;
	}
}
