/*
 * Holds an int ID, a name and an UpFiles string; only UpFiles has a getter.
 */
package com.prirolix.bean;

public class AdvList {
	int ID;
	String Name;
	String UpFiles;

	public void setID(int iD) {
		ID = iD;
	}
	public void setName(String name) {
		Name = name;
	}
	public String getUpFiles() {
		return UpFiles;
	}
	public void setUpFiles(String upFiles) {
		UpFiles = upFiles;
	}
}
