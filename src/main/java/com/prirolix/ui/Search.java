/*
 * Runs a keyword news search screen. On start a background thread fetches hot words into a grid,
 * and typing a keyword or tapping a hot word starts another thread that fetches a page of results
 * for the text in the edit field. Both threads store their result in a field and post a message to
 * webHander, which on the main thread appends the items to the grid or list adapter and shows the
 * pull-down list. A pull-to-refresh waits two seconds, then mUIHandler clears the list and fetches
 * page 1 again. Tapping a result opens a picture, topic or article screen chosen from the item's
 * fields, and back returns to TabActivity.
 */
package com.prirolix.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.rendanex.util.PullDownView;
import com.rendanex.util.Util;
import com.prirolix.adapter.SeachAdapter;
import com.prirolix.adapter.Seach_listAdapter;
import com.prirolix.bean.HotWordListBean;
import com.prirolix.bean.News_listBean;
import com.prirolix.main.R;
import com.prirolix.main.TabActivity;
import com.prirolix.webservice.WebServiceIml;

import java.util.ArrayList;
import java.util.List;

public class Search extends Activity implements PullDownView.OnPullDownListener,
		AdapterView.OnItemClickListener {
	/**
	 * Latest page fetched by GetListThread; it is written on the worker thread and read by
	 * webHander once WHAT_DID_MORE arrives.
	 */
	List<News_listBean> newslist_result;
	List<HotWordListBean> hotWordList;
	ImageView search_btn, search_canel;
	EditText et;
	TextView hotword;
	GridView gv;
	ImageView hotword_line;
	ListView listview;
	/**
	 * Page sent by GetListThread; each new search and each refresh set it back to 1.
	 */
	int pageNo = 1;
	private PullDownView mPullDownView;
	FrameLayout frameLayout;
	private ViewPager mRecommendPage;
	Seach_listAdapter sl;
	SeachAdapter sa;
	

	/**
	 * Backing list handed to the result adapter sl, and the list the result click handler indexes
	 * into.
	 */
	private List<News_listBean> list = new ArrayList<News_listBean>();

	/**
	 * Both are taken from the adapters' getRushGoodsBean() when results arrive; adapterLists stays
	 * null until the first non-empty page, which is why the search paths check it before clearing.
	 */
	List<News_listBean> adapterLists;
	List<HotWordListBean> adapterLists_hot;

	/**
	 * Message codes shared by webHander and mUIHandler; webHander also uses 3 for loaded hot
	 * words.
	 */
	private static final int WHAT_DID_LOAD_DATA = 0;
	private static final int WHAT_DID_REFRESH = 1;
	private static final int WHAT_DID_MORE = 2;
	/**
	 * Starting backing list of the hot-word grid adapter sa.
	 */
	private List<HotWordListBean> list_hot = new ArrayList<HotWordListBean>();

	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		setContentView(R.layout.seach);
		TabActivity.MyApplication.getInstance().addActivity(Search.this);
		search_btn = (ImageView) findViewById(R.id.seach_btn);
		search_canel = (ImageView) findViewById(R.id.seach_canel);
		et = (EditText) findViewById(R.id.seach_et);
		hotword = (TextView) findViewById(R.id.hotword);
		hotword_line = (ImageView)findViewById(R.id.hotword_line);
		frameLayout = (FrameLayout) findViewById(R.id.framelayout);
		mRecommendPage = (ViewPager) findViewById(R.id.main_activity_recommend_page);
		// The frame, the pager and the result list start hidden; the result list is shown only
		// when webHander gets a non-empty page.
		frameLayout.setVisibility(View.GONE);
		mRecommendPage.setVisibility(View.GONE);
		mPullDownView = (PullDownView) findViewById(R.id.seach_listview);
		mPullDownView.setOnPullDownListener(this);
		mPullDownView.setVisibility(View.GONE);
		
		//设置返回按钮监听
		ImageView back = (ImageView)findViewById(R.id.seach_back);
		back.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				// Goes back by starting TabActivity and finishing this screen, the same as the
				// hardware back key in onKeyDown.
				Intent it = new Intent(Search.this,TabActivity.class);
				startActivity(it);
				Search.this.finish();
			}
		});
		
		gv = (GridView) findViewById(R.id.seach_hotword_gridview);

		sa = new SeachAdapter(Search.this, list_hot);
		gv.setAdapter(sa);
		gv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// A hot-word tap runs the same steps as the search button, with the chosen word as
				// the query.
				if (Util.isNetworkConnected(Search.this)) {
					hotword.setVisibility(View.GONE);
					hotword_line.setVisibility(View.GONE);
					gv.setVisibility(View.GONE);

					pageNo = 1;
					et.setHint("");
					// The word must be in the edit field before GetListThread starts, because the
					// thread reads its query from et.
					et.setText(adapterLists_hot.get(position).getName());
					// Old results are cleared so that the new page replaces them instead of being
					// appended after them.
					if (adapterLists != null) {
						adapterLists.clear();
						newslist_result.clear();
						sl.notifyDataSetChanged();
					}
					new GetListThread().start();
					search_canel.setVisibility(View.VISIBLE);
					search_btn.setVisibility(View.GONE);
				} else {
					Toast.makeText(Search.this, "请检查网络", Toast.LENGTH_LONG).show();
				}
			}
		});

		// Hot words load once per onCreate; webHander fills the grid when message 3 arrives.
		new GirdviewThread().start();
		listview = mPullDownView.getListView();
		listview.setOnItemClickListener(this);
		sl = new Seach_listAdapter(Search.this, list);
		listview.setAdapter(sl);
		mPullDownView.enableAutoFetchMore(true, 1);
		mPullDownView.setHideFooter();// 设定默认状态
		mPullDownView.setShowFooter();
		mPullDownView.setHideHeader();
		mPullDownView.setShowHeader();

		search_btn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (Util.isNetworkConnected(Search.this)) // 判断网络状态
				{
					hotword.setVisibility(View.GONE);
					hotword_line.setVisibility(View.GONE);
					gv.setVisibility(View.GONE);

					// Only an exactly empty field is rejected, and by then the hot-word section is
					// already hidden; text made only of spaces is still sent.
					if ("".equals(et.getText().toString())) {
						Toast.makeText(Search.this, "请输入关键词", Toast.LENGTH_LONG)
								.show();
					} else {
						pageNo = 1;
						et.setHint("");
						if (adapterLists != null) {
							adapterLists.clear();
							newslist_result.clear();
							sl.notifyDataSetChanged();
						}
						new GetListThread().start();
						search_canel.setVisibility(View.VISIBLE);
						search_btn.setVisibility(View.GONE);
					}
				} else {
					Toast.makeText(Search.this, "请检查网络", Toast.LENGTH_LONG).show();
				}
			}
		});

		search_canel.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Cancel only resets the field and swaps the buttons back; the current results
				// stay in the list.
				et.setText("");
				et.setHint("请输入关键词");
				search_canel.setVisibility(View.GONE);
				search_btn.setVisibility(View.VISIBLE);
			}
		});

		// This replaces the listener set on listview earlier (the activity itself, whose
		// onItemClick is empty), so taps on result rows are handled here.
		listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				try {
					// Rows are read at position - 1, so a tap at position 1 opens list entry 0; a
					// non-empty relateids selects the picture gallery.
					if (!list.get(position - 1).getRelateids().equals(""))// 分为图库新闻
					{
						Intent it = new Intent(Search.this, PicDetail.class);
						it.putExtra("newsno", list.get(position - 1).getNewno()
								.toString());
						it.putExtra("id", list.get(position - 1).getRelateids()
								);
						it.putExtra("title", list.get(position - 1)
								.getTitle());
						startActivity(it);
					} else if ((list.get(position - 1).getIs_special() == 1)) {// 分为专题新闻
						if(list.get(position-1).getSpecialshow() == 1)
						{
							Intent it = new Intent(Search.this,ZhuantiActivity.class);
							it.putExtra("title_name", list.get(position - 1).getSubtitle().toString());
							it.putExtra("list_id2", list.get(position - 1).getId().toString());
							it.putExtra("list_id", list.get(position - 1).getNewno().toString());
							it.putExtra("keywords", list.get(position - 1).getKeyword().toString());
							it.putExtra("state", "2");
							startActivity(it);
						}
						else
						{
							Intent it = new Intent(Search.this, LayView1.class);
							it.putExtra("title_name", list.get(position - 1).getTitle().toString());
							it.putExtra("list_id2", list.get(position - 1).getId().toString());
							it.putExtra("list_id", list.get(position - 1).getNewno().toString());
							it.putExtra("keywords", list.get(position - 1).getKeyword().toString());
							it.putExtra("state", "2");
							startActivity(it);
						}
						
					} else {// 其他普通新闻
						Intent it = new Intent(Search.this, LayView1.class);
						it.putExtra("title_name", list.get(position - 1)
								.getTitle().toString());
						it.putExtra("list_id2", list.get(position - 1).getId()
								.toString());
						it.putExtra("list_id", list.get(position - 1).getNewno()
								.toString());
						it.putExtra("keywords",list.get(position - 1).getKeyword().toString());
						it.putExtra("state", "2");
						startActivity(it);
					}
				} catch (Exception e) {
					// The fallback opens the plain article view with the same fields.
					Intent it = new Intent(Search.this, LayView1.class);
					it.putExtra("title_name",
							list.get(position - 1).getTitle()
									.toString());
					it.putExtra("list_id2",
							list.get(position - 1).getId().toString());
					it.putExtra("list_id",
							list.get(position - 1).getNewno().toString());
					it.putExtra("keywords",list.get(position - 1).getKeyword().toString());
					it.putExtra("state", "2");
					startActivity(it);
					e.printStackTrace();
				}
			}
		});
	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// A repeat count of 0 means only the first event of a held back key restarts TabActivity;
		// returning true consumes the event.
		if ((keyCode == KeyEvent.KEYCODE_BACK)
				&& event.getRepeatCount() == 0) {
			Intent it = new Intent(this,TabActivity.class);
			startActivity(it);
			finish();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {

	}

	/**
	 * Posts message 2 (WHAT_DID_MORE) only for a non-null result. If the fetch throws, nothing is
	 * posted and newslist_result keeps its earlier value.
	 */
	@SuppressLint("HandlerLeak")
	class GetListThread extends Thread {
		@Override
		public void run() {
			List<News_listBean> result = null;
			try {
				// Query text and page number are read from the fields at the moment the thread
				// runs.
				result = WebServiceIml.getSeach_list(Search.this, et
						.getText().toString(), pageNo);
			} catch (Exception e) {
				e.printStackTrace();
			}
			if (result != null) {
				newslist_result = result;
				Message msg = new Message();
				msg.what = WHAT_DID_MORE;
				webHander.sendMessage(msg);
			}
		}
	}

	@SuppressLint("HandlerLeak")
	class GirdviewThread extends Thread {
		@Override
		public void run() {
			try {
				hotWordList = WebServiceIml.GetHotWordList(Search.this);
			} catch (Exception e) {
				e.printStackTrace();
			}
			if (hotWordList != null) {
				Message msg = new Message();
				msg.what = 3;
				webHander.sendMessage(msg);
			}
		}
	}

	/**
	 * Runs on the main thread and turns worker results into adapter updates; codes 0 and 1 do
	 * nothing here.
	 */
	private Handler webHander = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case WHAT_DID_LOAD_DATA:
				break;
			case WHAT_DID_REFRESH:
				break;
			case WHAT_DID_MORE:
				try {
					if (newslist_result.size() > 0) {
						mPullDownView.setVisibility(View.VISIBLE);
						// A page of fewer than 28 items hides the footer (for example 10 results),
						// while 28 or more shows both footer and header.
						if ((newslist_result.size() < 28)) {
							mPullDownView.setHideFooter();
						} else {
							mPullDownView.setShowFooter();
							mPullDownView.setShowHeader();
						}
						List<News_listBean> temp = new ArrayList<News_listBean>();

						// The loop copies the page and takes the adapter's list as adapterLists;
						// the copy is then appended, so a refresh or new search has to clear first
						// or pages pile up.
						for (News_listBean good : newslist_result) {
							adapterLists = sl.getRushGoodsBean();
							temp.add(good);
						}
						adapterLists.addAll(temp);
						sl.notifyDataSetChanged();
					} else {
						// The duration 1 equals Toast.LENGTH_LONG.
						Toast.makeText(Search.this, "没有数据", 1).show();
					}

				} catch (Exception e) {
					e.printStackTrace();
				}
				break;
			case 3:
				try {
					// Hot words are appended to the grid adapter's list in the same way; an empty
					// list leaves the grid unchanged.
					if (hotWordList.size() != 0) {
						List<HotWordListBean> temp = new ArrayList<HotWordListBean>();

						for (HotWordListBean good : hotWordList) {
							adapterLists_hot = sa.getRushGoodsBean();
							temp.add(good);
						}
						adapterLists_hot.addAll(temp);
						sa.notifyDataSetChanged();
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
	};

	/**
	 * Handles only the refresh message from onRefresh: it resets to page 1, empties the adapter
	 * list and starts a fetch, whose result comes back through webHander as WHAT_DID_MORE.
	 */
	private Handler mUIHandler = new Handler() {
		@SuppressLint("SimpleDateFormat")
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case WHAT_DID_LOAD_DATA:
				break;
			case WHAT_DID_REFRESH:
				pageNo = 1;
				sl.getRushGoodsBean().clear();
				sl.notifyDataSetChanged();
				new GetListThread().start();
				break;
			case WHAT_DID_MORE:
				break;
			}
		}
	};

	/**
	 * After a 2000 ms pause this ends the refresh state and posts WHAT_DID_REFRESH, which
	 * mUIHandler handles by clearing the list and reloading page 1.
	 */
	@Override
	public void onRefresh() {
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					Thread.sleep(2000);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
				mPullDownView.RefreshComplete();
				Message msg = mUIHandler.obtainMessage(WHAT_DID_REFRESH);
				msg.obj = "After refresh " + System.currentTimeMillis();
				msg.sendToTarget();
			}
		}).start();
	}

	@Override
	public void onMore() {

	}

}
