/*
 * Holds one message record as seven Strings: sender, id, title, content, number, send time and a
 * new-message flag.
 */
package com.prirolix.bean;

/**
 * 我的消息  bean
 * 
 */
public class MynoticeBean {
		/** 发件人*/
	String Sender;
		/** id*/
	String  Id;
		/** 信件标题*/
	String  Msg_Title;
		/** 消息内容*/
	String  Msg_Content;
		/** 编号*/
	String  No;
		/** 时间*/
	String  SengTime;
		/** 是否是新消息*/
	String  IsNew;
	/**
	 * Every field is package-private and a String, Id and IsNew included, so any test of IsNew is
	 * a string comparison; the accessors store and return values unchanged.
	 */
	public String getSender() {
		return Sender;
	}
	public void setSender(String sender) {
		Sender = sender;
	}
	public String getId() {
		return Id;
	}
	public void setId(String id) {
		Id = id;
	}
	public String getMsg_Title() {
		return Msg_Title;
	}
	public void setMsg_Title(String msg_Title) {
		Msg_Title = msg_Title;
	}
	public String getMsg_Content() {
		return Msg_Content;
	}
	public void setMsg_Content(String msg_Content) {
		Msg_Content = msg_Content;
	}
	public String getNo() {
		return No;
	}
	public void setNo(String no) {
		No = no;
	}
	public String getSengTime() {
		return SengTime;
	}
	public void setSengTime(String sengTime) {
		SengTime = sengTime;
	}
	public String getIsNew() {
		return IsNew;
	}
	public void setIsNew(String isNew) {
		IsNew = isNew;
	}
 
	
}
