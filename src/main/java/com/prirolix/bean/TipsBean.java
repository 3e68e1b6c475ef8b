/*
 * Holds a tip's content, ID, picture path, name, a read flag and an edit marker, and orders tips
 * by the edit marker alone through compareTo.
 */
package com.prirolix.bean;

public class TipsBean  implements Comparable<TipsBean>{
	private String Content;
	private int ID;
	private String PicPath;
	private String TName;
	/** 是否读过 */
	private int isReadFlg = 0;
	/** -1表示没编辑过 */
	private int isEditForTitle=-1;
	
	public int getIsReadFlg() {
		return isReadFlg;
	}
	public void setIsReadFlg(int isReadFlg) {
		this.isReadFlg = isReadFlg;
	}
	public int getIsEditForTitle() {
		return isEditForTitle;
	}
	public void setIsEditForTitle(int isEditForTitle) {
		this.isEditForTitle = isEditForTitle;
	}
	public String getContent() {
		return Content;
	}
	public void setContent(String content) {
		Content = content;
	}
	public int getID() {
		return ID;
	}
	public void setID(int iD) {
		ID = iD;
	}
	public String getPicPath() {
		return PicPath;
	}
	public void setPicPath(String picPath) {
		PicPath = picPath;
	}
	public String getTName() {
		return TName;
	}
	public void setTName(String tName) {
		TName = tName;
	}
	/**
	 * A larger isEditForTitle sorts first, and equal values give 0. A bean still at -1 always
	 * returns 1, unless the other bean is also still at -1.
	 */
	@Override
	public int compareTo(TipsBean another) {
	
		// i starts at 1 and keeps it when this marker is the smaller one: 3 against 5 returns 1
		// and 5 against 3 returns -1, so a sort puts 5 before 3.
		int i=1;
		// Only the edit markers take part, so two tips with equal markers count as equal in order
		// whatever their other fields hold.
		if(isEditForTitle!=-1 || another.isEditForTitle==-1){
			if (isEditForTitle==another.isEditForTitle) {
				 i = 0;
			} else if (isEditForTitle>another.isEditForTitle) {
				 i = -1;
			} else {
				if (isEditForTitle>=another.isEditForTitle) {
					i = 0;
				}
			}
		}
		return i;
	}
	
}
