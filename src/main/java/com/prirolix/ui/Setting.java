/*
 * Settings screen with a push-message toggle, cache cleanup, an about entry and a help guide.
 * Flipping the toggle shows a progress dialog and starts SetPushStateThread, which reports the
 * server reply to mHandler. Code 3 saves the requested state in UserInfo, and code 2 saves and
 * shows the opposite. Cache cleanup runs on CleanBufferThread, which clears ImageLoader's disk and
 * memory caches and then posts code 1 for a toast.
 */
package com.prirolix.ui;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.Window;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;
import android.widget.ToggleButton;

import com.prirolix.main.CommunityFragment;
import com.prirolix.main.R;
import com.prirolix.service.AlarmService;
import com.prirolix.service.UserInfo;
import com.prirolix.webservice.WebServiceIml;
import com.nostra13.universalimageloader.core.ImageLoader;

public class Setting extends Activity {

	private ImageView setting_back;
	private RelativeLayout rl_open_push, rl_clean, rl_about, rl_bangzhu;
	private ToggleButton sw_push_msg;
	private Context context;
	private ProgressDialog proDialog;
	/**
	 * The state the user asked for; mHandler saves either it or its opposite when the request
	 * ends.
	 */
	private boolean check;
	/**
	 * True only while mHandler flips the toggle back after a failure, so the listener ignores that
	 * change.
	 */
	private boolean reverting;
	private ProgressDialog progressDialog;
	private String resultString;
	private UserInfo uInfo;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_setting);

		context = this;
		uInfo = new UserInfo(context);

		progressDialog = new ProgressDialog(context);
		progressDialog.setMessage("请稍候......");
		setView();
	}

	private void setView() {
		setting_back = (ImageView) findViewById(R.id.setting_back);
		rl_open_push = (RelativeLayout) findViewById(R.id.rl_open_push);
		rl_clean = (RelativeLayout) findViewById(R.id.rl_clean);
		rl_about = (RelativeLayout) findViewById(R.id.rl_about);
		rl_bangzhu = (RelativeLayout) findViewById(R.id.rl_bangzhu);
		sw_push_msg = (ToggleButton) findViewById(R.id.sw_push_msg);

		// 设置返回按钮监听
		ImageView back = (ImageView) findViewById(R.id.setting_back);
		back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				Setting.this.finish();
			}
		});

		// The saved state is applied before the listener is attached below, so opening the screen
		// sends no request.
		if (uInfo.getPushMsg())
			sw_push_msg.setChecked(true);

		rl_clean.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				proDialog = ProgressDialog.show(context, "请稍等", "正在清理缓存...");
				new CleanBufferThread().start();
			}
		});

		rl_about.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent it = new Intent(Setting.this, CommunityFragment.class);
				startActivity(it);
			}
		});

		rl_bangzhu.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent it = new Intent(Setting.this, GuideActivity.class);
				it.putExtra("iswhere", "00");
				startActivity(it);
			}
		});

		sw_push_msg
				.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

					@Override
					public void onCheckedChanged(CompoundButton buttonView,
							boolean isChecked) {
						if (reverting)
							return;
						check = isChecked;
						progressDialog.show();
						new SetPushStateThread().start();

						// AlarmService starts as soon as the toggle is turned on, before the
						// server answers; turning it off starts or stops nothing here.
						if (isChecked) {

							Intent intent = new Intent(context,
									AlarmService.class);
							startService(intent);
						}
					}
				});

	}

	class CleanBufferThread extends Thread {
		@Override
		public void run() {
			try {
				// Waits 2000 ms before clearing, so the cleanup dialog stays up at least that
				// long.
				sleep(2000);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
			ImageLoader.getInstance().clearDiscCache();
			ImageLoader.getInstance().clearMemoryCache();

			// proDialog is the cleanup dialog, separate from progressDialog, which the push toggle
			// uses.
			proDialog.dismiss();
			mHandler.sendEmptyMessage(1);
		}
	}

	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				Toast.makeText(context, "已经成功清除缓存。", Toast.LENGTH_SHORT).show();
				break;
			case 2:
				if (progressDialog.isShowing())
					progressDialog.dismiss();

				// On failure the opposite of the request is saved, and the toggle is switched
				// back without sending a new request.
				uInfo.setPushMsg(!check);
				reverting = true;
				sw_push_msg.setChecked(!check);
				reverting = false;
				Toast.makeText(context, "设置失败。", Toast.LENGTH_SHORT).show();
				break;
			case 3:
				if (progressDialog.isShowing())
					progressDialog.dismiss();

				uInfo.setPushMsg(check);
				break;
			}
		}
	};

	class SetPushStateThread extends Thread {

		@Override
		public void run() {
			resultString = WebServiceIml.SetDeviceOpenStatus(uInfo.getUserId(),
					sw_push_msg.isChecked() ? "1" : "0", context);
			// An empty reply counts as failure (message 2), and any other text counts as success
			// (message 3).
			if (resultString.equals("")) {
				mHandler.sendEmptyMessage(2);
			} else {
				mHandler.sendEmptyMessage(3);
			}
		}

	}
}
