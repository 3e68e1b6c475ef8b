/*
 * Pairs an int Key with the string Vaule; both fields are package-private, so outside classes go
 * through the accessors.
 */
package com.prirolix.bean;

public class KindBean {
	int Key;
	String Vaule;
	public String getVaule() {
		return Vaule;
	}
	public void setVaule(String vaule) {
		Vaule = vaule;
	}
	public int getKey() {
		return Key;
	}
	public void setKey(int key) {
		Key = key;
	}
	
	
}
