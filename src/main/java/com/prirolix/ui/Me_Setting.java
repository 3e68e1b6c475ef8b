/*
 * Shows the signed-in member's avatar, user name, nickname and mobile number from the "jsnews"
 * preferences, and lets the user change the nickname or log out. A nickname change runs
 * NicknameThread, which calls WebServiceIml.update_nickname and posts what 1 or 2 to webHander.
 * The handler closes the progress dialog and, on success, saves and shows the new nickname. The
 * nickname field carries the value from the dialog to the thread and the handler. Log out removes
 * six keys and closes the screen.
 */
package com.prirolix.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.prirolix.main.R;
import com.prirolix.webservice.WebServiceIml;
import com.rendanex.util.StringUtil;

/**
 * 个人资料: the member kept in the "jsnews" preferences, with the nickname change
 * (member/nickname) and log out.
 */
public class Me_Setting extends Activity {
	TextView me_setting_name, me_setting_nickname, me_setting_mobile;
	ImageView me_setting_touxiang;
	SharedPreferences mySharedPreferences;
	/**
	 * Read once in onCreate; "" when no account is stored, and sent as is with the nickname
	 * change.
	 */
	String account;
	/**
	 * Set by the dialog before NicknameThread starts, then read by that thread and by webHander
	 * case 1.
	 */
	String nickname;
	ProgressDialog progressDialog;

	/**
	 * what 1: the server took the new nickname, which is then kept and shown; what 2: it did not.
	 */
	private Handler webHander = new Handler() {
		public void handleMessage(Message msg) {
			// Dismissed for either outcome because it was shown before the thread started.
			progressDialog.dismiss();
			switch (msg.what) {
			case 1:
				SharedPreferences.Editor editor = mySharedPreferences.edit();
				editor.putString("nickname", nickname);
				// commit writes before returning, so the new nickname is stored before the text
				// and the toast change.
				editor.commit();
				me_setting_nickname.setText(nickname);
				Toast.makeText(Me_Setting.this, "修改成功", Toast.LENGTH_SHORT).show();
				break;
			case 2:
				Toast.makeText(Me_Setting.this, "修改失败", Toast.LENGTH_SHORT).show();
				break;
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.me_setting);
		mySharedPreferences = getSharedPreferences("jsnews", Activity.MODE_PRIVATE);
		// "" when the key is missing.
		account = mySharedPreferences.getString("account", "");

		progressDialog = new ProgressDialog(this);
		progressDialog.setMessage("正在提交...");
		progressDialog.setCanceledOnTouchOutside(false);

		TextView me_setting_title = (TextView) findViewById(R.id.me_setting_title);
		me_setting_title.setText("个人资料");
		me_setting_touxiang = (ImageView) findViewById(R.id.me_setting_touxiang);
		me_setting_name = (TextView) findViewById(R.id.me_setting_name);
		me_setting_nickname = (TextView) findViewById(R.id.me_setting_nickname);
		me_setting_mobile = (TextView) findViewById(R.id.me_setting_mobile);

		// When StringUtil.isNotNull rejects the stored value, the default avatar drawable is shown
		// instead.
		String image = mySharedPreferences.getString("image", "");
		if (StringUtil.isNotNull(image)) {
			ImageLoader.getInstance().displayImage(image, me_setting_touxiang);
		} else {
			me_setting_touxiang.setImageResource(R.drawable.touxiang_moren);
		}
		me_setting_name.setText(mySharedPreferences.getString("username", ""));
		me_setting_nickname.setText(mySharedPreferences.getString("nickname", ""));
		me_setting_mobile.setText(mySharedPreferences.getString("mobile", ""));

		ImageView back = (ImageView) findViewById(R.id.me_setting_back);
		back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		// 修改昵称
		RelativeLayout me_setting_rel2 = (RelativeLayout) findViewById(R.id.me_setting_rel2);
		me_setting_rel2.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				final EditText et = new EditText(Me_Setting.this);
				// Pre-filled with the nickname now on screen.
				et.setText(me_setting_nickname.getText());
				new AlertDialog.Builder(Me_Setting.this).setTitle("修改昵称").setView(et)
						.setPositiveButton("确定", new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								// After trim, input of only spaces becomes "" and is refused with
								// a toast, and no request is made.
								nickname = et.getText().toString().trim();
								if ("".equals(nickname)) {
									Toast.makeText(Me_Setting.this, "昵称不能为空", Toast.LENGTH_SHORT).show();
								} else {
									// Shown before the thread starts; webHander dismisses it on
									// either reply.
									progressDialog.show();
									new NicknameThread().start();
								}
							}
						}).setNegativeButton("取消", null).create().show();
			}
		});
		// 退出登录: what Login keeps goes, and the me page shows 登录 again
		findViewById(R.id.out_btn).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				SharedPreferences.Editor editor = mySharedPreferences.edit();
				// All six keys go, "force" among them; any other keys in "jsnews" are kept.
				for (String key : new String[] { "account", "nickname", "username", "mobile", "image", "force" }) {
					editor.remove(key);
				}
				editor.commit();
				finish();
			}
		});
	}

	/**
	 * update_nickname gives null for a refusal and "" when nothing came back; only a value counts
	 * as done. update_nickname encodes the nickname for the query itself.
	 */
	class NicknameThread extends Thread {
		public void run() {
			// Only a flag reaches the handler; the nickname it saves is the field set before the
			// thread started.
			String value = WebServiceIml.update_nickname(Me_Setting.this, account, nickname);
			if (StringUtil.isNotNull(value)) {
				webHander.sendEmptyMessage(1);
			} else {
				webHander.sendEmptyMessage(2);
			}
		}
	}
}
