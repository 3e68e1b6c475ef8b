/*
 * Wraps the private "jsnews" SharedPreferences file, which holds the account id, a device flag,
 * the push-message flag and two location strings. Every setter commits synchronously, and every
 * getter opens the file again through the stored context. The defaults are an empty string for
 * account and localJ, "0" for localW, and false for both flags.
 */
package com.prirolix.service;

import android.content.Context;
import android.content.SharedPreferences;

public class UserInfo {
	public final static String jsnews = "jsnews";
	private Context context;

	/**
	 * The context is kept for the object's lifetime, and every accessor opens the preferences
	 * through it.
	 */
	public UserInfo(Context context) {
		this.context = context;
	}

	public void setUserId(String userId) {
		SharedPreferences settings = context.getSharedPreferences(jsnews, 0);
		// commit() writes to disk before returning, so callers on the UI thread wait for the
		// write.
		settings.edit().putString("account", userId).commit();
	}

	public String getUserId() {
		SharedPreferences settings = context.getSharedPreferences(jsnews, 0);
		return settings.getString("account", "");
	}

	public void setDeviceId(Boolean b) {
		SharedPreferences settings = context.getSharedPreferences(jsnews, 0);
		settings.edit().putBoolean("DeviceId", b).commit();
	}

	public Boolean getDeviceId() {
		SharedPreferences settings = context.getSharedPreferences(jsnews, 0);
		return settings.getBoolean("DeviceId", false);
	}

	public void setPushMsg(Boolean b) {
		SharedPreferences settings = context.getSharedPreferences(jsnews, 0);
		settings.edit().putBoolean("PushMsg", b).commit();
	}

	public Boolean getPushMsg() {
		SharedPreferences settings = context.getSharedPreferences(jsnews, 0);
		// AlarmService polls only while this is true, and the false default means no polling until
		// setPushMsg(true) has been called.
		return settings.getBoolean("PushMsg", false);
	}

	public void setLocalJ(String Longitude) {
		SharedPreferences settings = context.getSharedPreferences(jsnews, 0);
		settings.edit().putString("localJ", Longitude).commit();
	}

	public String getLocalJ() {
		SharedPreferences settings = context.getSharedPreferences(jsnews, 0);
		return settings.getString("localJ", "");
	}

	public void setLocalW(String Latitude) {
		SharedPreferences settings = context.getSharedPreferences(jsnews, 0);
		settings.edit().putString("localW", Latitude).commit();
	}

	public String getLocalW() {
		SharedPreferences settings = context.getSharedPreferences(jsnews, 0);
		// localW defaults to "0" while localJ defaults to an empty string, so callers reading both
		// must handle the two different defaults.
		return settings.getString("localW", "0");
	}
}
