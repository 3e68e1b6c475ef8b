/*
 * Holds five strings about one entry: name, sex, mobile, a state text and a submit time text, each
 * stored and returned as given, with no checks or formatting.
 */
package com.prirolix.bean;

public class ActivityRegisterBean {
	String Name;
	String Sex;
	String Mobile;
	String StateStr;
	String SubmitTimeStr;

	public String getName() {
		return Name;
	}
	public void setName(String name) {
		Name = name;
	}
	public String getSex() {
		return Sex;
	}
	public void setSex(String sex) {
		Sex = sex;
	}
	public String getMobile() {
		return Mobile;
	}
	public void setMobile(String mobile) {
		Mobile = mobile;
	}
	public String getStateStr() {
		return StateStr;
	}
	public void setStateStr(String stateStr) {
		StateStr = stateStr;
	}
	public String getSubmitTimeStr() {
		return SubmitTimeStr;
	}
	public void setSubmitTimeStr(String submitTimeStr) {
		SubmitTimeStr = submitTimeStr;
	}
}
