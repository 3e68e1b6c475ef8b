/*
 * Resets a password using a mobile number, an SMS code and a new password typed twice. The code
 * button starts a 120-second countdown on handler and requests the code on VcodeThread. The submit
 * button validates the fields and calls the reset service on goThread. Both threads report back
 * through webHander, which shows toasts on the UI thread and closes the screen on success.
 */
package com.prirolix.ui;

import android.app.Activity;
import android.app.ProgressDialog;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import com.rendanex.util.Util;
import com.prirolix.main.R;
import com.prirolix.main.TabActivity;
import com.prirolix.webservice.WebServiceIml;

public class ForgetPassword extends Activity {
	EditText mobile;
	EditText yanzhenma;
	EditText newpassword;
	EditText newpassword2;
	Button btn;
	Button yanzhenma_btn;
	ImageView back;
	private ProgressDialog mProgressDialog;
	/**
	 * Result of the reset call, written by goThread and read by webHander for what 3.
	 */
	String code;
	boolean isT=true;// 是否可以获取验证码
	/**
	 * Seconds left before the code button can be used again.
	 */
	private int recLen = 120;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.forgetpassword);
		TabActivity.MyApplication.getInstance().addActivity(this);
		mobile = (EditText) findViewById(R.id.forget_et);
		yanzhenma = (EditText) findViewById(R.id.forget_et1);
		newpassword = (EditText) findViewById(R.id.forget_et3);
		newpassword2 = (EditText) findViewById(R.id.forget_et4);
		btn = (Button) findViewById(R.id.forget_btn);
		yanzhenma_btn=(Button) findViewById(R.id.forget_yanzhenma);
		back = (ImageView) findViewById(R.id.forgetpassword_back);
		mProgressDialog = new ProgressDialog(this);
		mProgressDialog.setMessage("正在修改，请稍后...");
		mProgressDialog.setCanceledOnTouchOutside(false);

		back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				finish();
			}
		});
		yanzhenma_btn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// While the countdown runs isT is false, so further taps do nothing.
				if(isT){
					recLen = 120;
					// With an empty number the button stays enabled and no countdown starts.
					if (!mobile.getText().toString().equals("")) {
						handler.postDelayed(runnable, 1000);
						new VcodeThread().start();
						yanzhenma_btn.setBackgroundDrawable(null);
						yanzhenma_btn.setBackgroundColor(Color.rgb(180, 180, 180));
						isT = false;
					}else {
						Toast.makeText(ForgetPassword.this, "请先填写手机号码", Toast.LENGTH_LONG).show();
					} 
				}
			}
		});

		btn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// Checks run in order and only the first failure is shown; for example, mismatched
				// passwords are reported even when the mobile field is empty.
				if(Util.isNetworkConnected(ForgetPassword.this)){
					if (!newpassword.getText().toString()
							.equals(newpassword2.getText().toString())) {
						Toast.makeText(ForgetPassword.this, "两次密码不一致",
								Toast.LENGTH_LONG).show();
					} else if ("".equals(mobile.getText().toString())) {
						Toast.makeText(ForgetPassword.this, "请先填写手机号",
								Toast.LENGTH_LONG).show();
					} else if ("".equals(newpassword.getText().toString())) {
						Toast.makeText(ForgetPassword.this, "请输入密码",
								Toast.LENGTH_LONG).show();
					} else if ("".equals(yanzhenma.getText().toString())) {
						Toast.makeText(ForgetPassword.this, "请输入验证码",
								Toast.LENGTH_LONG).show();
					} else {
						mProgressDialog.show();
						new goThread().start();
					}
				}else{
					Toast.makeText(ForgetPassword.this, "请检查网络",
							Toast.LENGTH_LONG).show();
				}
				
			}
		});
	}

	class VcodeThread extends Thread {

		@Override
		public void run() {
			String code = WebServiceIml.getVcode(ForgetPassword.this,
					mobile.getText().toString(), "2");
			// A null response posts nothing, so no message appears, and the countdown continues
			// regardless.
			if (code != null) {
				Message msg = new Message();
				msg.what = 2;
				webHander.sendMessage(msg);
			}

		}
	}

	class goThread extends Thread {

		@Override
		public void run() {
			code = WebServiceIml.forgetPassword(ForgetPassword.this,
					mobile.getText().toString(), newpassword.getText()
							.toString(), yanzhenma.getText().toString());
			// Any result other than the empty string is treated as success.
			if (!"".equals(code)) {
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

	private Handler webHander = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				try {
					// Duration 1 is the value of Toast.LENGTH_LONG.
					Toast.makeText(ForgetPassword.this, "修改成功", 1)
							.show();
					mProgressDialog.dismiss();
					finish();
				} catch (Exception e) {
					e.printStackTrace();
				}
				break;
			case 2:
				Toast.makeText(ForgetPassword.this, "验证码发送成功", 1)
						.show();
				break;
			case 3:
				mProgressDialog.dismiss();
				Toast.makeText(ForgetPassword.this, code, 1).show();
				break;
			}
		}
	};
	Handler handler = new Handler();
	Runnable runnable = new Runnable() {
		@Override
		public void run() {
			// Trace: the first run, 1 s after the tap, turns 120 into 119; the run at 120 s shows
			// 0秒, and the one at 121 s re-enables the button.
			if (recLen > 0) {
				recLen--;
				yanzhenma_btn.setText(recLen+"秒");
				handler.postDelayed(this, 1000);
			}else {
				isT=true;
				yanzhenma_btn.setText("点击获取");
				yanzhenma_btn.setBackgroundColor(Color.rgb(11,213,116));
			}
		}
	};

	@Override
	protected void onDestroy() {
		// Stops a pending tick so the countdown does not update the button after the activity is
		// destroyed.
		handler.removeCallbacks(runnable);
		super.onDestroy();
	}

}
