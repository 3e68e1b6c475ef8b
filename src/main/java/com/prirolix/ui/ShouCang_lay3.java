/*
 * Shows a paged, pull-to-refresh list of the account's saved items and opens an item's detail
 * screen when tapped. A worker thread, GetListThread, fetches the page numbered by pageNo and
 * posts success or failure to webHander. webHander then appends the results to the adapter's list
 * on the main thread and switches the empty-state view and footer. Pull gestures call onRefresh or
 * onMore, which wait two seconds on their own thread and then message mUIHandler. mUIHandler
 * resets or advances pageNo before starting another fetch, so pageNo and collection_listBean are
 * shared between these threads and handlers.
 */
package com.prirolix.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.rendanex.util.PullDownView;
import com.rendanex.util.Util;
import com.prirolix.adapter.CustomProgressDialog;
import com.prirolix.adapter.Shoucang_ListAdapter;
import com.prirolix.bean.Collection_listBean;
import com.prirolix.bean.Shoucang_newsListBean;
import com.prirolix.main.R;
import com.prirolix.webservice.WebServiceIml;

import java.util.ArrayList;
import java.util.List;

@SuppressLint("HandlerLeak")
public class ShouCang_lay3 extends Activity implements PullDownView.OnPullDownListener,
		AdapterView.OnItemClickListener {

	private static final int WHAT_DID_LOAD_DATA = 0;// 加载上一页动态数据标识
	private static final int WHAT_DID_REFRESH = 1;// 刷新动态数据标识
	/**
	 * Also the success code GetListThread posts to webHander, so every successful fetch, the first
	 * page included, takes the append path there.
	 */
	private static final int WHAT_DID_MORE = 2;// 加载下一页动态数据标识
	private PullDownView mPullDownView;
	ListView listview;
	Shoucang_ListAdapter adapter;
	/**
	 * Points at the adapter's own item list; it is assigned only when webHander appends a
	 * non-empty page, and onItemClick indexes into it.
	 */
	List<Shoucang_newsListBean> adapterLists;
	WindowManager wm;
	Collection_listBean collection_listBean;
	private CustomProgressDialog progressDialog = null;
	String account;
	private List<Shoucang_newsListBean> list = new ArrayList<Shoucang_newsListBean>();
	RelativeLayout nodata;
	SharedPreferences sharedPreferences;
	FrameLayout frameLayout;
	/**
	 * 1-based page that GetListThread requests: a load-more adds one, a refresh resets it to 1,
	 * and a failed fetch steps it back but never below 1.
	 */
	int pageNo = 1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.shoucang_lay3);
		wm=this.getWindowManager();
		sharedPreferences = getSharedPreferences("jsnews",
				Context.MODE_PRIVATE);
		account = sharedPreferences.getString("account", "");
		if (progressDialog == null) {
			progressDialog = CustomProgressDialog.createDialog(this);
			progressDialog.setMessage("正在加载中...");
			progressDialog.setCanceledOnTouchOutside(false);
		}
		// Stays up until webHander dismisses it after the first fetch result, or is dismissed at
		// once below when there is no network.
		progressDialog.show();
		nodata = (RelativeLayout) findViewById(R.id.shoucang_lay3_nodata);
		frameLayout = (FrameLayout) findViewById(R.id.framelayout);
		frameLayout.setVisibility(View.GONE);
		mPullDownView = (PullDownView) findViewById(R.id.shoucang_lay3_listview);
		mPullDownView.setOnPullDownListener(this);
		mPullDownView.setVisibility(View.GONE);
		listview = mPullDownView.getListView();
		listview.setOnItemClickListener(this);
		adapter = new Shoucang_ListAdapter(this, list, wm.getDefaultDisplay().getWidth(),2);
		listview.setAdapter(adapter);
		mPullDownView.enableAutoFetchMore(true, 1);
		mPullDownView.setHideFooter();
		mPullDownView.setShowFooter();
		mPullDownView.setHideHeader();
		mPullDownView.setShowHeader();
		// Without a connection no fetch starts; the toast asks the user to check the network and
		// the dialog is closed so the screen is not left blocked.
		if (Util.isNetworkConnected(ShouCang_lay3.this)) {
			new GetListThread().start();
		} 
		else {
			Toast.makeText(this, "请检查网络", Toast.LENGTH_LONG).show();
			progressDialog.dismiss();
		}
	}

	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
		Intent it=new Intent(this,Photo_Info.class);
		// The clicked position is shifted down by one before indexing, so row 1 opens the item at
		// index 0 and row 2 the item at index 1.
		it.putExtra("photono", adapterLists.get(arg2-1).getNumber());
		it.putExtra("id", String.valueOf(adapterLists.get(arg2-1).getBussinessID()));
		startActivity(it);
	}

	@Override
	public void onRefresh() {
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					// The pause runs on its own thread so the UI is not blocked; the reload itself
					// starts from mUIHandler on the main thread.
					Thread.sleep(2000);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}

				// 更新完成调用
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
		new Thread(new Runnable() {
			@Override
			public void run() {

				try {
					Thread.sleep(2000);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
				// 获取更多数据
				mPullDownView.notifyDidMore();
				// 更新数据
				Message msg = mUIHandler.obtainMessage(WHAT_DID_MORE);
				msg.obj = "After more " + System.currentTimeMillis();
				msg.sendToTarget();
			}
		}).start();
	}

	class GetListThread extends Thread {
		@Override
		public void run() {
			// Blocking web-service call made off the main thread, using the current account and
			// pageNo and passing the screen width for three of its arguments.
			collection_listBean = WebServiceIml.getshoucang_list(ShouCang_lay3.this,account,wm.getDefaultDisplay().getWidth(),wm.getDefaultDisplay().getWidth(),wm.getDefaultDisplay().getWidth(),3,pageNo,0);
			// Null means the call failed and is posted as 3, which rolls pageNo back; any result
			// object, even an empty page, is posted as WHAT_DID_MORE.
			if (collection_listBean!=null) {
				Message msg = new Message();
				msg.what = WHAT_DID_MORE;
				webHander.sendMessage(msg);
			} else {
				Message msg = new Message();
				msg.what = 3;
				webHander.sendMessage(msg);
			}
		}
	}

	/*
	 * webservice回调
	 */
	private Handler webHander = new Handler() {
		@SuppressWarnings("unused")
		@Override
		public void handleMessage(Message msg) {
			// Runs on the main thread, so adapter and view changes happen here rather than in
			// GetListThread; every path ends by dismissing the progress dialog.
			switch (msg.what) {
			// No break: WHAT_DID_REFRESH falls through and is handled exactly like WHAT_DID_MORE.
			case WHAT_DID_REFRESH:

			case WHAT_DID_MORE:
				try {
					// An empty page shows the no-data view but leaves items already in the list
					// untouched.
					if (collection_listBean.getShoucang_newsListBean().size()>0) {
						nodata.setVisibility(View.GONE);
						mPullDownView.setVisibility(View.VISIBLE);
						// getIsLast() equal to 1 marks the final page, so the load-more footer is
						// hidden; any other value keeps paging available.
						if (collection_listBean.getIsLast()==1) {
							mPullDownView.setHideFooter();
						} else {
							mPullDownView.setShowFooter();
							mPullDownView.setShowHeader();
						}
						List<Shoucang_newsListBean> temp = new ArrayList<Shoucang_newsListBean>();
						for (Shoucang_newsListBean good : collection_listBean
								.getShoucang_newsListBean()) {
							// Items are gathered into temp and appended in one addAll, so a new
							// page lands after the existing rows.
							adapterLists = adapter.getRushGoodsBean();
							temp.add(good);
						}
						adapterLists.addAll(temp);
						adapter.notifyDataSetChanged();
					} else {
						nodata.setVisibility(View.VISIBLE);
						adapter.notifyDataSetChanged();
					}

				} catch (Exception e) {
					e.printStackTrace();
				}
				break;

			case 3:
				// Undoes the increment made for a load-more: a failed request for page 3 leaves
				// pageNo at 2, while page 1 stays 1.
				if (pageNo > 1) {
					pageNo--;
				}
				try {
					nodata.setVisibility(View.VISIBLE);
					adapter.notifyDataSetChanged();
				} catch (Exception e) {
					e.printStackTrace();
				}
				break;
			default:
				break;
			}
			progressDialog.dismiss();
		}
	};
	/*
	 * UI Handler
	 */
	private Handler mUIHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {

			case WHAT_DID_LOAD_DATA:

				break;
			case WHAT_DID_REFRESH:
				pageNo = 1;
				// Clearing before the fetch matters because webHander only ever appends; without
				// it the reloaded first page would be added after the old rows.
				adapter.getRushGoodsBean().clear();
				adapter.notifyDataSetChanged();
				new GetListThread().start();
				break;
			case WHAT_DID_MORE:
				// Advances first so GetListThread requests the next page; webHander case 3 steps
				// it back if that request fails.
				pageNo++;
				new GetListThread().start();
				break;
			default:
				break;
			}
			
		}
	};
}
