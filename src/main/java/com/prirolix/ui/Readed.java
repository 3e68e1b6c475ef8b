/*
 * Lists news items for the account saved in shared preferences, fetching them page by page off the
 * UI thread and appending them to a pull-down list. GetListThread calls
 * WebServiceIml.news_listOwnRead with uid and pageNo, and posts any non-null result to webHander.
 * webHander appends that page to the adapter and shows or hides the load-more footer.
 * Pull-to-refresh and load-more each wait on a worker thread, then post to mUIHandler, which
 * resets or advances pageNo and starts another fetch. Tapping a row opens a detail screen chosen
 * from the tapped item's fields.
 */
package com.prirolix.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Toast;

import com.rendanex.util.PullDownView;
import com.rendanex.util.PullDownView.OnPullDownListener;
import com.rendanex.util.Util;
import com.prirolix.adapter.ReadAdapter;
import com.prirolix.bean.News_listBean;
import com.prirolix.bean.ReadBean;
import com.prirolix.main.R;
import com.prirolix.main.TabActivity;
import com.prirolix.webservice.WebServiceIml;

import java.util.ArrayList;
import java.util.List;

public class Readed extends Activity implements OnPullDownListener,
		OnItemClickListener {
	private static final int WHAT_DID_LOAD_DATA = 0;
	private static final int WHAT_DID_REFRESH = 1;
	private static final int WHAT_DID_MORE = 2;
	ListView listview;
	/**
	 * One-based page number sent with each fetch; a refresh sets it back to 1, and each load-more
	 * adds 1 before a new GetListThread reads it.
	 */
	int pageNo = 1;
	List<News_listBean> newslist_result;
	ReadBean readBean;
	/**
	 * Account read from the "jsnews" preferences in onCreate; it is an empty string when none is
	 * stored, and it is passed unchanged to every list fetch.
	 */
	String uid;
	private PullDownView mPullDownView;
	SharedPreferences sharedPreferences;
	ReadAdapter adapter;
	List<News_listBean> adapterLists;
	private ViewPager mRecommendPage;
	FrameLayout frameLayout;
	/**
	 * Rows shown by the adapter; the row-click handler reads items from this list by position.
	 */
	private List<News_listBean> list = new ArrayList<News_listBean>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.readed);
		TabActivity.MyApplication.getInstance().addActivity(this);
		sharedPreferences = getSharedPreferences("jsnews", Context.MODE_PRIVATE);
		uid = sharedPreferences.getString("account", "");
		frameLayout = (FrameLayout) this.findViewById(R.id.framelayout);
		mRecommendPage = (ViewPager) findViewById(R.id.main_activity_recommend_page);
		// The frame layout and recommend pager are hidden, and the list itself stays hidden until
		// a fetch returns at least one item.
		frameLayout.setVisibility(View.GONE);
		mRecommendPage.setVisibility(View.GONE);

		mPullDownView = (PullDownView) findViewById(R.id.readed_listview);
		mPullDownView.setOnPullDownListener(this);
		mPullDownView.setVisibility(View.GONE);
		listview = mPullDownView.getListView();
		listview.setOnItemClickListener(this);

		ImageView back = (ImageView) findViewById(R.id.readed_back);
		back.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				finish();
			}
		});

		adapter = new ReadAdapter(this, list, Util.getWidth(this), 1);
		listview.setAdapter(adapter);

		mPullDownView.enableAutoFetchMore(true, 1);

		mPullDownView.setHideFooter();
		mPullDownView.setShowFooter();
		mPullDownView.setHideHeader();
		mPullDownView.setShowHeader();

		// This listener replaces the activity that was set as listener above, so the activity's
		// empty onItemClick never runs for row taps.
		listview.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {
				try {
					// Row positions are shifted down by one before indexing, so a tap at position
					// 1 opens list entry 0. An item with non-empty related ids opens PicDetail.
					// Otherwise a special item goes to ZhuantiActivity when specialshow is 1 and
					// to LayView1 when it is not, and a regular item goes to LayView1.
					if (!list.get(arg2 - 1).getRelateids().equals("")) {
						Intent it = new Intent(Readed.this, PicDetail.class);
						it.putExtra("newsno", list.get(arg2 - 1).getNewno()
								.toString());
						it.putExtra("id", list.get(arg2 - 1).getRelateids());
						it.putExtra("title", list.get(arg2 - 1).getTitle());
						startActivity(it);
					} else {
						if (list.get(arg2 - 1).getIs_special() == 1) {
							if (list.get(arg2 - 1).getSpecialshow() == 1) {
								Intent it = new Intent(Readed.this,
										ZhuantiActivity.class);
								// The special-topic screen gets the subtitle as its title_name,
								// while LayView1 gets the title.
								it.putExtra("title_name", list.get(arg2 - 1)
										.getSubtitle().toString());
								it.putExtra("list_id2", list.get(arg2 - 1)
										.getId().toString());
								it.putExtra("list_id", list.get(arg2 - 1)
										.getNewno().toString());
								it.putExtra("keywords", list.get(arg2 - 1)
										.getKeyword().toString());
								it.putExtra("state", "2");
								startActivity(it);
							} else {
								Intent it = new Intent(Readed.this,
										LayView1.class);
								it.putExtra("title_name", list.get(arg2 - 1)
										.getTitle().toString());
								it.putExtra("list_id2", list.get(arg2 - 1)
										.getId().toString());
								it.putExtra("list_id", list.get(arg2 - 1)
										.getNewno().toString());
								it.putExtra("keywords", list.get(arg2 - 1)
										.getKeyword().toString());
								it.putExtra("state", "2");
								startActivity(it);
							}
						} else {
							Intent it = new Intent(Readed.this, LayView1.class);
							it.putExtra("title_name", list.get(arg2 - 1)
									.getTitle().toString());
							it.putExtra("list_id2", list.get(arg2 - 1).getId()
									.toString());
							it.putExtra("list_id", list.get(arg2 - 1).getNewno()
									.toString());
							it.putExtra("keywords", list.get(arg2 - 1)
									.getKeyword().toString());
							it.putExtra("state", "2");
							startActivity(it);
						}
					}
				} catch (Exception e) {
					// Any exception in the branches above, such as a null related-ids value making
					// equals throw, falls back to opening LayView1 with the same extras as a plain
					// item.
					Intent it = new Intent(Readed.this, LayView1.class);
					it.putExtra("title_name", list.get(arg2 - 1).getTitle()
							.toString());
					it.putExtra("list_id2", list.get(arg2 - 1).getId()
							.toString());
					it.putExtra("list_id", list.get(arg2 - 1).getNewno()
							.toString());
					it.putExtra("keywords", list.get(arg2 - 1).getKeyword()
							.toString());
					it.putExtra("state", "2");
					startActivity(it);
					e.printStackTrace();
				}
			}
		});

		// Loads page 1 on creation; the result reaches the list through webHander.
		new GetListThread().start();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
	}

	@Override
	public void onRefresh() {
		// Waits briefly, then ends the refresh and notifies the UI handler
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					// The pause runs on the worker thread, so the UI thread keeps drawing during
					// the two seconds.
					Thread.sleep(2000);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
				mPullDownView.RefreshComplete();
				// mUIHandler handles WHAT_DID_REFRESH by clearing the list and reloading page 1.
				Message msg = mUIHandler.obtainMessage(WHAT_DID_REFRESH);
				msg.obj = "After refresh " + System.currentTimeMillis();
				msg.sendToTarget();
			}
		}).start();
	}

	@Override
	public void onMore() {
		// Waits briefly, then asks the UI handler to load the next page
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					Thread.sleep(2000);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
				// mUIHandler handles WHAT_DID_MORE by advancing pageNo and fetching that page,
				// whose items are appended to the existing rows rather than replacing them.
				mPullDownView.notifyDidMore();
				Message msg = mUIHandler.obtainMessage(WHAT_DID_MORE);
				msg.obj = "After more " + System.currentTimeMillis();
				msg.sendToTarget();
			}
		}).start();
	}

	/**
	 * Receives fetched pages from GetListThread on the UI thread, where all adapter and view
	 * changes are made.
	 */
	private Handler webHander = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 2:

				try {
					readBean = (ReadBean) msg.obj;
					// An empty page only shows a toast and leaves the current rows and footer as
					// they are.
					if (readBean.getNews_listBean().size() == 0) {
						Toast.makeText(Readed.this, "没有数据", Toast.LENGTH_LONG)
								.show();
					}
					if (readBean.getNews_listBean().size() != 0) {
						mPullDownView.setVisibility(View.VISIBLE);
						// An isLast value of 1 marks the final page, so the load-more footer is
						// hidden; any other value shows both footer and header again.
						if (readBean.getIsLast() == 1) {// 判断是否有更多数据显示
							mPullDownView.setHideFooter();
						} else {
							mPullDownView.setShowFooter();
							mPullDownView.setShowHeader();

						}
						// Items are gathered in temp and appended with one addAll. This block runs
						// only for a non-empty page, so the loop runs at least once and sets
						// adapterLists before addAll uses it.
						List<News_listBean> temp = new ArrayList<News_listBean>();
						for (News_listBean good : readBean.getNews_listBean()) {
							adapterLists = adapter.getRushGoodsBean();
							temp.add(good);
						}
						adapterLists.addAll(temp);
						adapter.notifyDataSetChanged();
					}
				} catch (Exception e) {
					// Failures here, such as a null item list, are only printed, so the list keeps
					// what it already showed.
					e.printStackTrace();
				}
			}

		}
	};

	private Handler mUIHandler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case WHAT_DID_REFRESH:
				// Refresh example: after two load-mores pageNo is 3; this sets it back to 1 and
				// empties the rows before page 1 is fetched again.
				pageNo = 1;
				adapter.getRushGoodsBean().clear();
				adapter.notifyDataSetChanged();
				new GetListThread().start();
				break;
			case WHAT_DID_MORE:
				pageNo = pageNo + 1;
				new GetListThread().start();
				break;
			}
		}
	};

	/**
	 * Fetches one page for uid at the current pageNo, passing the screen width. It reads pageNo
	 * only when it runs, so a change made by mUIHandler just before start is picked up.
	 */
	class GetListThread extends Thread {
		public void run() {
			ReadBean result = null;
			try {
				// Runs off the UI thread and passes its own result in the message, which
				// webHander then reads.
				result = WebServiceIml.news_listOwnRead(Readed.this, uid,
						pageNo, Util.getWidth(getApplicationContext()));
			} catch (Exception e) {
				// When the call throws, result stays null, no message is posted and the list is
				// left unchanged.
				e.printStackTrace();
			}
			// A message is posted only when this fetch returned a non-null result.
			if (result != null) {
				Message msg = new Message();
				// A what value of 2 is the only case webHander handles.
				msg.what = 2;
				msg.obj = result;
				webHander.sendMessage(msg);

			}

		}
	}
}
