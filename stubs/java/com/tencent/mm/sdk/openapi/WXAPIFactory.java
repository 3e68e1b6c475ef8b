/*
 * Stand-in for the WeChat SDK's WXAPIFactory, and for the installed WeChat app behind it. WeChat
 * tells the app only whether it took a request (its later answer goes to an entry activity this
 * app doesn't have). sendReq keeps each request it takes in sent. While installed is true (the
 * default) WeChat opens and takes requests; a test may set it false, and sendReq and openWXApp
 * answer false. supportApi is what getWXAppSupportAPI answers: by default a version that can post
 * to the timeline.
 */
package com.tencent.mm.sdk.openapi;

import android.content.Context;

import com.tencent.mm.sdk.modelmsg.SendMessageToWX;

import java.util.ArrayList;
import java.util.List;

public class WXAPIFactory {
	public static boolean installed = true;
	public static int supportApi = 0x21020001;
	public static final List<SendMessageToWX.Req> sent = new ArrayList<SendMessageToWX.Req>();

	public static IWXAPI createWXAPI(Context context, String appId, boolean checkSignature) {
		return new IWXAPI() {

			@Override
			public boolean registerApp(String id) {
				return installed;
			}

			@Override
			public boolean openWXApp() {
				return installed;
			}

			@Override
			public int getWXAppSupportAPI() {
				return installed ? supportApi : 0;
			}

			@Override
			public boolean sendReq(SendMessageToWX.Req req) {
				if (installed) {
					sent.add(req);
				}
				return installed;
			}
		};
	}
}
