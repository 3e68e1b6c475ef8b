/*
 * Shows the comment list for one article and lets a logged-in user submit a new comment. onCreate
 * reads the article ids from the Intent and the account from the "jsnews" preferences, then starts
 * a background thread to load comments. The load and submit threads never touch the list views;
 * they only send numbered messages to webHander, which updates the screen. Codes 1 and 2 report a
 * load with or without comments, and codes 4 and 5 report whether a submission returned a result.
 */
package com.prirolix.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.rendanex.util.Util;
import com.prirolix.adapter.Lay2_LIstView_Adapter;
import com.prirolix.bean.News_commnetBean;
import com.prirolix.main.R;
import com.prirolix.main.TabActivity;
import com.prirolix.webservice.WebServiceIml;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Pinlun_List extends Activity {

	EditText goPinlun;
	ImageView go;
	ImageView iv;
	TextView tv;
	Button pinlun_list_noshuju;
	// 提示登录框
	Dialog dialog_login;
	String account;
	/**
	 * list_id2 is used to fetch comments and list_id to submit one, so the caller must supply both
	 * extras.
	 */
	String list_id, list_id2, title;
	// 分享时图片地址
	String share_image;
	/**
	 * Written by PinlunThread before it sends code 1, and read by webHander when that code
	 * arrives.
	 */
	List<News_commnetBean> newslist_result;
	ListView mListView;

	/**
	 * Rows for the adapter, one map per comment; the list is only appended to, never cleared.
	 */
	List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
	SharedPreferences sharedPreferences;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.pinlun_list);
		TabActivity.MyApplication.getInstance().addActivity(this);

		mListView = (ListView) findViewById(R.id.pinlun_list_listView);
		goPinlun = (EditText) findViewById(R.id.pinlun_list_gopinlun);
		go = (ImageView) findViewById(R.id.pinlun_list_go);
		iv = (ImageView) findViewById(R.id.pinlun_list_iv);
		tv = (TextView) findViewById(R.id.pinlun_list_tv);
		pinlun_list_noshuju = (Button) findViewById(R.id.pinlun_list_noshuju);

		// 文章的id
		Intent it = getIntent();
		list_id = it.getStringExtra("list_id");

		list_id2 = it.getStringExtra("list_id2");
		title = it.getStringExtra("title_name");
		System.out.println("id=" + list_id);

		// 用于存储用户信息
		sharedPreferences = this.getSharedPreferences("jsnews",
				Context.MODE_PRIVATE);
		// An empty string means no user is logged in; the load request is still sent with it.
		account = sharedPreferences.getString("account", "");
		share_image = sharedPreferences.getString("image", "");

		ImageView back = (ImageView) findViewById(R.id.pinlun_list_back);

		back.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				finish();
			}
		});
		// Without a connection nothing is loaded and the empty-state views stay as the layout
		// defines them.
		if (Util.isNetworkConnected(this)) {
			new PinlunThread().start();
		} else {
			Toast.makeText(Pinlun_List.this, "请检查网络", Toast.LENGTH_LONG).show();
		}
		// 点击评论按钮
		go.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// Read again on every click so that a login finished in the Login screen takes
				// effect without recreating this activity.
				account = sharedPreferences.getString("account", "");
				if (account.equals("")) {
					// The dialog and its button listeners are built only once; later clicks just
					// show the same dialog again if it is hidden.
					if (dialog_login == null) {
						dialog_login = Util.showDialog(Pinlun_List.this, "提示",
								"请先登录您的账号", "取消", "确定");
						// 显示dialog
						dialog_login.show();

						// 确定
						Button btOk_login = (Button) dialog_login
								.findViewById(R.id.bt_dialog_right);
						btOk_login.setOnClickListener(new OnClickListener() {

							@Override
							public void onClick(View v) {
								// 关闭dialog
								dialog_login.dismiss();
								Intent it = new Intent(Pinlun_List.this,
										Login.class);
								startActivity(it);
							}
						});

						// 取消
						Button btCancel = (Button) dialog_login
								.findViewById(R.id.bt_dialog_left);
						btCancel.setOnClickListener(new OnClickListener() {

							@Override
							public void onClick(View v) {
								// 关闭dialog
								dialog_login.dismiss();
							}
						});
					} else {
						if (!dialog_login.isShowing()) {
							dialog_login.show();
						}
					}
				} else {
					// Checks run in order: login, then network, then non-empty text; only when all
					// pass is a submission thread started.
					if (Util.isNetworkConnected(Pinlun_List.this)) {
						// 如果评论的值为空
						if (goPinlun.getText().toString().equals("")) {
							// 提示评论内容不能为空
							Toast.makeText(Pinlun_List.this, "内容不能为空",
									Toast.LENGTH_LONG).show();
						} else {
							new PinluncThread().start();
						}

					} else {
						Toast.makeText(Pinlun_List.this, "请检查网络",
								Toast.LENGTH_LONG).show();
					}
				}

			}
		});
	}

	class PinlunThread extends Thread {
		public void run() {
			// Runs off the main thread; an empty result is reported as code 2 instead of building
			// an empty adapter.
			newslist_result = WebServiceIml.news_commnet(Pinlun_List.this,
					list_id2, account);
			if (newslist_result.size() > 0) {
				Message msg = new Message();
				msg.what = 1;
				webHander.sendMessage(msg);
			} else {
				Message msg = new Message();
				msg.what = 2;
				webHander.sendMessage(msg);
			}

		}
	}

	class PinluncThread extends Thread {
		public void run() {
			// The trailing "1" is passed to the service unchanged; any non-null reply counts as
			// success.
			String pinlun_result = WebServiceIml.comment_submit(
					Pinlun_List.this, account, list_id, goPinlun.getText()
							.toString(), "1");
			if (pinlun_result != null) {
				Message msg = new Message();
				msg.what = 4;
				webHander.sendMessage(msg);
			} else {
				Message msg = new Message();
				msg.what = 5;
				webHander.sendMessage(msg);
			}

		}
	}

	/**
	 * Created as a field, so it is bound to the main thread's looper, and handleMessage can safely
	 * change views that the worker threads must not touch.
	 */
	private Handler webHander = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			// 有评论时执行
			case 1:
				try {
					iv.setVisibility(View.GONE);
					tv.setVisibility(View.GONE);
					// Copies each bean's fields into a map under the keys the adapter reads,
					// keeping the service's order.
					for (int i = 0; i < newslist_result.size(); i++) {
						Map<String, Object> map = new HashMap<String, Object>();
						map.put("title", newslist_result.get(i).getContent());
						map.put("user_name", newslist_result.get(i)
								.getUser_name());
						map.put("praise", newslist_result.get(i).getPraise());
						map.put("add_time", newslist_result.get(i)
								.getAdd_time());
						map.put("article_id", newslist_result.get(i)
								.getArticle_id());
						map.put("head_url", newslist_result.get(i)
								.getHead_url());
						map.put("ispraise", newslist_result.get(i)
								.getIspraise());
						list.add(map);
					}

					// The adapter also gets the account and share image so each row can act for
					// the current user; "2" is passed as given.
					Lay2_LIstView_Adapter adapter = new Lay2_LIstView_Adapter(
							Pinlun_List.this, list, account, share_image, "2");
					mListView.setAdapter(adapter);
				} catch (Exception e) {
					e.printStackTrace();
				}
				break;
			// 无评论时执行
			case 2:
				try {
					// For an empty result this button is hidden and the iv/tv empty-state pair is
					// shown instead.
					pinlun_list_noshuju.setVisibility(View.GONE);
					iv.setVisibility(View.VISIBLE);
					tv.setVisibility(View.VISIBLE);
				} catch (Exception e) {
					e.printStackTrace();
				}
				break;
			// 提交评论时执行
			case 4:
				try {
					Toast.makeText(Pinlun_List.this, "评论审核中，谢谢",
							Toast.LENGTH_LONG).show();
					// The input is cleared only on success, so after a failure the user can retry
					// without retyping.
					goPinlun.setText("");
				} catch (Exception e) {
					e.printStackTrace();
				}
				break;
			// The service returned null for the submission; the typed text is kept.
			case 5:

				Toast.makeText(Pinlun_List.this, "评论失败", Toast.LENGTH_LONG)
						.show();
				break;
			}
		}

	};

}
