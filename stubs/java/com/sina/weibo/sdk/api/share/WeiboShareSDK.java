/*
 * Stand-in for the Weibo SDK's WeiboShareSDK, and for the installed Weibo app and service behind
 * the whole Weibo stand-in (api, auth, net). What the app hands to Weibo lands in sent, in order
 * (share requests, the AuthInfo of each sign-in, one line per open-API call). Every step answers
 * with answer: ANSWER_OK by default; a test may set ANSWER_CANCEL or ANSWER_FAIL (the open API has
 * no cancel and answers it as OK). installed says whether the Weibo app is there.
 * The Weibo app answers a share as the real one does: it starts the calling app with
 * ACTION_RESPONSE, whose extras handleWeiboResponse turns into a BaseResponse.
 */
package com.sina.weibo.sdk.api.share;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import java.util.ArrayList;
import java.util.List;

public class WeiboShareSDK {
	public static final int ANSWER_OK = 0;
	public static final int ANSWER_CANCEL = 1;
	public static final int ANSWER_FAIL = 2;
	public static final String ACTION_RESPONSE = "com.sina.weibo.sdk.action.ACTION_SDK_REQ_ACTIVITY";

	public static int answer = ANSWER_OK;
	public static boolean installed = true;
	public static final List<Object> sent = new ArrayList<Object>();

	public static IWeiboShareAPI createWeiboAPI(Context context, String appKey) {
		return new IWeiboShareAPI() {

			@Override
			public boolean registerApp() {
				return true;
			}

			@Override
			public boolean isWeiboAppInstalled() {
				return installed;
			}

			@Override
			public boolean isWeiboAppSupportAPI() {
				return installed;
			}

			@Override
			public boolean sendRequest(Activity activity, SendMultiMessageToWeiboRequest request) {
				if (!installed) {
					return false;
				}
				sent.add(request);
				Intent back = new Intent(ACTION_RESPONSE).setPackage(activity.getPackageName());
				back.putExtra("_weibo_resp_errcode", answer);
				back.putExtra("_weibo_resp_errstr", answer == ANSWER_FAIL ? "send failed" : null);
				back.putExtra("_weibo_transaction", request.transaction);
				activity.startActivity(back);
				return true;
			}

			@Override
			public boolean handleWeiboResponse(Intent intent, IWeiboHandler.Response handler) {
				if (intent == null || handler == null || !intent.hasExtra("_weibo_resp_errcode")) {
					return false;
				}
				BaseResponse response = new BaseResponse();
				response.errCode = intent.getIntExtra("_weibo_resp_errcode", ANSWER_FAIL);
				response.errMsg = intent.getStringExtra("_weibo_resp_errstr");
				response.transaction = intent.getStringExtra("_weibo_transaction");
				handler.onResponse(response);
				return true;
			}
		};
	}
}
