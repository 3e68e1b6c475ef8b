/*
 * Holds one special category: id, name, description, special id and title. Only name has a getter,
 * so the other four fields can be set but not read through this class.
 */
package com.prirolix.bean;

public class SpecialCategoryListBean {
	int id;
	String name;
	String describe;
	int specialid;
	String specialtitle;

	public void setId(int id) {
		this.id = id;
	}
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public void setDescribe(String describe) {
		this.describe = describe;
	}
	public void setSpecialid(int specialid) {
		this.specialid = specialid;
	}
	public void setSpecialtitle(String specialtitle) {
		this.specialtitle = specialtitle;
	}
}
