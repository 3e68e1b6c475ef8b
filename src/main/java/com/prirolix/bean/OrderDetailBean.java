/*
 * Holds one reservation's details: user and store numbers, reserve date and time text, state as
 * both an int and a String, message, party number, contact fields and type text. Every field is
 * public and has a getter and setter over that same field; nothing is checked or derived.
 */
package com.prirolix.bean;

public class OrderDetailBean {
	public String UserNo;
	public String StoreNo;
	/**
	 * Date and time are two separate Strings, with GoShopTimeStr as a third; none is parsed or
	 * combined here.
	 */
	public String ReserveDateStr;
	public String ReserveTimeStr;
	/**
	 * StateStr and State are stored separately; setState does not update StateStr, so code that
	 * changes one must set the other itself.
	 */
	public String StateStr;
	public String Message;
	public int State;
	public int ID;
	/**
	 * Number is the only count held as an int; the phone-like values that follow are Strings.
	 */
	public int Number;
	/**
	 * Mobile and ContactsTel are separate fields with separate accessors; one is never filled from
	 * the other.
	 */
	public String Mobile;
	public String GoShopTimeStr;
	public String ContactsTel;
	public String Contacts;
	public String Name;
	public String ReservationTypeStr;
	
	
	
	
	public String getReserveDateStr() {
		return ReserveDateStr;
	}

	public void setReserveDateStr(String reserveDateStr) {
		ReserveDateStr = reserveDateStr;
	}

	public String getMessage() {
		return Message;
	}

	public void setMessage(String message) {
		Message = message;
	}

	public int getNumber() {
		return Number;
	}

	public void setNumber(int number) {
		Number = number;
	}

	public String getReserveTimeStr() {
		return ReserveTimeStr;
	}

	public void setReserveTimeStr(String reserveTimeStr) {
		ReserveTimeStr = reserveTimeStr;
	}

	public String getContactsTel() {
		return ContactsTel;
	}

	public void setContactsTel(String contactsTel) {
		ContactsTel = contactsTel;
	}

	public String getName() {
		return Name;
	}

	public void setName(String name) {
		Name = name;
	}

	public String getStoreNo() {
		return StoreNo;
	}

	public void setStoreNo(String storeNo) {
		StoreNo = storeNo;
	}

	public int getState() {
		return State;
	}

	public void setState(int state) {
		State = state;
	}

	public String getUserNo() {
		return UserNo;
	}

	public void setUserNo(String userNo) {
		UserNo = userNo;
	}

	
	public String getReservationTypeStr() {
		return ReservationTypeStr;
	}

	public void setReservationTypeStr(String reservationTypeStr) {
		ReservationTypeStr = reservationTypeStr;
	}

	public String getMobile() {
		return Mobile;
	}

	public void setMobile(String mobile) {
		Mobile = mobile;
	}

	public int getID() {
		return ID;
	}

	public void setID(int iD) {
		ID = iD;
	}

	public String getGoShopTimeStr() {
		return GoShopTimeStr;
	}

	public void setGoShopTimeStr(String goShopTimeStr) {
		GoShopTimeStr = goShopTimeStr;
	}

	

	public String getContacts() {
		return Contacts;
	}

	public void setContacts(String contacts) {
		Contacts = contacts;
	}

	public String getStateStr() {
		return StateStr;
	}

	public void setStateStr(String stateStr) {
		StateStr = stateStr;
	}

}
