/*
 * Holds one comment entry: business identifiers, comment id, text, praise flag and count, two time
 * strings, a title and a type code. Fields are private and reached through plain accessors that
 * store and return values unchanged.
 */
package com.prirolix.bean;

public class MyPinglunDListBean {
	private String BussinessID;
	private String BussinessNo;
	private int CommentId;
	private String Contents;
	/**
	 * IsPraise is an int flag, not a boolean, and PraisCount is stored separately; setting one
	 * does not change the other.
	 */
	private int IsPraise;
	private int PraisCount;
	/**
	 * PuDateTime and PublishTimeDateFormat are two independent Strings; nothing here formats one
	 * into the other.
	 */
	private String PuDateTime;
	private String PublishTimeDateFormat;
	private String Title;
	private int type;
	public String getBussinessID() {
		return BussinessID;
	}
	public void setBussinessID(String bussinessID) {
		BussinessID = bussinessID;
	}
	public String getBussinessNo() {
		return BussinessNo;
	}
	public void setBussinessNo(String bussinessNo) {
		BussinessNo = bussinessNo;
	}
	public int getCommentId() {
		return CommentId;
	}
	public void setCommentId(int commentId) {
		CommentId = commentId;
	}
	public String getContents() {
		return Contents;
	}
	public void setContents(String contents) {
		Contents = contents;
	}
	
	public int getIsPraise() {
		return IsPraise;
	}
	public void setIsPraise(int isPraise) {
		IsPraise = isPraise;
	}
	public int getPraisCount() {
		return PraisCount;
	}
	public void setPraisCount(int praisCount) {
		PraisCount = praisCount;
	}
	public String getPuDateTime() {
		return PuDateTime;
	}
	public void setPuDateTime(String puDateTime) {
		PuDateTime = puDateTime;
	}
	public String getPublishTimeDateFormat() {
		return PublishTimeDateFormat;
	}
	public void setPublishTimeDateFormat(String publishTimeDateFormat) {
		PublishTimeDateFormat = publishTimeDateFormat;
	}
	public String getTitle() {
		return Title;
	}
	public void setTitle(String title) {
		Title = title;
	}
	
	public int getType() {
		return type;
	}
	public void setType(int type) {
		this.type = type;
	}
	/**
	 * Builds the text by string concatenation, so a null String field prints as null; a fresh
	 * object, for example, gives BussinessID=null, CommentId=0 and type=0.
	 */
	@Override
	public String toString() {
		return "MyPinglunDListBean [BussinessID=" + BussinessID
				+ ", BussinessNo=" + BussinessNo + ", CommentId=" + CommentId
				+ ", Contents=" + Contents + ", IsPraise=" + IsPraise
				+ ", PraisCount=" + PraisCount + ", PuDateTime=" + PuDateTime
				+ ", PublishTimeDateFormat=" + PublishTimeDateFormat
				+ ", Title=" + Title + ", type=" + type + "]";
	}
	
	
}
