/*
 * Collects a contact name, phone number and gender for one event and submits the registration. The
 * submit button checks the inputs in a fixed order, reads the saved account from the "jsnews"
 * preferences, and then either asks the user to log in or starts a thread that calls
 * WebServiceIml.FW_ActivityRegisterSubmit. The thread posts REGISTER_SUCCUSE or REGISTER_LOSE to
 * mHandler, which closes the progress dialog and shows a result dialog or a toast. The event
 * number comes from the "activityNo" extra, read in onCreate.
 */
package com.prirolix.main;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Toast;

import com.rendanex.util.Util;
import com.prirolix.bean.CommonBean;
import com.prirolix.ui.Login;
import com.prirolix.webservice.WebServiceIml;
import com.ralvotro.multiphotopicker.util.MyEventUtil;

public class EventRegistrationActivity extends Activity implements android.view.View.OnClickListener {
	/**
	 * Message codes the submit thread posts to mHandler.
	 */
	private static final int REGISTER_SUCCUSE = 1;
	private static final int REGISTER_LOSE = 2;
	private EditText mContactText; // 联系人名称
	private EditText mPhoneText; // 联系人电话号码
	private RadioGroup mSwitchGenderButton; // 选择男女性别
	/**
	 * Holds the text of the checked radio button. The submit thread maps only "男" to 1 and "女" to
	 * 0, so any other label sends no request and is reported as failure.
	 */
	private String mSwitchGenderStr; // 性别字符串
	private String activityno;
	private Toast mToast;
	private ProgressDialog mProgressDialog;
	/**
	 * Captured on the main thread just before the submit thread starts, and read by that thread.
	 */
	private String contactStr;
	private String phoneStr;
	private String mAccount;
	/**
	 * The result dialog and the login prompt are each built on first need and shown again on later
	 * taps.
	 */
	private Dialog dialog;
	private Dialog dialog_login;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.event_registration_layout);
		initView();
		initData();
	}

	private void initData() {
		Intent intent = getIntent();
		activityno = intent.getStringExtra("activityNo");
	}

	private void initView() {
		findViewById(R.id.event_registration_back).setOnClickListener(this);
		mContactText = (EditText) findViewById(R.id.event_registration_contact_text);
		mPhoneText = (EditText) findViewById(R.id.event_registration_phone_number_text);
		mSwitchGenderButton = (RadioGroup) findViewById(R.id.event_registration_switch_gender_button);
		mSwitchGenderButton.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				RadioButton radioButton = (RadioButton) findViewById(checkedId);
				mSwitchGenderStr = radioButton.getText().toString();
			}
		});
		findViewById(R.id.submit_button).setOnClickListener(this);

		mProgressDialog = new ProgressDialog(this);
		mProgressDialog.setMessage("正在提交，请稍后...");
		mProgressDialog.setCanceledOnTouchOutside(false);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.event_registration_back:
			finish();
			break;
		case R.id.submit_button:
			// Checks stop at the first failure, in this order: empty contact, empty phone, no
			// gender chosen, then phone format according to MyEventUtil.isMobileNum.
			contactStr = mContactText.getText().toString().trim();
			phoneStr = mPhoneText.getText().toString().trim();
			if (TextUtils.isEmpty(contactStr)) {
				showToast(this, getResources().getString(R.string.event_registration_hint_no_empty_contact),
						Toast.LENGTH_SHORT);
			} else if (TextUtils.isEmpty(phoneStr)) {
				showToast(this, getResources().getString(R.string.event_registration_hint_no_empty_phonenumber),
						Toast.LENGTH_SHORT);
			} else if (TextUtils.isEmpty(mSwitchGenderStr)) {
				Toast.makeText(this, "性别必须选择。", Toast.LENGTH_SHORT).show();
			} else if (!MyEventUtil.isMobileNum(phoneStr)) {
				Toast.makeText(this, R.string.yuyue_hint_phone_is_ok, Toast.LENGTH_SHORT).show();
			} else {
				SharedPreferences sf = this.getSharedPreferences("jsnews", 0);
				final String account = sf.getString("account", "");
				// The second argument makes getString return "" when no account is stored, and
				// that is treated as not logged in.
				if (account == null || "".equals(account)) {
					if (dialog_login == null) {
						dialog_login = Util.showDialog(this, "提示", "请先登录您的账号", "取消", "确定");
						dialog_login.show();
						// The right button closes the prompt and opens the Login screen; the left
						// button only closes it.
						Button btOk_login = (Button) dialog_login.findViewById(R.id.bt_dialog_right);
						btOk_login.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								dialog_login.dismiss();
								Intent it = new Intent(EventRegistrationActivity.this, Login.class);
								EventRegistrationActivity.this.startActivity(it);
							}
						});
						Button btCancel = (Button) dialog_login.findViewById(R.id.bt_dialog_left);
						btCancel.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								dialog_login.dismiss();
							}
						});
					} else if (!dialog_login.isShowing()) {
						dialog_login.show();
					}
				} else {
					mAccount = account;
					// The progress dialog stays up until mHandler receives the thread's result.
					mProgressDialog.show();
					new FW_ActivityRegisterSubmitThread().start();
				}
			}
			break;
		}
	}

	private class FW_ActivityRegisterSubmitThread extends Thread {

		@Override
		public void run() {
			super.run();
			Message msg = new Message();
			CommonBean commonBean = null;
			// The gender label picks the numeric value sent to the server: 1 for "男" and 0 for
			// "女".
			if (mSwitchGenderStr.equals("男")) {
				commonBean = WebServiceIml.FW_ActivityRegisterSubmit(EventRegistrationActivity.this, mAccount,
						activityno, contactStr, phoneStr, 1);
			}
			if (mSwitchGenderStr.equals("女")) {
				commonBean = WebServiceIml.FW_ActivityRegisterSubmit(EventRegistrationActivity.this, mAccount,
						activityno, contactStr, phoneStr, 0);
			}
			Bundle data = new Bundle();
			if (commonBean != null) {
				// Only code "200", after trimming whitespace, counts as success. The server's
				// message is passed along either way, and a null bean produces the fixed failure
				// text instead.
				if (commonBean.getCode().trim().equals("200")) {
					msg.what = REGISTER_SUCCUSE;
				} else {
					msg.what = REGISTER_LOSE;
				}
				data.putString("Message", commonBean.getMessage());
				msg.setData(data);
			} else {
				data.putString("Message", "活动报名失败。");
				msg.what = REGISTER_LOSE;
				msg.setData(data);
			}
			mHandler.sendMessage(msg);
		}
	}

	Handler mHandler = new Handler(new Handler.Callback() {
		@Override
		public boolean handleMessage(Message msg) {
			String messagee;
			switch (msg.what) {
			case REGISTER_SUCCUSE:
				String message = msg.getData().getString("Message");
				mProgressDialog.dismiss();
				if (dialog == null) {
					// The left button closes this screen and opens MyEventActivity with the event
					// under the lowercase key "activityno". The right button only closes this
					// screen.
					dialog = Util.showDialog(EventRegistrationActivity.this, "提示", "提交成功，等待审核", "查看", "取消");
					dialog.show();
					Button chanKan = (Button) dialog.findViewById(R.id.bt_dialog_left);

					Button cancle = (Button) dialog.findViewById(R.id.bt_dialog_right);
					chanKan.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View view) {
							finish();
							Intent intent = new Intent();
							intent.putExtra("activityno", activityno);
							intent.setClass(EventRegistrationActivity.this, MyEventActivity.class);
							startActivity(intent);
						}
					});
					cancle.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							finish();
						}
					});
				} else if (!dialog.isShowing()) {
					dialog.show();
				}
				break;
			case REGISTER_LOSE:
				messagee = msg.getData().getString("Message");
				showToast(EventRegistrationActivity.this, messagee, Toast.LENGTH_SHORT);
				mProgressDialog.dismiss();
				break;
			}
			return false;
		}
	});

	/**
	 * Reuses one Toast, so a quick run of errors replaces the shown text instead of queuing new
	 * toasts.
	 */
	private void showToast(Context context, String text, int duration) {
		if (mToast == null) {
			mToast = Toast.makeText(context, text, duration);
		} else {
			mToast.setText(text);
			mToast.setDuration(duration);
		}
		mToast.show();
	}

}
