/*
 * Holds one comment row as seven package-private strings with matching accessors. Every value,
 * including id, TopNum and ispraise, is text, so callers compare or parse it themselves.
 */
package com.prirolix.bean;

public class Discovercomment_listBean {
	String id;
	String NickName;
	String ReplyContent;
	String ReviewTimeShow;
	String TopNum;
	String head_url;			//头像
	/**
	 * This is a String rather than a boolean, so callers test it by string comparison, and null
	 * means it was never set.
	 */
	String ispraise;			//是否点赞
	public String getHead_url() {
		return head_url;
	}
	public void setHead_url(String head_url) {
		this.head_url = head_url;
	}
	public String getIspraise() {
		return ispraise;
	}
	public void setIspraise(String ispraise) {
		this.ispraise = ispraise;
	}
	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
	public String getNickName() {
		return NickName;
	}
	public void setNickName(String nickName) {
		NickName = nickName;
	}
	public String getReplyContent() {
		return ReplyContent;
	}
	public void setReplyContent(String replyContent) {
		ReplyContent = replyContent;
	}
	public String getReviewTimeShow() {
		return ReviewTimeShow;
	}
	public void setReviewTimeShow(String reviewTimeShow) {
		ReviewTimeShow = reviewTimeShow;
	}
	public String getTopNum() {
		return TopNum;
	}
	public void setTopNum(String topNum) {
		TopNum = topNum;
	}
	
	
}
