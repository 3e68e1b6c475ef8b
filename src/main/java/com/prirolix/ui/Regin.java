/*
 * Registers a new account from a mobile number, a verification code and a password typed twice,
 * after the user ticks the agreement box. Network calls run on RegThread and VcodeThread. Each
 * stores its reply in a field (member_info or res) and posts a what code to webHander. webHander
 * dismisses the progress dialog, shows the server's messages and offers a move to Login. A
 * successful code request starts a one-second countdown on handler, and isT blocks further code
 * requests until the countdown reaches zero.
 */
package com.prirolix.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import com.rendanex.util.Util;
import com.prirolix.adapter.CustomProgressDialog;
import com.prirolix.bean.Member_InfoBean;
import com.prirolix.main.R;
import com.prirolix.main.TabActivity;
import com.prirolix.webservice.WebServiceIml;

public class Regin extends Activity {
	EditText mobile, vcode, password1, password2;
	Member_InfoBean member_info;
	ImageView regin_tv1, back;
	SharedPreferences mySharedPreferences;
	Button go_btn, getVcode;
	/**
	 * Parts of the verification-code reply after splitting on commas: element 0 is the status, and
	 * element 1 is the message shown when the request fails.
	 */
	String[] res;
	CustomProgressDialog progressDialog;
	CheckBox checkbox;
	/**
	 * Mirrors the agreement checkbox; registration is refused while it is false.
	 */
	boolean isclick;
	/**
	 * True when a new verification code may be requested. It is cleared while a request or
	 * countdown is running, and set again on failure or when the countdown ends.
	 */
	boolean isT = true;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.regin);
		TabActivity.MyApplication.getInstance().addActivity(this);
		mySharedPreferences = getSharedPreferences("jsnews",
				Activity.MODE_PRIVATE);
		mobile = (EditText) findViewById(R.id.regin_et1);
		vcode = (EditText) findViewById(R.id.regin_et2);
		password1 = (EditText) findViewById(R.id.regin_et3);
		password2 = (EditText) findViewById(R.id.regin_et4);
		regin_tv1 = (ImageView) findViewById(R.id.regin_tv1);
		if (progressDialog == null) {
			progressDialog = CustomProgressDialog.createDialog(this);
			progressDialog.setMessage("正在提交，请稍后...");
			progressDialog.setCanceledOnTouchOutside(false);
		}
		go_btn = (Button) findViewById(R.id.regin_btn);
		getVcode = (Button) findViewById(R.id.regin_yanzhenma);
		checkbox = (CheckBox) findViewById(R.id.regin_checkbox);
		back = (ImageView) findViewById(R.id.regin_back);
		back.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				finish();
			}
		});
		checkbox.setOnCheckedChangeListener(new OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				if (isChecked) {
					isclick = true;
				} else {
					isclick = false;
				}
			}
		});
		// Without a network at creation, no submit, code or agreement listeners are attached, so
		// only back and the checkbox respond, and a toast is shown.
		if (Util.isNetworkConnected(this)) {
			go_btn.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View arg0) {
					// Checks run in order and stop at the first failure: mobile, code and both
					// passwords non-empty, then the two passwords equal, then the agreement box
					// ticked.
					if (mobile.getText().toString().equals("")) {
						Toast.makeText(Regin.this, "请填写手机号码",
								Toast.LENGTH_LONG).show();
						return;
					} else if (vcode.getText().toString().equals("")) {
						Toast.makeText(Regin.this, "请填写验证码", Toast.LENGTH_LONG)
								.show();
						return;
					} else if (password1.getText().toString().equals("")) {
						Toast.makeText(Regin.this, "请填写密码", Toast.LENGTH_LONG)
								.show();
						return;
					} else if (password2.getText().toString().equals("")) {
						Toast.makeText(Regin.this, "请填写密码", Toast.LENGTH_LONG)
								.show();
						return;
					} else if (!password1.getText().toString()
							.equals(password2.getText().toString())) {
						Toast.makeText(Regin.this, "两次密码不一致",
								Toast.LENGTH_LONG).show();
						return;
					} else if (isclick == false) {
						Toast.makeText(Regin.this, "请勾选用户协议",
								Toast.LENGTH_LONG).show();
						return;
					} else {
						// The progress dialog stays up until webHander handles the result as case
						// 1 or case 3.
						progressDialog.show();
						new RegThread().start();
					}
				}
			});

			getVcode.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View arg0) {
					// isT is cleared before the request thread starts, so a second tap during the
					// request or the countdown does nothing.
					if (isT) {
						// Resets the countdown to 120 seconds before each request.
						recLen = 120;
						if (!mobile.getText().toString().equals("")) {
							isT = false;
							new VcodeThread().start();
						} else {
							Toast.makeText(Regin.this, "请先填写手机号码",
									Toast.LENGTH_LONG).show();
						}
					}
				}
			});

			regin_tv1.setOnClickListener(new OnClickListener() {
				public void onClick(View arg0) {
					Intent it = new Intent(Regin.this, Xieyi.class);
					startActivity(it);
				}
			});

		} else {
			Toast.makeText(this, "请检查网络", Toast.LENGTH_LONG).show();

		}

	}

	/**
	 * Registers with the mobile number, first password and code. A response code of "200" posts
	 * what 1 and anything else posts 3; member_info carries the message the handler shows in both
	 * cases.
	 */
	class RegThread extends Thread {
		public void run() {
			member_info = WebServiceIml.regin(Regin.this, mobile.getText()
					.toString(), password1.getText().toString(), vcode.getText()
					.toString());
			if ("200".equals(member_info.getCode())) {
				Message msg = new Message();
				msg.what = 1;
				webHander.sendMessage(msg);
			} else {
				Message msg = new Message();
				msg.what = 3;
				webHander.sendMessage(msg);
			}
		}
	}

	class VcodeThread extends Thread {
		public void run() {
			String code = WebServiceIml.getVcode(Regin.this, mobile.getText()
					.toString(), "1");
			// A first part of "200" posts what 2; otherwise what 4 is posted, and its dialog shows
			// the second part.
			res = code.split(",");
			if (res[0].equals("200")) {
				Message msg = new Message();
				msg.what = 2;
				webHander.sendMessage(msg);
			} else {
				Message msg = new Message();
				msg.what = 4;
				webHander.sendMessage(msg);
			}
		}
	}

	/**
	 * Runs on the UI thread: case 1 means registration succeeded, 2 means the code was sent, 3
	 * means registration failed and 4 means the code request failed.
	 */
	private Handler webHander = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				try {
					Toast.makeText(Regin.this, member_info.getMessage(),
							Toast.LENGTH_SHORT).show();
					progressDialog.dismiss();
					// Confirming opens Login with the mobile number as an extra, and cancelling
					// opens the tab screen; both then close this screen.
					AlertDialog.Builder builder = new AlertDialog.Builder(Regin.this);
					builder.setTitle("成功注册，是否登录？");
					builder.setPositiveButton("确定",
							new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog,
										int whichButton) {
									Intent it = new Intent(Regin.this,
											Login.class);
									it.putExtra("mobile", mobile.getText()
											.toString());
									startActivity(it);
									finish();
								}
							});
					builder.setNegativeButton("取消",
							new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog,
										int whichButton) {
									Intent it = new Intent(Regin.this,
											TabActivity.class);
									startActivity(it);
									finish();
								}
							});
					builder.create().show();
				} catch (Exception e) {
					e.printStackTrace();
				}
				break;
			case 2:
				Toast.makeText(Regin.this, "验证码发送成功", Toast.LENGTH_LONG)
						.show();
				// Starts the countdown, with the first tick one second later, and greys out the
				// button.
				handler.postDelayed(runnable, 1000);
				getVcode.setBackgroundDrawable(null);
				getVcode.setBackgroundColor(Color.rgb(180, 180, 180));
				isT = false;
				break;
			case 3:
				progressDialog.dismiss();
				AlertDialog.Builder builder = new AlertDialog.Builder(Regin.this);
				// The server message from member_info becomes the dialog title, and the OK button
				// only closes the dialog.
				builder.setTitle(member_info.getMessage());
				builder.setPositiveButton("确定",
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog,
									int whichButton) {
							}
						});
				builder.create().show();
				break;
			case 4:
				// Allows a new code request right away after a failure.
				isT = true;
				AlertDialog.Builder builder1 = new AlertDialog.Builder(Regin.this);
				builder1.setTitle(res[1]);
				builder1.setPositiveButton("确定",
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog,
									int whichButton) {
							}
						});
				builder1.create().show();
				break;
			}
		}
	};
	/**
	 * Seconds left on the code countdown; set to 120 on each request.
	 */
	private int recLen = 120;
	Handler handler = new Handler();
	// Counts down the verification-code button once per second
	Runnable runnable = new Runnable() {
		@Override
		public void run() {
			// Example: starting at 120, the first tick shows 119秒 and the 120th shows 0秒. The next
			// tick restores the label, the colour and isT, about two minutes after the code was
			// sent.
			if (recLen > 0) {
				recLen--;
				getVcode.setText(recLen + "秒");
				handler.postDelayed(this, 1000);
			} else {
				isT = true;
				getVcode.setText("点击获取");
				getVcode.setBackgroundColor(Color.rgb(11, 213, 116));
			}
		}
	};

	@Override
	protected void onDestroy() {
		// Removes pending countdown ticks so the runnable does not update the button after the
		// screen is destroyed.
		handler.removeCallbacks(runnable);
		super.onDestroy();
	}

}
