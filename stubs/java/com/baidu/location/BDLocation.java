/*
 * Stand-in for the Baidu Location SDK's BDLocation: one fix.
 */
package com.baidu.location;

public class BDLocation {
	public static final int TypeGpsLocation = 61;
	public static final int TypeNetWorkLocation = 161;
	public static final int TypeOffLineLocation = 66;

	private final double latitude;
	private final double longitude;
	private final float radius;
	private final String time;
	private final String city;

	BDLocation(double latitude, double longitude, float radius, String time, String city) {
		this.latitude = latitude;
		this.longitude = longitude;
		this.radius = radius;
		this.time = time;
		this.city = city;
	}

	public double getLatitude() {
		return latitude;
	}

	public double getLongitude() {
		return longitude;
	}

	public float getRadius() {
		return radius;
	}

	public String getTime() {
		return time;
	}

	/** The stand-in's fix is computed, never failed: it reports a network fix. */
	public int getLocType() {
		return TypeNetWorkLocation;
	}

	public String getCity() {
		return city;
	}
}
