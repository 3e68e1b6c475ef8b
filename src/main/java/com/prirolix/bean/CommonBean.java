/*
 * Carries three strings, Code, Message and Value, all kept as text, so a numeric code has to be
 * compared or parsed as text.
 */
package com.prirolix.bean;

public class CommonBean {
	String Code;
	String Message;
	String Value;

	public String getCode() {
		return Code;
	}
	public void setCode(String code) {
		Code = code;
	}
	public String getMessage() {
		return Message;
	}
	public void setMessage(String message) {
		Message = message;
	}
	public String getValue() {
		return Value;
	}
	public void setValue(String value) {
		Value = value;
	}
}
