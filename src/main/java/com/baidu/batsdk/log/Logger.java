/*
 * Sends messages to the Android log under one tag, but only when BatConfig.debug is set; each
 * method returns the Log call's result, or -1 when logging is off.
 */
package com.baidu.batsdk.log;

import android.util.Log;

import com.baidu.batsdk.BatConfig;

/**
 * 日志类
 * @ClassName: Logger
 */
public class Logger {
	
	/**
	 * Public and mutable, so a new value applies to every later call.
	 */
	public static String TAG = "BAT";
	
	public static int info(String message) {
		return BatConfig.debug ? Log.i(TAG,message) : -1 ;
	}
	
	public static int error(String message, Throwable tr) {
		return BatConfig.debug ? Log.e(TAG, message, tr) : -1;
	}

	public static int debug(String s)
	{
		return BatConfig.debug ? Log.d(TAG,s) : -1;
	}
	
	public static int error(String message) {
		return BatConfig.debug ? Log.e(TAG,message) : -1;
	}

}
