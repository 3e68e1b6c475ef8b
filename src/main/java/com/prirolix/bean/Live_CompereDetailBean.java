package com.prirolix.bean;

import java.util.List;

public class Live_CompereDetailBean {
	int id;
	String user_name;
	String user_headpic;
	String content;
	String publish_time;
	List<Live_CompereDetail_ImageBean> live_CompereDetail_ImageBean;

	public void setId(int id) {
		this.id = id;
	}
	public void setUser_name(String user_name) {
		this.user_name = user_name;
	}
	public void setUser_headpic(String user_headpic) {
		this.user_headpic = user_headpic;
	}
	public void setContent(String content) {
		this.content = content;
	}
	public void setPublish_time(String publish_time) {
		this.publish_time = publish_time;
	}
	public void setLive_CompereDetail_ImageBean(List<Live_CompereDetail_ImageBean> live_CompereDetail_ImageBean) {
		this.live_CompereDetail_ImageBean = live_CompereDetail_ImageBean;
	}
}
