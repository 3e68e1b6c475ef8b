package com.prirolix.adapter;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.TextView;

import com.prirolix.main.R;

/**
 * The loading dialog the screens show while they wait for the server: a turning picture over one
 * line of text. Screens make it once with createDialog and then only show and dismiss it.
 */
public class CustomProgressDialog extends Dialog {

	private CustomProgressDialog(Context context, int theme) {
		super(context, theme);
	}

	public static CustomProgressDialog createDialog(Context context) {
		CustomProgressDialog dialog = new CustomProgressDialog(context,
				R.style.CustomProgressDialog);
		dialog.setContentView(R.layout.customprogressdialog);
		dialog.getWindow().getAttributes().gravity = Gravity.CENTER;
		return dialog;
	}

	/**
	 * The frames of the picture only run once the window is up, so they are started here rather
	 * than when the dialog is made.
	 */
	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		if (hasFocus) {
			ImageView imageView = (ImageView) findViewById(R.id.loadingImageView);
			((AnimationDrawable) imageView.getBackground()).start();
		}
	}

	/**
	 * Sets the line shown under the picture, e.g. "正在加载中...".
	 */
	public CustomProgressDialog setMessage(String strMessage) {
		TextView tvMsg = (TextView) findViewById(R.id.id_tv_loadingmsg);
		tvMsg.setText(strMessage);
		return this;
	}
}
