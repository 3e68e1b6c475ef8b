/*
 * Holds one package-private string field with no accessors, so only same-package code reaches it.
 */
package com.prirolix.bean;

public class Discover_countBena {

	String phoneall;                   //全部手机数量
	
}
