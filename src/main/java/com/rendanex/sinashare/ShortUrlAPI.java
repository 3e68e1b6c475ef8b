package com.rendanex.sinashare;

import android.content.Context;

import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.net.AsyncWeiboRunner;
import com.sina.weibo.sdk.net.RequestListener;
import com.sina.weibo.sdk.net.WeiboParameters;

/**
 * Turns a long link into Weibo's short one through its open API. The answer, a JSON object whose
 * "urls" hold url_short for each link, comes back through the listener given.
 */
public class ShortUrlAPI {
	private static final String API_SERVER = "https://api.weibo.com/2/short_url";

	private Context mContext;
	private String mAppKey;
	private Oauth2AccessToken mAccessToken;

	public ShortUrlAPI(Context context, String appKey, Oauth2AccessToken accessToken) {
		mContext = context;
		mAppKey = appKey;
		mAccessToken = accessToken;
	}

	/**
	 * The parameters hold one value per name, so of several links only the last goes out; the
	 * share helper shortens one link at a time.
	 */
	public void shorten(String[] url_long, RequestListener listener) {
		WeiboParameters params = new WeiboParameters(mAppKey);
		for (String url : url_long) {
			params.put("url_long", url);
		}
		params.put("access_token", mAccessToken.getToken());
		new AsyncWeiboRunner(mContext).requestAsync(API_SERVER + "/shorten.json", params,
				"GET", listener);
	}
}
