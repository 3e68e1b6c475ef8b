/*
 * Wraps a LinkedList of ContInfoListBean entries together with an int IsLast indicator, both
 * exposed through plain accessors.
 */
package com.prirolix.bean;

import java.util.LinkedList;

public class ContInfo {

	int IsLast;
	private LinkedList<ContInfoListBean> list;
	public LinkedList<ContInfoListBean> getList() {
		return list;
	}
	public void setList(LinkedList<ContInfoListBean> list) {
		this.list = list;
	}
	public int getIsLast() {
		return IsLast;
	}
	public void setIsLast(int isLast) {
		IsLast = isLast;
	}

}
