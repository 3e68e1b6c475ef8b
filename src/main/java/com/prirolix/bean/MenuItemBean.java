/*
 * Describes one menu entry: a title, a logo id, a message count, a menu id and the Class to open.
 * Fields are declared after their accessors, which Java allows; ints default to 0 and the title
 * and class to null until set.
 */
package com.prirolix.bean;

public class MenuItemBean {

	
	/**
	 * gotoClass is a raw Class, so any class object can be stored; nothing checks what it is.
	 */
	public Class getGotoClass() {
		return gotoClass;
	}
	public void setGotoClass(Class gotoClass) {
		this.gotoClass = gotoClass;
	}
	public String getMenuItemTitle() {
		return menuItemTitle;
	}
	public void setMenuItemTitle(String menuItemTitle) {
		this.menuItemTitle = menuItemTitle;
	}
	public int getMenuItemLogoId() {
		return menuItemLogoId;
	}
	public void setMenuItemLogoId(int menuItemLogoId) {
		this.menuItemLogoId = menuItemLogoId;
	}
	public int getMenuItemMsgNum() {
		return menuItemMsgNum;
	}
	public void setMenuItemMsgNum(int menuItemMsgNum) {
		this.menuItemMsgNum = menuItemMsgNum;
	}
	public int getMenuId() {
		return menuId;
	}
	public void setMenuId(int menuId) {
		this.menuId = menuId;
	}

	/**
	 * 标题
	 */
private String menuItemTitle;
	/**
	 * 标志的id
	 */
private int menuItemLogoId;
	/**
	 * 消息数目
	 */
private int menuItemMsgNum;
	/**
	 * 与title相绑定
	 */
private int menuId ;
	/*
	 * 与之绑定的界面
	 */
private Class gotoClass;
}
