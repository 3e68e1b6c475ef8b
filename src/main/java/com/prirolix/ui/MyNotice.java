package com.prirolix.ui;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.rendanex.util.Util;
import com.prirolix.adapter.MyNoticeAdapter;
import com.prirolix.bean.MynoticeBean;
import com.prirolix.main.R;
import com.prirolix.webservice.WebServiceIml;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Lists the saved account's notices, filtered by type. Tapping a row opens MyNotice_detail with
 * that row's fields.
 */
public class MyNotice extends Activity {
	ImageView back;
	SharedPreferences sharedPreferences;
	MyNoticeAdapter adapter;
	List<MynoticeBean> newslist_result;
	List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
	Button all, weidu;
	String account;

	// intent传值
	List<String> intent_name = new ArrayList<String>();
	/**
	 * These run parallel to list: index i in each belongs to row i, which the item click relies
	 * on.
	 */
	List<String> intent_id = new ArrayList<String>();
	List<String> intent_content = new ArrayList<String>();
	List<String> intent_date = new ArrayList<String>();
	RelativeLayout mynotice_nodata;

	// 已读未读
	String type = "2";// 0全部，2未读

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.mynotice);
		mListView = (ListView) findViewById(R.id.mynotice_lv);
		mynotice_nodata = (RelativeLayout) findViewById(R.id.mynotice_nodata);

		back = (ImageView) findViewById(R.id.mynotice_back);
		back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				finish();
			}
		});
		sharedPreferences = getSharedPreferences("jsnews", MODE_PRIVATE);
		// Empty string when no account is stored; it is sent to the service as is.
		account = sharedPreferences.getString("account", "");
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {
				// arg2 is the row position, used as the index into the parallel lists.
				System.out.println(intent_id.get(arg2).toString());
				Intent it = new Intent(MyNotice.this, MyNotice_detail.class);
				it.putExtra("intent_name", intent_name.get(arg2).toString());
				it.putExtra("intent_content", intent_content.get(arg2)
						.toString());
				it.putExtra("intent_date", intent_date.get(arg2).toString());
				it.putExtra("intent_id", intent_id.get(arg2).toString());
				startActivity(it);
			}
		});
		weidu = (Button) findViewById(R.id.mynotice_weidu);
		all = (Button) findViewById(R.id.mynotice_all);
		weidu.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				weidu.setBackgroundResource(R.drawable.qiehuan_cur);
				weidu.setTextColor(Color.parseColor("#0085da"));
				all.setBackgroundColor(Color.parseColor("#00000000"));
				all.setTextColor(Color.parseColor("#ffffff"));
				type = "2";
				newslist_result.clear();
				list.clear();
				adapter.notifyDataSetChanged();
				new getNoticeThread().start();
			}
		});
		all.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				all.setBackgroundResource(R.drawable.qiehuan_cur);
				all.setTextColor(Color.parseColor("#0085da"));
				weidu.setBackgroundColor(Color.parseColor("#00000000"));
				weidu.setTextColor(Color.parseColor("#ffffff"));
				type = "0";
				newslist_result.clear();
				list.clear();
				adapter.notifyDataSetChanged();
				new getNoticeThread().start();
			}
		});
	}

	// 从detail返回刷新页面
	@Override
	protected void onResume() {
		super.onResume();
		// onResume also runs right after onCreate, so this is the first load as well.
		if (Util.isNetworkConnected(this)) {
			// A non-empty list means a response and an adapter already exist, so clearing here
			// cannot hit null. It also resets the filter to unread.
			if (list.size() > 0) {
				type = "2";
				newslist_result.clear();
				list.clear();
				adapter.notifyDataSetChanged();
			}
			new getNoticeThread().start();
		} else {
			Toast.makeText(this, "请检查网络", Toast.LENGTH_LONG).show();
		}
	}

	class getNoticeThread extends Thread {
		public void run() {
			newslist_result = WebServiceIml.Mynotice(MyNotice.this, account,
					type, "1");
			// what=2 is sent on a null response. The handler ignores it, so the previous rows
			// stay.
			if (newslist_result != null) {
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

	ListView mListView;

	private Handler webHander = new Handler() {

		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			case 1:
				try {
					// the item lists are rebuilt together with list
					intent_name.clear();
					intent_id.clear();
					intent_content.clear();
					intent_date.clear();
					// list itself is not cleared here. Every caller clears it before starting
					// getNoticeThread, so rows are not doubled.
					for (int i = 0; i < newslist_result.size(); i++) {
						Map<String, Object> map = new HashMap<String, Object>();
						map.put("title", newslist_result.get(i).getMsg_Title());
						map.put("content",
								newslist_result.get(i).getMsg_Content());
						map.put("isnew", newslist_result.get(i).getIsNew());
						map.put("add_time", newslist_result.get(i).getSengTime());
						map.put("sender", newslist_result.get(i).getSender());
						intent_name.add(newslist_result.get(i).getSender());
						intent_id.add(newslist_result.get(i).getId());
						intent_content.add(newslist_result.get(i)
								.getMsg_Content());
						intent_date
								.add(newslist_result.get(i).getSengTime());
						list.add(map);
					}
					// A new adapter over the same list is set on each response.
					adapter = new MyNoticeAdapter(MyNotice.this, list);
					mListView.setAdapter(adapter);
					if (newslist_result.size() > 0) {
						mynotice_nodata.setVisibility(View.GONE);
					} else {
						mynotice_nodata.setVisibility(View.VISIBLE);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				break;
			case 2:
				break;
			}
		};
	};
}
