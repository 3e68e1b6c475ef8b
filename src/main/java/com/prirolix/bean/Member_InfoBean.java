/*
 * Holds one member's profile: an int id; the account, nick name, user name, mobile and picture
 * path; and a run of counts and figures that are all kept as strings, with a code and a message
 * stored beside them.
 */
package com.prirolix.bean;

public class Member_InfoBean {
	int id;
	String account;
	String nickName;
	String userName;
	String mobile;
	String imgPath;
	String force;
	/**
	 * The values from megNum through collectionNum are Strings. Any sum or comparison needs them
	 * parsed first, and a value that was never set stays null rather than zero.
	 */
	String megNum;
	String dayReading;
	String allReading;
	String usePer;
	String commentNum;
	String collectionNum;
	/**
	 * code and message are two more strings on the same object, so one instance carries them
	 * together with the profile fields.
	 */
	String code;
	String message;

	public void setId(int id) {
		this.id = id;
	}
	public String getAccount() {
		return account;
	}
	public void setAccount(String account) {
		this.account = account;
	}
	public String getNickName() {
		return nickName;
	}
	public void setNickName(String nickName) {
		this.nickName = nickName;
	}
	public String getUserName() {
		return userName;
	}
	public void setUserName(String userName) {
		this.userName = userName;
	}
	public String getMobile() {
		return mobile;
	}
	public void setMobile(String mobile) {
		this.mobile = mobile;
	}
	public String getImgPath() {
		return imgPath;
	}
	public void setImgPath(String imgPath) {
		this.imgPath = imgPath;
	}
	public String getForce() {
		return force;
	}
	public void setForce(String force) {
		this.force = force;
	}
	public String getMegNum() {
		return megNum;
	}
	public void setMegNum(String megNum) {
		this.megNum = megNum;
	}
	public String getDayReading() {
		return dayReading;
	}
	public void setDayReading(String dayReading) {
		this.dayReading = dayReading;
	}
	public String getAllReading() {
		return allReading;
	}
	public void setAllReading(String allReading) {
		this.allReading = allReading;
	}
	public String getUsePer() {
		return usePer;
	}
	public void setUsePer(String usePer) {
		this.usePer = usePer;
	}
	public String getCommentNum() {
		return commentNum;
	}
	public void setCommentNum(String commentNum) {
		this.commentNum = commentNum;
	}
	public String getCollectionNum() {
		return collectionNum;
	}
	public void setCollectionNum(String collectionNum) {
		this.collectionNum = collectionNum;
	}
	public String getCode() {
		return code;
	}
	public void setCode(String code) {
		this.code = code;
	}
	public String getMessage() {
		return message;
	}
	public void setMessage(String message) {
		this.message = message;
	}
}
