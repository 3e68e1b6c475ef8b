/*
 * Stand-in for the Weibo SDK's SsoHandler. authorizeWeb keeps the AuthInfo in WeiboShareSDK.sent
 * and answers the listener on the main thread by WeiboShareSDK.answer: a token on OK, onCancel on
 * CANCEL, onWeiboException on FAIL.
 */
package com.sina.weibo.sdk.auth.sso;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.sina.weibo.sdk.api.share.WeiboShareSDK;
import com.sina.weibo.sdk.auth.AuthInfo;
import com.sina.weibo.sdk.auth.WeiboAuthListener;
import com.sina.weibo.sdk.exception.WeiboException;

public class SsoHandler {
	private final AuthInfo authInfo;

	public SsoHandler(Activity activity, AuthInfo authInfo) {
		this.authInfo = authInfo;
	}

	public void authorizeWeb(final WeiboAuthListener listener) {
		WeiboShareSDK.sent.add(authInfo);
		final int answer = WeiboShareSDK.answer;
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				if (answer == WeiboShareSDK.ANSWER_CANCEL) {
					listener.onCancel();
				} else if (answer == WeiboShareSDK.ANSWER_FAIL) {
					listener.onWeiboException(new WeiboException("authorize failed"));
				} else {
					Bundle values = new Bundle();
					values.putString("access_token", "token" + System.currentTimeMillis());
					values.putString("uid", "1");
					values.putString("expires_in", "157679999");
					listener.onComplete(values);
				}
			}
		});
	}

	/** Only the app-to-app sign-in answers through here; authorizeWeb has already answered. */
	public void authorizeCallBack(int requestCode, int resultCode, Intent data) {
	}
}
