/*
 * Plain data holder for one topic entry: a numeric attid, an attname, an image source and height,
 * a title, a description, an add time, and two lists of nested category and news beans. Each
 * getter returns its field as stored, and each setter assigns the passed value directly. A list
 * given to a setter is therefore shared with the caller, not copied. Fields never set stay at Java
 * defaults: 0 for the ints and null for strings and lists.
 */
package com.prirolix.bean;

import java.util.List;

public class ZhuantiBean {
	int attid;
	String attname;
	String img_src;
	int img_height;
	String SpecialDescription;
	String Specialtitle;
	String Add_time;
	/**
	 * Both lists stay null until their setters are called, so readers must handle null as well as
	 * empty.
	 */
	List<SpecialCategoryListBean> specialCategoryListBean;
	List<SpecialNewsListBean> specialNewsListBean;
public int getImg_height() {
		return img_height;
	}
	public void setImg_height(int img_height) {
		this.img_height = img_height;
	}
public String getAdd_time() {
		return Add_time;
	}
	public void setAdd_time(String add_time) {
		Add_time = add_time;
	}
public String getSpecialDescription() {
		return SpecialDescription;
	}
	public void setSpecialDescription(String specialDescription) {
		SpecialDescription = specialDescription;
	}
	public String getSpecialtitle() {
		return Specialtitle;
	}
	public void setSpecialtitle(String specialtitle) {
		Specialtitle = specialtitle;
	}
public int getAttid() {
		return attid;
	}
	public void setAttid(int attid) {
		this.attid = attid;
	}
	public String getAttname() {
		return attname;
	}
	public void setAttname(String attname) {
		this.attname = attname;
	}
	public String getImg_src() {
		return img_src;
	}
	public void setImg_src(String img_src) {
		this.img_src = img_src;
	}
	public List<SpecialCategoryListBean> getSpecialCategoryListBean() {
		return specialCategoryListBean;
	}
	public void setSpecialCategoryListBean(
			List<SpecialCategoryListBean> specialCategoryListBean) {
		this.specialCategoryListBean = specialCategoryListBean;
	}
	public List<SpecialNewsListBean> getSpecialNewsListBean() {
		return specialNewsListBean;
	}
	public void setSpecialNewsListBean(
			List<SpecialNewsListBean> specialNewsListBean) {
		this.specialNewsListBean = specialNewsListBean;
	}
}
