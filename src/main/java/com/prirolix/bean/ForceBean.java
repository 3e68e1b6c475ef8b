/*
 * Holds six public fields, one int and five strings, that can also be reached through getters and
 * setters. Because the fields are public, any code can read and write them directly, so the
 * accessors are not the only way values change. Nothing here parses DateTimeStr or AddTime, and
 * AddType is not checked against any fixed set of values.
 */
package com.prirolix.bean;

public class ForceBean {
	/**
	 * id
	 */
	public	int	Force;			
	/**
	 * title
	 */
	public	String	Title;		
	/**
	 * tag
	 */
	public	String	Tag;				
	/**
	 * 类型HAND|AUTO
	 */
	public	String	AddType;				
	/**
	 * displaytime
	 */
	public	String	DateTimeStr;				
	/**
	 * 添加时间
	 */
	public	String	AddTime;
	public int getForce() {
		return Force;
	}
	public void setForce(int force) {
		Force = force;
	}
	public String getTitle() {
		return Title;
	}
	public void setTitle(String title) {
		Title = title;
	}
	public String getTag() {
		return Tag;
	}
	public void setTag(String tag) {
		Tag = tag;
	}
	public String getAddType() {
		return AddType;
	}
	public void setAddType(String addType) {
		AddType = addType;
	}
	public String getDateTimeStr() {
		return DateTimeStr;
	}
	public void setDateTimeStr(String dateTimeStr) {
		DateTimeStr = dateTimeStr;
	}
	public String getAddTime() {
		return AddTime;
	}
	public void setAddTime(String addTime) {
		AddTime = addTime;
	}
	
}
