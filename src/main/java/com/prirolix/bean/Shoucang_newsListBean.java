/*
 * Holds one saved news entry: an ID, a numeric business id, a title, a number and a long time
 * value. ID has a setter only, and the other fields have plain getters and setters.
 */
package com.prirolix.bean;

public class Shoucang_newsListBean {
	String ID;
	int bussinessID;
	String title;
	String number;
	/**
	 * A long, wide enough for a millisecond count; no unit is fixed here.
	 */
	long collectionTimeShow;

	public void setID(String iD) {
		ID = iD;
	}
	public int getBussinessID() {
		return bussinessID;
	}
	public void setBussinessID(int bussinessID) {
		this.bussinessID = bussinessID;
	}
	public String getTitle() {
		return title;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	public String getNumber() {
		return number;
	}
	public void setNumber(String number) {
		this.number = number;
	}
	public long getCollectionTimeShow() {
		return collectionTimeShow;
	}
	public void setCollectionTimeShow(long collectionTimeShow) {
		this.collectionTimeShow = collectionTimeShow;
	}
}
