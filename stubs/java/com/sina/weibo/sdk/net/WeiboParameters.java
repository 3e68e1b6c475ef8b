/*
 * Stand-in for the Weibo SDK's WeiboParameters: the named values of an open-API call.
 */
package com.sina.weibo.sdk.net;

import java.util.LinkedHashMap;

public class WeiboParameters {
	private final LinkedHashMap<String, Object> values = new LinkedHashMap<String, Object>();

	/** The app key goes with the call as "source", as the open API takes it. */
	public WeiboParameters(String appKey) {
		values.put("source", appKey);
	}

	public void put(String key, Object value) {
		values.put(key, value);
	}

	public Object get(String key) {
		return values.get(key);
	}

	@Override
	public String toString() {
		return values.toString();
	}
}
