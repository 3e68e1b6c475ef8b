/*
 * Stand-in for the Baidu Location SDK's LocationClientOption: keeps what the app asks for.
 */
package com.baidu.location;

public class LocationClientOption {
	boolean openGps;
	String coorType;
	int scanSpan;
	LocationMode locationMode;
	boolean isNeedAddress;
	String prodName;

	/**
	 * The SDK's LocationMode also has Device_Sensors, which this stub lacks.
	 */
	public enum LocationMode {
		Hight_Accuracy, Battery_Saving
	}

	public void setOpenGps(boolean openGps) {
		this.openGps = openGps;
	}

	public void setCoorType(String coorType) {
		this.coorType = coorType;
	}

	public void setScanSpan(int scanSpan) {
		this.scanSpan = scanSpan;
	}

	public void setLocationMode(LocationMode locationMode) {
		this.locationMode = locationMode;
	}

	public void setIsNeedAddress(boolean isNeedAddress) {
		this.isNeedAddress = isNeedAddress;
	}

	public void setProdName(String prodName) {
		this.prodName = prodName;
	}
}
