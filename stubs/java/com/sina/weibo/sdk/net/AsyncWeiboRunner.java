/*
 * Stand-in for the Weibo SDK's AsyncWeiboRunner and the Weibo open API behind it, which can't be
 * reached here. Each call is kept in WeiboShareSDK.sent as "METHOD url {params}" and answered on
 * the main thread: by WeiboShareSDK.answer FAIL with the API's "repeat content" error (code 20019),
 * otherwise as the API would: short_url/shorten gives a short URL for url_long, every other call
 * gives the new post's id and text.
 */
package com.sina.weibo.sdk.net;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.sina.weibo.sdk.api.share.WeiboShareSDK;
import com.sina.weibo.sdk.exception.WeiboException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AsyncWeiboRunner {
	private static long lastId;

	public AsyncWeiboRunner(Context context) {
	}

	public void requestAsync(final String url, final WeiboParameters params, String httpMethod,
			final RequestListener listener) {
		WeiboShareSDK.sent.add(httpMethod + " " + url + " " + params);
		final int answer = WeiboShareSDK.answer;
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				if (answer == WeiboShareSDK.ANSWER_FAIL) {
					listener.onWeiboException(new WeiboException(
							"{\"error\":\"repeat content!\",\"error_code\":20019,\"request\":\"" + url + "\"}"));
					return;
				}
				try {
					JSONObject reply = new JSONObject();
					if (url.contains("short_url/shorten")) {
						String longUrl = String.valueOf(params.get("url_long"));
						JSONObject u = new JSONObject().put("url_short", "http://t.example/" + Integer.toHexString(longUrl.hashCode()))
								.put("url_long", longUrl).put("type", 0).put("result", true);
						reply.put("urls", new JSONArray().put(u));
					} else {
						reply.put("id", ++lastId).put("text", params.get("status"));
					}
					listener.onComplete(reply.toString());
				} catch (JSONException e) {
					listener.onWeiboException(new WeiboException(e.getMessage()));
				}
			}
		});
	}
}
