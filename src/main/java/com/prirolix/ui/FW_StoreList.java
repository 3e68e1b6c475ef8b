/*
 * Shows a paged list of stores for the id passed in the intent, with place, category and sort
 * filters above it. onCreate starts two background requests at once. ListThread fetches a page of
 * stores and posts it to listHander. MThread fetches the filter options and posts them to
 * kindHander, which fills the name and id arrays and only then builds the three filter views and
 * their listeners. Picking a filter stores its id in areaid, typeid or sorttype and reloads from
 * page 1, while pull-to-refresh and load-more go through onRefresh and onLoadMore, which set
 * pageNo before each ListThread reads it.
 */
package com.prirolix.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Parcelable;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import cn.szg.library.util.StringUtil;

import com.lorviRel.view.LorviRel;
import com.lorviRel.view.ViewLeft;
import com.lorviRel.view.ViewMiddle;
import com.lorviRel.view.ViewRight;
import com.prirolix.adapter.CustomProgressDialog;
import com.prirolix.adapter.FW_StoreList_Adapter;
import com.prirolix.bean.FW_StoreDList;
import com.prirolix.bean.FW_StoreListPageInfo;
import com.prirolix.bean.StoreSearchKindBean;
import com.prirolix.bean.StoreSearchKindClassifyBean;
import com.prirolix.bean.StoreSearchKindPlaceBean;
import com.prirolix.bean.StoreSearchKindSortBean;
import com.prirolix.main.R;
import com.prirolix.main.TabActivity;
import com.prirolix.view.ZListView;
import com.prirolix.webservice.WebServiceIml;

import java.util.ArrayList;
import java.util.List;

public class FW_StoreList extends Activity implements ZListView.ZListViewListener{
	/**
	 * Page to request next, read by ListThread when it starts; page 1 means listHander rebuilds
	 * the rows instead of appending.
	 */
	int pageNo=1;
	CustomProgressDialog progressDialog;
	FW_StoreList_Adapter adapter ;
	private ZListView lv;
	Button _title;
	ImageView back;
	RelativeLayout meishi_nodata;
	ImageView meishi_gomap;
	private LorviRel lorviRel;
	private ViewMiddle viewMiddle;
	private ViewLeft viewLeft;
	private ViewRight viewRight;
	private ArrayList<View> mViewArray = new ArrayList<View>();
	String areaid = "";// 区域id
	String typedid = "";
	String typeid = "";// 类别id
	String sorttype = "";// 排序方式
	FW_StoreListPageInfo FW_StoreListPageInfo;
	/**
	 * Filled by kindHander; each name array pairs with its id array by index.
	 */
	String[] Classchild;
	String[] ClasschildId;
	String[] Placechild;
	String[] PlacechildId;
	String[] Sortchild;
	String[] SortchildId;
	/**
	 * Replaced, not extended, by each non-null page result, so it holds only the most recently
	 * received page; the map button passes it on.
	 */
	private List<FW_StoreDList> list = new ArrayList<FW_StoreDList>();
	private Handler listHander = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			// arg1 carries the page number the request used, and obj the result or null.
			case 1:
				// A failed request only ends the refresh and load-more animations and closes the
				// dialog; the rows stay as they were.
				if (msg.obj == null) {
					lv.stopRefresh();
					lv.stopLoadMore();
					progressDialog.dismiss();
					break;
				}
				FW_StoreListPageInfo = (com.prirolix.bean.FW_StoreListPageInfo) msg.obj;
				list = FW_StoreListPageInfo.getFW_StoreDList();
				lv.stopRefresh();

				// An empty later page leaves the adapter and its rows as they were. An empty first
				// page clears them and shows the empty-state view. The dialog is dismissed below.
				if (FW_StoreListPageInfo.getFW_StoreDList() != null
						&& FW_StoreListPageInfo.getFW_StoreDList().size() > 0) {
					try {
						lv.setVisibility(View.VISIBLE);
						meishi_nodata.setVisibility(View.GONE);
						// A page-1 result gets a fresh adapter, so a refresh or a new filter
						// replaces the old rows; later pages are appended to the existing adapter.
						if (msg.arg1 == 1) {
							adapter = new FW_StoreList_Adapter(
									FW_StoreList.this);
							lv.setAdapter(adapter);
						}
						adapter.addAll(FW_StoreListPageInfo.getFW_StoreDList());
						adapter.notifyDataSetChanged();
						lv.setRefreshTime(StringUtil.GetCurrentFormatTime());
						if (msg.arg1 == 1) {
							lv.setPullLoadEnable(true);
						}
						// isLast 1 marks the final page and switches load-more off; any other
						// value keeps it available.
						if(FW_StoreListPageInfo.getIsLast()==1)
						{
							lv.setNoMore();
						}else
						{
							lv.stopLoadMore();
						}
					} catch (Exception e) {
						Log.e("err", e.toString());
					}

				} else if (msg.arg1 == 1) {
					adapter = new FW_StoreList_Adapter(FW_StoreList.this);
					lv.setAdapter(adapter);
					meishi_nodata.setVisibility(View.VISIBLE);
					lv.setNoMore();
				}
				progressDialog.dismiss();
				break;
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.meishi);
		TabActivity.MyApplication.getInstance().addActivity(this);
		lorviRel = (LorviRel) findViewById(R.id.expandtab_view);
		lv = (ZListView) findViewById(R.id.meishi_listview);
		lv.setPullLoadEnable(true);
		lv.setZListViewListener(this);
		_title = (Button) findViewById(R.id.meishi_title);
		_title.setText(getIntent().getStringExtra("name"));

		back = (ImageView) findViewById(R.id.meishi_back);
		back.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
		meishi_nodata = (RelativeLayout) findViewById(R.id.meishi_nodata);

		meishi_gomap = (ImageView) findViewById(R.id.meishi_gomap);
		meishi_gomap.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(FW_StoreList.this,MapActivity.class);
				Bundle bundle = new Bundle();
				bundle.putParcelableArrayList("list", (ArrayList<? extends Parcelable>) list);
				bundle.putString("title", getIntent().getStringExtra("name"));
				bundle.putInt("id", getIntent().getIntExtra("id", 0));
				intent.putExtras(bundle);
				startActivity(intent);
			}
		});
		// The dialog is dismissed by listHander when the first page arrives, whether or not
		// MThread has finished.
		if (progressDialog == null) {
			progressDialog = CustomProgressDialog.createDialog(this);
			progressDialog.setMessage("正在加载中...");
			progressDialog.setCanceledOnTouchOutside(false);
		}
		progressDialog.show();
		// Both threads run concurrently, so the list and the filter bar can fill in either order.
		new ListThread().start();
		new MThread().start();
	}

	// 数据
	private void initVaule() {

		// Needs the arrays that kindHander filled. A group that came back empty leaves its pair of
		// arrays null.
		viewLeft = new ViewLeft(FW_StoreList.this, Placechild,PlacechildId);
		viewRight = new ViewRight(FW_StoreList.this, Sortchild,SortchildId);
		viewMiddle = new ViewMiddle(FW_StoreList.this, Classchild,ClasschildId);
		mViewArray.add(viewLeft);
		mViewArray.add(viewMiddle);
		mViewArray.add(viewRight);
		ArrayList<String> mTextArray = new ArrayList<String>();
		mTextArray.add("地点");
		mTextArray.add("分类");
		mTextArray.add("排序");
		lorviRel.setValue(mTextArray, mViewArray);
		

	}

	// 监听
	private void initListener() {

		// Wired only after kindHander has built the views, so filters do nothing until the filter
		// options arrive.
		viewLeft.setOnSelectListener(new ViewLeft.OnSelectListener() {

			@Override
			public void getValue(String distance, String showText) {
				onRefresh(viewLeft, showText, distance);
			}
		});
		
		viewMiddle.setOnSelectListener(new ViewMiddle.OnSelectListener() {

			@Override
			public void getValue(String distance, String showText) {
				
				onRefresh(viewMiddle, showText, distance);
			}
		});

		viewRight.setOnSelectListener(new ViewRight.OnSelectListener() {

			@Override
			public void getValue(String distance, String showText) {
				onRefresh(viewRight, showText, distance);
			}
		});
		

	}

	/**
	 * Handles a choice in one of the filter views. It closes the dropdown, relabels the tab when
	 * the shown text changed, stores the chosen value in that tab's filter field and reloads from
	 * page 1. A view not in mViewArray gives position -1 and changes no filter.
	 */
	private void onRefresh(View view, String showText, String distance) {
		lorviRel.onPressBack();
		int position = getPositon(view);
		if (position >= 0 && !lorviRel.getTitle(position).equals(showText)) {
			lorviRel.setTitle(showText, position);
		}

		// 0, 1 and 2 follow the order initVaule added the views: place sets areaid, category sets
		// typeid, and sort sets sorttype.
		if (position == 0) {
			areaid = distance;
			onRefresh();
			pageNo = 1;
			progressDialog.show();
			new ListThread().start();
		} 
	
		else if (position == 1) {
			typeid = distance;
			onRefresh();
			pageNo = 1;
			progressDialog.show();
			new ListThread().start();
	
		}
		else if (position == 2) {
			sorttype = distance;
			onRefresh();
			pageNo = 1;
			progressDialog.show();
			new ListThread().start();

		}

	}

	class ListThread extends Thread {
		@Override
		public void run() {
			
			// The request reads typeid, areaid, sorttype and pageNo when the thread runs. The
			// result and its page number go to listHander in the message.
			int page = pageNo;
			com.prirolix.bean.FW_StoreListPageInfo info = WebServiceIml.FW_StoreListPageInfo(
					FW_StoreList.this, "",  getIntent().getIntExtra("id", 0), typeid, areaid, sorttype,
					"", page, 0);

			// A null result is sent as well, so listHander closes the dialog for that request.
			Message msg = new Message();
			msg.what = 1;
			msg.arg1 = page;
			msg.obj = info;
			listHander.sendMessage(msg);
		}
	}

	private Handler kindHander = new Handler() {
		public void handleMessage(Message msg) {
			try {

				StoreSearchKindBean result = (StoreSearchKindBean) msg.obj;
				
				
				// An exception while filling is printed, and the views are still built below with
				// whatever arrays were filled.
				if (result != null) {
					
					if (result.getStoreSearchKindClassifyBean().size()!= 0 ) {
						// One slot per entry, so index i pairs a display name with its id.
						Classchild = new String[Integer.valueOf(String.valueOf(result.getStoreSearchKindClassifyBean().size()))];
						ClasschildId = new String[Integer.valueOf(String.valueOf(result.getStoreSearchKindClassifyBean().size()))];
						for (int i = 0; i < result.getStoreSearchKindClassifyBean().size(); i++) {
							Classchild[i] = ((StoreSearchKindClassifyBean) result.getStoreSearchKindClassifyBean().get(i)).getKindName();
							ClasschildId[i] = ((StoreSearchKindClassifyBean) result.getStoreSearchKindClassifyBean().get(i)).getKindNo();
							
						}
					} 
					if (result.getStoreSearchKindPlaceBean().size()!= 0 ) {
						Placechild = new String[Integer.valueOf(String.valueOf(result.getStoreSearchKindPlaceBean().size()))];
						PlacechildId = new String[Integer.valueOf(String.valueOf(result.getStoreSearchKindPlaceBean().size()))];
						for (int i = 0; i < result.getStoreSearchKindPlaceBean().size(); i++) {
							Placechild[i] = ((StoreSearchKindPlaceBean) result.getStoreSearchKindPlaceBean().get(i)).getKindName();
							PlacechildId[i] = ((StoreSearchKindPlaceBean) result.getStoreSearchKindPlaceBean().get(i)).getKindNo();
							
						}
					}
					if (result.getStoreSearchKindSortBean().size()!= 0 ) { 
						Sortchild = new String[Integer.valueOf(String.valueOf(result.getStoreSearchKindSortBean().size()))];
						SortchildId = new String[Integer.valueOf(String.valueOf(result.getStoreSearchKindSortBean().size()))];
						for (int i = 0; i <result.getStoreSearchKindSortBean().size(); i++) {
							Sortchild[i] = ((StoreSearchKindSortBean) result.getStoreSearchKindSortBean().get(i)).getKindName();
							SortchildId[i] = ((StoreSearchKindSortBean) result.getStoreSearchKindSortBean().get(i)).getKindNo();
							
						}
					}
					
					
				}
			} catch (Exception ex) {
				System.out.println(ex.toString());
			}

			try {
				// MThread sends at most one message, so the three views are added to mViewArray
				// once, at indexes 0 to 2.
				initVaule();
				initListener();
			} catch (NumberFormatException e) {
				e.printStackTrace();
			} catch (Exception e1) {
				e1.printStackTrace();
			}
		};

	};

	class MThread extends Thread {

		@Override
		public void run() {
			StoreSearchKindBean result = WebServiceIml.FW_StoreSearchKind(
					FW_StoreList.this, getIntent().getIntExtra("id", 0));
			// A null result sends nothing, so the filter views are never built.
			if (result != null) {
				Message msg = new Message();
				msg.obj = result;
				kindHander.sendMessage(msg);
			}

		}
	}
	
	/**
	 * Matches by reference and returns the view's index in mViewArray, or -1 when it is absent.
	 */
	private int getPositon(View tView) {
		try {
			for (int i = 0; i < mViewArray.size(); i++) {
				if (mViewArray.get(i) == tView) {
					return i;
				}
			}
		} catch (Exception e) {
			
			e.printStackTrace();
		}
		return -1;
	}


	@Override
	public void onRefresh() {
		// Page 1 makes listHander build a new adapter instead of appending.
		this.pageNo = 1;
		new ListThread().start();
	}

	@Override
	public void onLoadMore() {
		// Example: after page 1 loads, pulling up sets pageNo to 2, and listHander appends those
		// rows because arg1 is 2.
		pageNo = pageNo + 1;
		new ListThread().start();
	}



}
