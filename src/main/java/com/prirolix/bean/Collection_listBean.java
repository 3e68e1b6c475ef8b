/*
 * Holds a collection result: an isLast indicator and two separate lists, one of
 * Shoucang_newsListBean and one of Shoucang_newsListBean2. Each list field shares its element
 * type's name, and the setters store the given list without copying it.
 */
package com.prirolix.bean;

import java.util.List;

public class Collection_listBean {
	int isLast;

	List<Shoucang_newsListBean> Shoucang_newsListBean;
	List<Shoucang_newsListBean2> Shoucang_newsListBean2;

	public List<Shoucang_newsListBean2> getShoucang_newsListBean2() {
		return Shoucang_newsListBean2;
	}

	public void setShoucang_newsListBean2(
			List<Shoucang_newsListBean2> shoucang_newsListBean2) {
		Shoucang_newsListBean2 = shoucang_newsListBean2;
	}

	public int getIsLast() {
		return isLast;
	}

	public void setIsLast(int isLast) {
		this.isLast = isLast;
	}

	public List<Shoucang_newsListBean> getShoucang_newsListBean() {
		return Shoucang_newsListBean;
	}

	public void setShoucang_newsListBean(
			List<Shoucang_newsListBean> shoucang_newsListBean) {
		Shoucang_newsListBean = shoucang_newsListBean;
	}

}
