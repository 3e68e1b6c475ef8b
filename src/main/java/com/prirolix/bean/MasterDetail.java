/*
 * A name and value pair of strings, each read and written as given.
 */
package com.prirolix.bean;

public class MasterDetail {
	String Name;
	String Value;

	public String getName() {
		return Name;
	}
	public void setName(String name) {
		Name = name;
	}
	public String getValue() {
		return Value;
	}
	public void setValue(String value) {
		Value = value;
	}
}
