/*
 * Stores a refresh count as an int and the refresh time as a String, with no parsing or checks.
 */
package com.prirolix.bean;

public class Live_RefreshNumBean {

	int RefreshCount;
	String RefreshTime;
	
	public int getRefreshCount() {
		return RefreshCount;
	}
	public void setRefreshCount(int refreshCount) {
		RefreshCount = refreshCount;
	}
	public String getRefreshTime() {
		return RefreshTime;
	}
	public void setRefreshTime(String refreshTime) {
		RefreshTime = refreshTime;
	}
	
	
}
