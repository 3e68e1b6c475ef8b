/*
 * Takes an int id and an area name through setters only.
 */
package com.prirolix.bean;

public class AreaRegionalListBean {
	int id;
	String areaname;

	public void setId(int id) {
		this.id = id;
	}
	public void setAreaname(String areaname) {
		this.areaname = areaname;
	}
}
