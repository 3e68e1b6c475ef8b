/*
 * Shows the details of one event registration. onCreate shows a loading dialog, reads activityno
 * from the launching intent and starts DY_ActivityRegisterDetailThread. That thread calls
 * WebServiceIml.DY_ActivityRegisterDetail with the id and the stored account, then stores the
 * result in mActivityRegisterBean. The handler then fills the state, submit time, name, sex and
 * mobile fields from that bean and dismisses the dialog.
 */
package com.prirolix.main;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.prirolix.adapter.CustomProgressDialog;
import com.prirolix.bean.ActivityRegisterBean;
import com.prirolix.webservice.WebServiceIml;

public class EventInfoActivity extends Activity {

	private String activityno;
	private ActivityRegisterBean mActivityRegisterBean;
	private TextView mEventState;
	private TextView mEventRegistrationTime;
	private TextView mEventPersonName;
	private TextView mEventPersonGende;
	private TextView mEventPersonPhoneNumber;
	
	private CustomProgressDialog progressDialog;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.event_info_layout);
		initView();
		initData();
	}

	private void initData() {
		// Null when the intent carries no "activityno" extra; it is passed to the service as is.
		activityno = getIntent().getStringExtra("activityno");
		new DY_ActivityRegisterDetailThread().start();
	}

	private void initView() {
		if (progressDialog == null) {
			progressDialog = CustomProgressDialog.createDialog(this);
			progressDialog.setMessage("正在加载中...");
			progressDialog.setCanceledOnTouchOutside(false);
		}
		// Shown here and only dismissed when the handler receives message 1 or 2.
		progressDialog.show();
		findViewById(R.id.event_back).setOnClickListener(
				onCreatClickBackListener());
		mEventState = (TextView) findViewById(R.id.event_state);
		mEventRegistrationTime = (TextView)findViewById(R.id.event_registration_time);
		mEventPersonName = (TextView)findViewById(R.id.event_person_name_id);
		mEventPersonGende = (TextView)findViewById(R.id.event_gender_id);
		mEventPersonPhoneNumber = (TextView)findViewById(R.id.event_phone_number_id);
	}

	@Override
	protected void onStart() {
		super.onStart();
	}
	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}

	private View.OnClickListener onCreatClickBackListener() {
		return new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The on-screen back button closes the screen the same way the system back key
				// does.
				finish();
			}
		};
	}
	
	private class DY_ActivityRegisterDetailThread extends Thread {
		@Override
		public void run() {
			super.run();
			// Same "jsnews" preference file and "account" key as the order list; empty string if
			// none is saved.
			SharedPreferences infos = getSharedPreferences("jsnews", MODE_PRIVATE);
			String account = infos.getString("account", "");
			mActivityRegisterBean = WebServiceIml.DY_ActivityRegisterDetail(
					EventInfoActivity.this, activityno, account);
			// Message 1 is sent for a non-null result. Otherwise message 2 closes the dialog and
			// the fields keep their layout text.
			if (mActivityRegisterBean != null) {
				Message msg = new Message();
				msg.what = 1;
				mHandler.sendMessage(msg);
			} else {
				Message msg = new Message();
				msg.what = 2;
				mHandler.sendMessage(msg);
			}

		}
	}

	/**
	 * Bound to the looper of the thread that creates the activity, so the views are touched there;
	 * the thread assigns mActivityRegisterBean before sending 1.
	 */
	Handler mHandler = new Handler(new Handler.Callback() {
		@Override
		public boolean handleMessage(Message msg) {
			switch (msg.what) {

			case 1:
				// The state keeps its layout text when the service gives an empty or null string;
				// the other four fields are set unconditionally, and a null value shows as empty.
				if (!TextUtils.isEmpty(mActivityRegisterBean.getStateStr()))
					mEventState.setText(mActivityRegisterBean.getStateStr());
				
				mEventRegistrationTime.setText(mActivityRegisterBean.getSubmitTimeStr());
				
				mEventPersonName.setText(mActivityRegisterBean.getName());
				
				mEventPersonGende.setText(mActivityRegisterBean.getSex());
				
				mEventPersonPhoneNumber.setText(mActivityRegisterBean.getMobile());
				
				progressDialog.dismiss();
				break;

			case 2:
				progressDialog.dismiss();
				break;

			default:
				break;
			}
			return false;
		}
	});

}
