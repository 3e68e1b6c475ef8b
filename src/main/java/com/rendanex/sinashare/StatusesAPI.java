package com.rendanex.sinashare;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;

import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.net.AsyncWeiboRunner;
import com.sina.weibo.sdk.net.RequestListener;
import com.sina.weibo.sdk.net.WeiboParameters;

/**
 * Posts to Weibo through its open API with the signed-in token: text, text with a picture, or text
 * with a picture the API fetches from a URL. The answer comes back through the listener given.
 */
public class StatusesAPI {
	private static final String API_SERVER = "https://api.weibo.com/2/statuses";

	private Context mContext;
	private String mAppKey;
	private Oauth2AccessToken mAccessToken;

	public StatusesAPI(Context context, String appKey, Oauth2AccessToken accessToken) {
		mContext = context;
		mAppKey = appKey;
		mAccessToken = accessToken;
	}

	public void update(String content, String lat, String lon, RequestListener listener) {
		WeiboParameters params = buildUpdateParams(content, lat, lon);
		requestAsync(API_SERVER + "/update.json", params, listener);
	}

	public void upload(String content, Bitmap bitmap, String lat, String lon,
			RequestListener listener) {
		WeiboParameters params = buildUpdateParams(content, lat, lon);
		params.put("pic", bitmap);
		requestAsync(API_SERVER + "/upload.json", params, listener);
	}

	/**
	 * The picture is given by its URL, or by the id of a picture uploaded before.
	 */
	public void uploadUrlText(String status, String imageUrl, String pic_id, String lat,
			String lon, RequestListener listener) {
		WeiboParameters params = buildUpdateParams(status, lat, lon);
		if (!TextUtils.isEmpty(imageUrl)) {
			params.put("url", imageUrl);
		}
		if (!TextUtils.isEmpty(pic_id)) {
			params.put("pic_id", pic_id);
		}
		requestAsync(API_SERVER + "/upload_url_text.json", params, listener);
	}

	/** The place is left out when it is not given. */
	private WeiboParameters buildUpdateParams(String status, String lat, String lon) {
		WeiboParameters params = new WeiboParameters(mAppKey);
		params.put("status", status);
		if (!TextUtils.isEmpty(lat)) {
			params.put("lat", lat);
		}
		if (!TextUtils.isEmpty(lon)) {
			params.put("long", lon);
		}
		return params;
	}

	private void requestAsync(String url, WeiboParameters params, RequestListener listener) {
		params.put("access_token", mAccessToken.getToken());
		new AsyncWeiboRunner(mContext).requestAsync(url, params, "POST", listener);
	}
}
