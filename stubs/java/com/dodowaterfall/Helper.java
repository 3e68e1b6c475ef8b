/*
 * Stands in for com.dodowaterfall.Helper of an outside waterfall-grid sample: whether the device
 * is online, and the text a URL answers with.
 */
package com.dodowaterfall;

import android.content.Context;

import java.io.IOException;

public class Helper {

	public static boolean checkConnection(Context context) {
		return com.example.android.bitmapfun.util.Helper.checkConnection(context);
	}

	public static String getStringFromUrl(String url, Context context) throws IOException {
		return com.example.android.bitmapfun.util.Helper.getStringFromUrl(url);
	}
}
