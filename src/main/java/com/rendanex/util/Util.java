/*
 * Static helpers shared across the app. They build request-header strings from package, build and
 * screen data, and AES-encrypt such a string under a key derived from a name. They also cover a
 * network check, screen size, the app's prompt dialogs, image-loader options, and bitmap scaling,
 * circular cropping and PNG encoding. Both showDialog methods get their dialog from createDialog,
 * which fills layout mdialog, and then hide the buttons they do not use. Neither one shows the
 * dialog or sets click listeners, so the caller must do both. No state is kept between calls.
 */
package com.rendanex.util;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.util.Base64;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.prirolix.main.R;

import java.io.ByteArrayOutputStream;
import java.security.MessageDigest;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * 通用工具类
 */
public class Util {

	/**
	 * 请求头 app-agent：应用版本与设备信息
	 */
	public static String getPullInfo(Context context) {
		String version = "";
		// If the package lookup throws, the version part is left empty instead of failing, so the
		// header still has all five fields, as in "android;<package>;;<model>;<release>".
		try {
			version = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
		} catch (Exception e) {
		}
		return "android;" + context.getPackageName() + ";" + version + ";" + Build.MODEL + ";" + Build.VERSION.RELEASE;
	}

	/**
	 * 请求头 Restecname 的原文：本次请求的时间戳
	 */
	public static String getAes() {
		return String.valueOf(System.currentTimeMillis());
	}

	/**
	 * 请求头 Envi 的原文：系统版本与屏幕尺寸
	 */
	public static String getEnvi(Context context) {
		return "android " + Build.VERSION.RELEASE + ";" + getWidth(context) + "x" + getHeight(context);
	}

	/**
	 * 请求头 KernelVersion 的原文：内核版本
	 */
	public static String getKernelVersion(Context context) {
		// String.valueOf turns a missing os.version property into the text "null" instead of
		// throwing.
		return String.valueOf(System.getProperty("os.version"));
	}

	/**
	 * 以密钥名 keyName 派生的 AES 密钥加密 value，Base64 输出
	 */
	public static String Encryptro(String keyName, String value) {
		try {
			// The 16-byte MD5 digest of keyName serves as an AES-128 key, so the same name always
			// yields the same key.
			byte[] key = MessageDigest.getInstance("MD5").digest(keyName.getBytes("UTF-8"));
			Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
			cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key, "AES"));
			// PKCS5 padding fills whole 16-byte blocks: a 5-byte value encrypts to 16 bytes, which
			// is 24 Base64 characters, while a 16-byte value gains a full extra block, giving 32
			// bytes and 44 characters. NO_WRAP keeps the result on one line for a header.
			return Base64.encodeToString(cipher.doFinal(value.getBytes("UTF-8")), Base64.NO_WRAP);
		} catch (Exception e) {
			// Any failure, including a null keyName or value, yields an empty string instead of an
			// exception.
			return "";
		}
	}

	public static boolean isNetworkConnected(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		// With no connectivity service or no active network, the result is false.
		NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
		return info != null && info.isConnected();
	}

	public static int getWidth(Context context) {
		return context.getResources().getDisplayMetrics().widthPixels;
	}

	public static int getHeight(Context context) {
		return context.getResources().getDisplayMetrics().heightPixels;
	}

	/**
	 * 单按钮提示框（bt_dialog_middle），由调用者 show()
	 */
	public static Dialog showDialog(Context context, String title, String info, String middle) {
		Dialog dialog = createDialog(context, title, info);
		dialog.findViewById(R.id.bt_dialog_left).setVisibility(View.GONE);
		dialog.findViewById(R.id.bt_dialog_right).setVisibility(View.GONE);
		((Button) dialog.findViewById(R.id.bt_dialog_middle)).setText(middle);
		return dialog;
	}

	/**
	 * 双按钮提示框（bt_dialog_left、bt_dialog_right），由调用者 show()
	 */
	public static Dialog showDialog(Context context, String title, String info, String left, String right) {
		Dialog dialog = createDialog(context, title, info);
		dialog.findViewById(R.id.bt_dialog_middle).setVisibility(View.GONE);
		((Button) dialog.findViewById(R.id.bt_dialog_left)).setText(left);
		((Button) dialog.findViewById(R.id.bt_dialog_right)).setText(right);
		return dialog;
	}

	private static Dialog createDialog(Context context, String title, String info) {
		Dialog dialog = new Dialog(context, R.style.CustomDialog);
		dialog.setContentView(R.layout.mdialog);
		((TextView) dialog.findViewById(R.id.tv_dialog_title)).setText(title);
		((TextView) dialog.findViewById(R.id.tv_dialog_info)).setText(info);
		return dialog;
	}

	public static DisplayImageOptions getListOptions() {
		// Null or empty URIs and failed loads both show empty_photo. RGB_565 uses 2 bytes per
		// pixel against ARGB_8888's 4, and has no alpha.
		return new DisplayImageOptions.Builder().showImageForEmptyUri(R.drawable.empty_photo)
				.showImageOnFail(R.drawable.empty_photo).cacheInMemory(true).cacheOnDisc(true)
				.considerExifParams(true).bitmapConfig(Bitmap.Config.RGB_565).build();
	}

	public static Bitmap zoomBitmap(Bitmap bitmap, int width, int height) {
		Matrix matrix = new Matrix();
		// Each axis scales on its own, so the aspect ratio is not kept: 200x100 to 50x50 uses
		// factors 0.25 and 0.5.
		matrix.postScale((float) width / bitmap.getWidth(), (float) height / bitmap.getHeight());
		return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
	}

	/**
	 * 圆形头像：按较短边裁成圆
	 */
	public static Bitmap getRoundedCornerBitmap(Bitmap bitmap) {
		int size = Math.min(bitmap.getWidth(), bitmap.getHeight());
		Bitmap output = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(output);
		Paint paint = new Paint();
		paint.setAntiAlias(true);
		// The oval is drawn first as a mask. With SRC_IN set afterwards, the bitmap's pixels are
		// kept only where the oval lies, so the corners of the ARGB_8888 output stay transparent.
		canvas.drawOval(new RectF(0, 0, size, size), paint);
		paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
		// The source square starts at the top-left corner, not the centre: from a 300x200 bitmap,
		// the left 200x200 part is taken.
		canvas.drawBitmap(bitmap, new Rect(0, 0, size, size), new Rect(0, 0, size, size), paint);
		return output;
	}

	public static byte[] bmpToByteArray(Bitmap bmp, boolean needRecycle) {
		ByteArrayOutputStream output = new ByteArrayOutputStream();
		// PNG is lossless, so the quality value 100 has no effect.
		bmp.compress(Bitmap.CompressFormat.PNG, 100, output);
		// Recycling comes after compress, which still needs the pixels. When needRecycle is true,
		// the caller must not use bmp afterwards.
		if (needRecycle) {
			bmp.recycle();
		}
		return output.toByteArray();
	}
}
