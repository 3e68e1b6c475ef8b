/*
 * Holds an update check result: the newest version name and its download address, both as strings.
 */
package com.prirolix.bean;

public class Update {
	String newVersion;
	String downUrl;

	public String getNewVersion() {
		return newVersion;
	}
	public void setNewVersion(String newVersion) {
		this.newVersion = newVersion;
	}
	public String getDownUrl() {
		return downUrl;
	}
	public void setDownUrl(String downUrl) {
		this.downUrl = downUrl;
	}
}
