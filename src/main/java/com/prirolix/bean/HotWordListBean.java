/*
 * Holds a word with an int id; SeachAdapter shows getName in each cell.
 */
package com.prirolix.bean;

public class HotWordListBean {
	int id;
	String name;

	public void setId(int id) {
		this.id = id;
	}
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
}
