/*
 * Holds one points entry as four Strings, all filled in a single call by the constructor.
 */
package com.prirolix.bean;

/**
 * 我的积分界面
 * 
 */

public class MyIntegralBean {

	/**
	 * All four values are Strings, integralNumber included, so no arithmetic happens here.
	 */
	private String integralDate;
	private String integralAction;
	private String integralNumber;
	private String integralOrigin;
	public String getIntegralOrigin() {
		return integralOrigin;
	}

	public void setIntegralOrigin(String integralOrigin) {
		this.integralOrigin = integralOrigin;
	}


	public String getIntegralDate() {
		return integralDate;
	}

	public void setIntegralDate(String integralDate) {
		this.integralDate = integralDate;
	}

	public String getIntegralAction() {
		return integralAction;
	}

	public void setIntegralAction(String integralAction) {
		this.integralAction = integralAction;
	}

	public String getIntegralNumber() {
		return integralNumber;
	}

	public void setIntegralNumber(String integralNumber) {
		this.integralNumber = integralNumber;
	}

	/**
	 * Parameters run origin, date, action, number, unlike the field order; new MyIntegralBean("a",
	 * "b", "c", "d") stores origin "a", date "b", action "c" and number "d". With this constructor
	 * declared, the class has no no-argument one.
	 */
	public MyIntegralBean(String integralOrigin, String integralDate,
			String integralAction, String integralNumber) {

		setIntegralAction(integralAction);
		setIntegralDate(integralDate);
		setIntegralNumber(integralNumber);
		setIntegralOrigin(integralOrigin);
	}
}
