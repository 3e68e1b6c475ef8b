/*
 * Shows the comments for a news item and lets a logged-in user post one. The ids and account come
 * from the "jsnews" preferences. PinlunThread fetches comments off the main thread into
 * newslist_result and posts code 1 (some) or 2 (none) to webHander. PinluncThread submits the
 * typed text and posts 4 (non-null reply) or 5 (null). webHander runs on the main thread, so only
 * it touches the views: it builds one map per comment for Lay2_LIstView_Adapter, toggles the
 * empty-state views or shows a toast.
 */
package com.prirolix.ui;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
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

public class LayView2 extends Activity {
	ImageView go_pinlun, iv;
	ListView mListView;
	List<News_commnetBean> newslist_result;
	/**
	 * Rows for the adapter, one map per comment; case 1 appends to it without clearing.
	 */
	List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
	SharedPreferences sharedPreferences;
	/**
	 * list_id selects which comments to fetch; list_id2 is the id a new comment is submitted
	 * under.
	 */
	String list_id, list_id2, title;
	EditText goPinlun;
	TextView tv;
	String account;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.lay2);
		TabActivity.MyApplication.getInstance().addActivity(this);

		mListView = (ListView) findViewById(R.id.lay2_listView);
		goPinlun = (EditText) findViewById(R.id.lay2_gopinlun);
		go_pinlun = (ImageView) findViewById(R.id.lay2_go);
		iv = (ImageView) findViewById(R.id.lay2_iv);
		tv = (TextView) findViewById(R.id.lay2_tv);

		// Mode 0 is MODE_PRIVATE; missing keys read as "", and an empty account is treated as not
		// logged in.
		sharedPreferences = this.getSharedPreferences("jsnews", 0);
		list_id = sharedPreferences.getString("list_id", "");
		list_id2 = sharedPreferences.getString("list_id2", "");
		title = sharedPreferences.getString("list_title", "");
		account = sharedPreferences.getString("account", "");
		// Comments are fetched only when connected; otherwise a toast is shown and the list stays
		// empty.
		if (Util.isNetworkConnected(this)) {

			new PinlunThread().start();

		} else {

			Toast.makeText(LayView2.this, "请检查网络", Toast.LENGTH_LONG).show();
		}
		go_pinlun.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// Checks run in this order: logged in, then network, then non-empty text; only
				// when all pass is a submit thread started.
				if(account.equals("")){
					Toast.makeText(LayView2.this, "请先登录", Toast.LENGTH_LONG).show();
				}else{
					if (Util.isNetworkConnected(LayView2.this)) {

						// Only exactly empty text is refused; text of only spaces is sent.
						if (goPinlun.getText().toString().equals("")) {
							Toast.makeText(LayView2.this, "内容不能为空", Toast.LENGTH_LONG)
									.show();
						} else {
							new PinluncThread().start();
						}

					} else {

						Toast.makeText(LayView2.this, "请检查网络", Toast.LENGTH_LONG)
								.show();
					}
	
				}
			
			}
		});

	}

	class PinlunThread extends Thread {

		@Override
		public void run() {
			// Runs on the worker thread; the result is kept in a field that webHander reads after
			// the message arrives.
			newslist_result = WebServiceIml.news_commnet(LayView2.this,
					list_id, account);
			// A non-empty list gives code 1 and an empty one gives code 2.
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

		@Override
		public void run() {

			// Sends the account, list_id2, the typed text and "1"; any non-null reply counts as
			// success (code 4), null as failure (code 5).
			String	url = WebServiceIml.comment_submit(LayView2.this, account,
					list_id2, goPinlun.getText().toString(), "1");

			if (url != null) {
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
	 * Created with the default constructor while the activity is built on the main thread, so
	 * handleMessage runs there and may update views.
	 */
	private Handler webHander = new Handler() {
		@Override
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			// Hides the empty-state image and text, then copies seven fields of each comment into
			// a map; three comments give three maps appended to list.
			case 1:
				try {
					iv.setVisibility(View.GONE);
					tv.setVisibility(View.GONE);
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
						map.put("head_url", newslist_result.get(i).getHead_url());
						map.put("ispraise", newslist_result.get(i).getIspraise());
						list.add(map);
					}

					// The adapter gets the rows, the account, an empty string and "2".
					Lay2_LIstView_Adapter adapter = new Lay2_LIstView_Adapter(
							LayView2.this, list, account, "", "2");
					mListView.setAdapter(adapter);

				} catch (Exception e) {
					e.printStackTrace();
				}
				break;
			// No comments: show the empty-state image and text.
			case 2:
				try {
					iv.setVisibility(View.VISIBLE);
					tv.setVisibility(View.VISIBLE);
				} catch (Exception e) {
					e.printStackTrace();
				}
				break;

			case 4:
				try {
					
					// After a successful submit the toast is shown and the input is cleared.
					Toast.makeText(LayView2.this, "评论审核中，谢谢", Toast.LENGTH_LONG).show();
					goPinlun.setText("");
				} catch (Exception e) {
					e.printStackTrace();
				}
				break;

			case 5:
				Toast.makeText(LayView2.this, "评论失败", Toast.LENGTH_LONG).show();
				break;

			// Any other code, including 3, which nothing sends, is ignored.
			default:
				break;
			}
		}
	};

}
