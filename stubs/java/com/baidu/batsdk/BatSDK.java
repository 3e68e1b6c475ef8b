/*
 * Stand-in for the Baidu crash-report SDK's BatSDK entry point. It sends no reports: it keeps the
 * app key it was started with.
 */
package com.baidu.batsdk;

import android.content.Context;

public class BatSDK {
	public static String appKey;

	public static void init(Context context, String key) {
		appKey = key;
	}
}
