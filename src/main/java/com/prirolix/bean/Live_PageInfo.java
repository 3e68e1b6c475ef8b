/*
 * Holds a list of Live_CompereDetailBean entries and an int IsLast flag for paging.
 */
package com.prirolix.bean;

import java.util.List;

public class Live_PageInfo {
	int IsLast;
	/**
	 * The field shares its name with its element type; in expressions such as the setter's
	 * assignment the bare name refers to this field.
	 */
	List<Live_CompereDetailBean> Live_CompereDetailBean;
	
	public List<Live_CompereDetailBean> getLive_CompereDetailBean() {
		return Live_CompereDetailBean;
	}
	public void setLive_CompereDetailBean(
			List<Live_CompereDetailBean> live_CompereDetailBean) {
		Live_CompereDetailBean = live_CompereDetailBean;
	}
	public int getIsLast() {
		return IsLast;
	}
	public void setIsLast(int isLast) {
		IsLast = isLast;
	}
	
	
}
