/*
 * Stands in for com.dodola.model.DuitangInfo of an outside waterfall-grid sample: one cell of the
 * staggered grid (picture URL, text, date, comment count and review state).
 */
package com.dodola.model;

public class DuitangInfo {
	private String isrc = "";
	private String msg = "";
	private String date = "";
	private int commentNum;
	private String state = "";

	public String getIsrc() {
		return isrc;
	}

	public void setIsrc(String isrc) {
		this.isrc = isrc;
	}

	public String getMsg() {
		return msg;
	}

	public void setMsg(String msg) {
		this.msg = msg;
	}

	public String getDate() {
		return date;
	}

	public void setDate(String date) {
		this.date = date;
	}

	public int getCommentNum() {
		return commentNum;
	}

	public void setCommentNum(int commentNum) {
		this.commentNum = commentNum;
	}

	public String getState() {
		return state;
	}

	public void setState(String state) {
		this.state = state;
	}
}
