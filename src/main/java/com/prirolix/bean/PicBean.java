/*
 * Holds an item's click count, IDs and title plus a list of ListSKU image records, each of which
 * may carry an ImageView for display.
 */
package com.prirolix.bean;

import android.widget.ImageView;

import java.util.ArrayList;
import java.util.List;

public class PicBean {
	int Click;
	String ID;
	String NewsNo;
	String Title;
	/**
	 * Starts as an empty ArrayList, so getListSku returns a usable list until setListSku replaces
	 * it, possibly with null.
	 */
	private List<ListSKU> listSku = new ArrayList<ListSKU>();

	public int getClick() {
		return Click;
	}

	public void setClick(int click) {
		Click = click;
	}

	public String getNewsNo() {
		return NewsNo;
	}

	public void setNewsNo(String newsNo) {
		NewsNo = newsNo;
	}

	public String getID() {
		return ID;
	}

	public void setID(String iD) {
		ID = iD;
	}

	public String getTitle() {
		return Title;
	}

	public void setTitle(String title) {
		Title = title;
	}

	public List<ListSKU> getListSku() {
		return listSku;
	}

	public void setListSku(List<ListSKU> listSku) {
		this.listSku = listSku;
	}

	/**
	 * An inner, non-static class, so creating one needs an enclosing PicBean instance, as in
	 * pic.new ListSKU().
	 */
	public class ListSKU {
		public String Height;
		public String PicPath;
		public int ViewCount;
		/**
		 * Height and Width are strings here, so they need parsing before they can size a view.
		 */
		public String Width;
		public ImageView showImage;
	}

}
