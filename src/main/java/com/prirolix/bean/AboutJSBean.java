/*
 * Holds one picture string, read and written only through getPic and setPic.
 */
package com.prirolix.bean;

public class AboutJSBean {
	String pic;

	public String getPic() {
		return pic;
	}

	public void setPic(String pic) {
		this.pic = pic;
	}
}
