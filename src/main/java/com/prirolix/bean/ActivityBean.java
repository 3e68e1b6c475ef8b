/*
 * Carries the data of one activity entry: text fields such as theme, address, contents and a time
 * string, integer fields such as state, type, registered count and picture height and width, and a
 * list of NewsPic items. Every field is package-private, and each getter and setter reads or
 * writes it directly with no checks or conversion. Int fields start at 0 and references at null
 * until they are set.
 */
package com.prirolix.bean;

import java.util.List;

public class ActivityBean {
	/**
	 * State is kept twice, as the text StateStr and the int State; the two setters are
	 * independent, so nothing keeps them in step.
	 */
	String StateStr;
	String Theme;
	int State;
	String F_PicPath;
	String ActivityNo;
	String ActivityNum;
	int RegisterNum;
	String Address;
	int ID;
	String Contents;
	String JSB_O_Allocation_ID;
	String StoreNos;
	int IsAllActivityRegister;
	int Type;
	int IsCanYu;
	String ActivityTimeStr;
	String CurrentStoreNo;
	/**
	 * Height and Width are plain ints with no units or validation; both stay 0 until set, so any
	 * ratio built from them must guard against zero.
	 */
	int Height;
	int Width;
	String Reason;
	List<NewsPic> NewsPicList;

	/**
	 * Returns the same list object that was stored, so changes made through it alter this bean.
	 */
	public List<NewsPic> getNewsPicList() {
		return NewsPicList;
	}
	public void setNewsPicList(List<NewsPic> newsPicList) {
		NewsPicList = newsPicList;
	}
	public int getState() {
		return State;
	}
	public void setState(int state) {
		State = state;
	}
	public String getStateStr() {
		return StateStr;
	}
	public void setStateStr(String stateStr) {
		StateStr = stateStr;
	}
	public String getReason() {
		return Reason;
	}
	public void setReason(String reason) {
		Reason = reason;
	}
	public int getRegisterNum() {
		return RegisterNum;
	}
	public void setRegisterNum(int registerNum) {
		RegisterNum = registerNum;
	}
	public String getActivityNo() {
		return ActivityNo;
	}
	public void setActivityNo(String activityNo) {
		ActivityNo = activityNo;
	}
	public int getType() {
		return Type;
	}
	public void setType(int type) {
		Type = type;
	}
	public String getCurrentStoreNo() {
		return CurrentStoreNo;
	}
	public void setCurrentStoreNo(String currentStoreNo) {
		CurrentStoreNo = currentStoreNo;
	}
	public int getHeight() {
		return Height;
	}
	public void setHeight(int height) {
		Height = height;
	}
	public String getJSB_O_Allocation_ID() {
		return JSB_O_Allocation_ID;
	}
	public void setJSB_O_Allocation_ID(String jSB_O_Allocation_ID) {
		JSB_O_Allocation_ID = jSB_O_Allocation_ID;
	}
	public int getIsCanYu() {
		return IsCanYu;
	}
	public void setIsCanYu(int isCanYu) {
		IsCanYu = isCanYu;
	}
	public String getF_PicPath() {
		return F_PicPath;
	}
	public void setF_PicPath(String f_PicPath) {
		F_PicPath = f_PicPath;
	}
	public String getTheme() {
		return Theme;
	}
	public void setTheme(String theme) {
		Theme = theme;
	}
	public String getActivityTimeStr() {
		return ActivityTimeStr;
	}
	public void setActivityTimeStr(String activityTimeStr) {
		ActivityTimeStr = activityTimeStr;
	}
	public String getStoreNos() {
		return StoreNos;
	}
	public void setStoreNos(String storeNos) {
		StoreNos = storeNos;
	}
	public int getIsAllActivityRegister() {
		return IsAllActivityRegister;
	}
	public void setIsAllActivityRegister(int isAllActivityRegister) {
		IsAllActivityRegister = isAllActivityRegister;
	}
	public String getAddress() {
		return Address;
	}
	public void setAddress(String address) {
		Address = address;
	}
	public int getID() {
		return ID;
	}
	public void setID(int iD) {
		ID = iD;
	}
	public String getContents() {
		return Contents;
	}
	public void setContents(String contents) {
		Contents = contents;
	}
	public int getWidth() {
		return Width;
	}
	public void setWidth(int width) {
		Width = width;
	}
	public String getActivityNum() {
		return ActivityNum;
	}
	public void setActivityNum(String activityNum) {
		ActivityNum = activityNum;
	}

}
