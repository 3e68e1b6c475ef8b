/*
 * Wraps the WeChat open SDK to share text or web pages to a chat or to the timeline. The
 * constructor registers the app id and checks once whether the installed client's supported API
 * value reaches TIMELINE_SUPPORTED_VERSION. getSendType uses that result, so a timeline request
 * goes to a chat instead when the check fails. sendText and sendWebpage build a WXMediaMessage
 * through buildMessage1 or buildMessage2, then pass it to sendMessage, which adds a transaction
 * string and returns what sendReq returns.
 */
package com.rendanex.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;

import com.prirolix.main.R;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXMediaMessage;
import com.tencent.mm.sdk.modelmsg.WXTextObject;
import com.tencent.mm.sdk.modelmsg.WXWebpageObject;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

public class WXUtils {

	/** 微信开放平台应用ID */
	private static final String APP_ID = "YOUR_WX_APP_ID";
	private static final int TIMELINE_SUPPORTED_VERSION = 553779201;
	private IWXAPI api;
	private static WXUtils instance = null;
	private Context context;
	/**
	 * Fixed at construction, so a later update of the client is not seen by an existing instance.
	 */
	private boolean canSendTimeline = false;

	public WXUtils(Context context) {
		this.context = context;
		api = WXAPIFactory.createWXAPI(context, APP_ID, true);
		api.registerApp(APP_ID);

		this.canSendTimeline = checkVersion();
	}

	public static WXUtils getInstance(Context context) {
		if (instance == null) {
			instance = new WXUtils(context);
		}
		return instance;
	}

	public boolean isOpen() {
		return api.openWXApp();
	}

	public boolean checkVersion() {
		return api.getWXAppSupportAPI() >= TIMELINE_SUPPORTED_VERSION;
	}

	// sendType : false 为好友 ， true 为 朋友圈
	public boolean sendText(String text, String description, boolean sendType) {
		// A null description becomes the text itself, so the class-name default in buildMessage1
		// is never reached from here.
		if (description == null) {
			description = text;
		}
		WXTextObject wxObj = new WXTextObject();
		wxObj.text = text;
		WXMediaMessage msg = buildMessage1(wxObj, description);
		return sendMessage(msg, sendType);
	}

	// sendType : false 为好友 ， true 为 朋友圈
	public boolean sendWebpage(String url, String title, Bitmap thumb, String description, boolean sendType) {
		if (description == null) {
			description = title;
		}
		Bitmap bitmap = null;
		// Without a thumb, the icon1 drawable is decoded and scaled to 99 by 99; a supplied thumb
		// is used at its own size.
		if (thumb == null) {
			bitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.icon1);
			bitmap = createBitmapThumbnail(bitmap);
		} else
			bitmap = thumb;

		WXWebpageObject wxObj = new WXWebpageObject();
		wxObj.webpageUrl = url;
		byte[] thumbData = Util.bmpToByteArray(bitmap, true);
		WXMediaMessage msg = buildMessage2(wxObj, title, thumbData, description);
		return sendMessage(msg, sendType);

	}

	public WXMediaMessage buildMessage1(WXMediaMessage.IMediaObject iObj, String description) {
		if (description == null) {
			description = iObj.getClass().getName() + " description";
		}
		WXMediaMessage msg = new WXMediaMessage();
		msg.mediaObject = iObj;
		msg.description = description;
		return msg;
	}

	public WXMediaMessage buildMessage2(WXMediaMessage.IMediaObject iObj, String title, byte[] thumbData,
			String description) {
		if (description == null) {
			description = iObj.getClass().getName() + " description";
		}
		WXMediaMessage msg = new WXMediaMessage(iObj);
		msg.title = title;
		msg.description = description;
		msg.thumbData = thumbData;
		return msg;
	}

	/**
	 * Scales each axis on its own to 99 pixels, so the aspect ratio is not kept: a 198 by 396
	 * bitmap gets scales of 0.5 and 0.25 and becomes 99 by 99.
	 */
	public Bitmap createBitmapThumbnail(Bitmap bitMap) {
		int width = bitMap.getWidth();
		int height = bitMap.getHeight();
		int newWidth = 99;
		int newHeight = 99;
		// 计算缩放比例
		float scaleWidth = ((float) newWidth) / width;
		float scaleHeight = ((float) newHeight) / height;
		// 取得想要缩放的matrix参数
		Matrix matrix = new Matrix();
		matrix.postScale(scaleWidth, scaleHeight);
		// 得到新的图片
		return Bitmap.createBitmap(bitMap, 0, 0, width, height, matrix, true);
	}

	// sendType : false 为好友 ， true 为 朋友圈
	public boolean sendMessage(WXMediaMessage msg, boolean sendType) {

		SendMessageToWX.Req req = new SendMessageToWX.Req();
		req.scene = getSendType(sendType);
		req.transaction = buildTransaction(msg.mediaObject.getClass().getName());
		req.message = msg;
		return api.sendReq(req);
	}

	/**
	 * The timeline is chosen only when it is both requested and supported; sendType true with
	 * canSendTimeline false gives WXSceneSession.
	 */
	public int getSendType(boolean sendType) {
		return canSendTimeline && sendType ? SendMessageToWX.Req.WXSceneTimeline : SendMessageToWX.Req.WXSceneSession;
	}

	/**
	 * Joins the media class name, the word Transaction and the current milliseconds, so a text
	 * share gives the WXTextObject class name, then Transaction, then the timestamp.
	 */
	private String buildTransaction(final String type) {
		return new StringBuffer().append(type).append("Transaction").append(System.currentTimeMillis()).toString();
	}
}
