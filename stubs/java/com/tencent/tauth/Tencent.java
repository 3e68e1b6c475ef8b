/*
 * Stand-in for the QQ open SDK's Tencent, and for the installed QQ app behind it. shareToQQ keeps
 * a copy of the share's parameters in sent and answers the listener on the main thread by answer:
 * ANSWER_OK by default (onComplete with {"ret":0}); a test may set ANSWER_CANCEL (onCancel) or
 * ANSWER_FAIL (onError).
 */
package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class Tencent {
	public static final int ANSWER_OK = 0;
	public static final int ANSWER_CANCEL = 1;
	public static final int ANSWER_FAIL = 2;

	public static int answer = ANSWER_OK;
	public static final List<Bundle> sent = new ArrayList<Bundle>();

	private Tencent() {
	}

	public static Tencent createInstance(String appId, Context context) {
		return new Tencent();
	}

	public void shareToQQ(Activity activity, Bundle params, final IUiListener listener) {
		sent.add(new Bundle(params));
		final int a = answer;
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				if (a == ANSWER_CANCEL) {
					listener.onCancel();
				} else if (a == ANSWER_FAIL) {
					listener.onError(new UiError(-1, "share failed", null));
				} else {
					listener.onComplete(new JSONObject(Collections.singletonMap("ret", 0)));
				}
			}
		});
	}
}
