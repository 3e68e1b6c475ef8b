/*
 * Holds a title, a description, a publish time kept as a string, a share URL and one Live_PageInfo
 * object.
 */
package com.prirolix.bean;

public class Live_DetailBean {
	String title;
	String description;
	String publishTimeStr;
	String shareUrl;
	/**
	 * Stored by reference and null until setLive_PageInfo is called, so callers of
	 * getLive_PageInfo must allow for null.
	 */
	Live_PageInfo live_PageInfo;

	public String getTitle() {
		return title;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	public String getDescription() {
		return description;
	}
	public void setDescription(String description) {
		this.description = description;
	}
	public String getPublishTimeStr() {
		return publishTimeStr;
	}
	public void setPublishTimeStr(String publishTimeStr) {
		this.publishTimeStr = publishTimeStr;
	}
	public String getShareUrl() {
		return shareUrl;
	}
	public void setShareUrl(String shareUrl) {
		this.shareUrl = shareUrl;
	}
	public Live_PageInfo getLive_PageInfo() {
		return live_PageInfo;
	}
	public void setLive_PageInfo(Live_PageInfo live_PageInfo) {
		this.live_PageInfo = live_PageInfo;
	}
}
