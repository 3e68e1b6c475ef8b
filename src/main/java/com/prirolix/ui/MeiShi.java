/*
 * Shows a paged list of stores with three dropdown filters: place, category and sort order. On
 * creation it swaps the layout's list for a PullDownView and starts two background threads.
 * ListThread fetches one page of stores, and MThread fetches the filter choices. Both results come
 * back through Handlers on the UI thread. kindHander builds the filter tabs and wires their
 * listeners, while listHander appends store rows or shows the empty view. Picking a filter resets
 * the page to 1, clears the rows and bumps listGen, so late replies for an older filter are
 * dropped; pulling up loads the next page.
 */
package com.prirolix.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Parcelable;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.lorviRel.view.LorviRel;
import com.lorviRel.view.ViewLeft;
import com.lorviRel.view.ViewMiddle;
import com.lorviRel.view.ViewRight;
import com.rendanex.util.PullDownView;
import com.rendanex.util.Util;
import com.prirolix.adapter.CustomProgressDialog;
import com.prirolix.adapter.StoreList_Adapter;
import com.prirolix.bean.StoreBean;
import com.prirolix.bean.StoreListBean;
import com.prirolix.bean.StoreSearchKindBean;
import com.prirolix.main.R;
import com.prirolix.main.TabActivity;
import com.prirolix.webservice.WebServiceIml;

import java.util.ArrayList;
import java.util.List;

public class MeiShi extends Activity implements PullDownView.OnPullDownListener,
		OnItemClickListener {

	private LorviRel lorviRel;
	private ViewLeft viewLeft;
	private ViewMiddle viewMiddle;
	private ViewRight viewRight;
	private ArrayList<View> mViewArray = new ArrayList<View>();

	private PullDownView mPullDownView;
	private ListView lv;
	private ArrayAdapter<String> mAdapter;
	private static final int WHAT_DID_LOAD_DATA = 0;
	/**
	 * Codes for mUIHandler: WHAT_DID_REFRESH ends the pull-down animation, and WHAT_DID_MORE
	 * advances pageNo and fetches that page.
	 */
	private static final int WHAT_DID_REFRESH = 1;
	private static final int WHAT_DID_MORE = 2;
	private Handler mHandler;
	StoreList_Adapter adapter; // 餐馆
	List<StoreListBean> adapterLists;
	CustomProgressDialog progressDialog;

	StoreBean storeBean;

	/**
	 * Request state read by each new ListThread: the page starts at 1, and the three filter ids
	 * stay empty strings until the user picks a filter.
	 */
	int pageNo = 1;
	/**
	 * Filter generation, bumped on every filter change; replies tagged with an older value are
	 * ignored by listHander.
	 */
	int listGen = 0;
	String areaid = "";
	String typeid = "";
	String sorttype = "";

	/**
	 * Name and id arrays are parallel, so index i of a name array pairs with index i of its id
	 * array; all stay null until kindHander fills them.
	 */
	String Classchild[]; // 类型
	String ClasschildId[];

	String Placechild[]; // 地点
	String PlacechildId[];

	String Sortchild[]; // 排序
	String SortchildId[];

	ImageView back;
	RelativeLayout meishi_nodata;
	ImageView meishi_gomap;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must come before setContentView, which is when the window's features are fixed.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.meishi);
		// 将activity加入到Application中
		TabActivity.MyApplication.getInstance().addActivity(this);
		initView();
	}

	private void initView() {
		// The dialog is created once and reused; each load shows it and listHander dismisses it.
		if (progressDialog == null) {
			progressDialog = CustomProgressDialog.createDialog(this);
			progressDialog.setMessage("正在加载中...");
			progressDialog.setCanceledOnTouchOutside(false);
		}
		progressDialog.show();

		FrameLayout framelayout = (FrameLayout) super
				.findViewById(R.id.framelayout);
		ViewPager mRecommendPage = (ViewPager) super
				.findViewById(R.id.main_activity_recommend_page);
		framelayout.setVisibility(View.GONE);
		mRecommendPage.setVisibility(View.GONE);

		lorviRel = (LorviRel) findViewById(R.id.expandtab_view);
		// meishi.xml holds FW_StoreList's ZListView under meishi_listview; this older list puts its
		// PullDownView in that place.
		View zlist = findViewById(R.id.meishi_listview);
		ViewGroup parent = (ViewGroup) zlist.getParent();
		mPullDownView = new PullDownView(this);
		// Reusing the old id keeps lookups by meishi_listview pointing at the new view.
		mPullDownView.setId(R.id.meishi_listview);
		parent.addView(mPullDownView, parent.indexOfChild(zlist), zlist.getLayoutParams());
		parent.removeView(zlist);
		back = (ImageView) findViewById(R.id.meishi_back);
		back.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
		meishi_nodata = ((RelativeLayout) findViewById(R.id.meishi_nodata));

		meishi_gomap = (ImageView) findViewById(R.id.meishi_gomap);
		meishi_gomap.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				// Passes the rows loaded so far, held in the list field, to the map screen.
				Intent intent = new Intent(MeiShi.this, MapActivity.class);
				Bundle bundle = new Bundle();
				bundle.putParcelableArrayList("list",
						(ArrayList<? extends Parcelable>) list);
				intent.putExtras(bundle);
				startActivity(intent);

			}
		});

		mPullDownView.setOnPullDownListener(this);

		// get list view
		lv = mPullDownView.getListView();
		lv.setOnItemClickListener(this);
		lv.setCacheColorHint(0);
		// Kept hidden until listHander receives the first page and makes it visible.
		mPullDownView.setVisibility(View.GONE);

		// set adapter
		adapter = new StoreList_Adapter(MeiShi.this, list);

		lv.setAdapter(adapter);

		// After the hide and show calls below, both the header and the footer end up shown.
		mPullDownView.enableAutoFetchMore(true, 1);
		mPullDownView.setHideFooter();
		mPullDownView.setShowFooter();
		mPullDownView.setHideHeader();
		mPullDownView.setShowHeader();
		// Both requests run at once. The page list fills the ListView, and the category request
		// builds the filter tabs and their listeners once its result arrives in kindHander.
		new ListThread().start();
		new MThread().start();
	}

	/**
	 * 初始化筛选视图和标题
	 */
	private void initVaule() {

		// Tab order matters: getPositon maps left to 0 (place), middle to 1 (category) and right
		// to 2 (sort), matching the titles added below.
		viewLeft = new ViewLeft(this, Placechild, PlacechildId);
		viewRight = new ViewRight(this, Sortchild, SortchildId);
		viewMiddle = new ViewMiddle(this, Classchild, ClasschildId);

		mViewArray.add(viewLeft);
		mViewArray.add(viewMiddle);
		mViewArray.add(viewRight);
		ArrayList<String> mTextArray = new ArrayList<String>();
		mTextArray.add("地点");
		mTextArray.add("全部美食");
		mTextArray.add("排序");

		lorviRel.setValue(mTextArray, mViewArray);
	}

	/**
	 * 初始化监听器。
	 */
	private void initListener() {
		viewLeft.setOnSelectListener(new ViewLeft.OnSelectListener() {

			@Override
			public void getValue(String distance, String showText) {
				// The first argument is the chosen option's id, which onRefresh stores as the
				// filter value.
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
	 * Closes the open dropdown and updates the tab title if it changed. For a known tab it stores
	 * the id, clears the shown rows, resets to page 1, bumps listGen and starts a new fetch. For
	 * example, picking a sort while page 3 of generation 0 is still loading sets listGen to 1, so
	 * that page-3 reply is dropped when it arrives.
	 */
	private void onRefresh(View view, String showText, String distance) {
		lorviRel.onPressBack();
		int position = getPositon(view);
		if (position >= 0 && !lorviRel.getTitle(position).equals(showText)) {
			lorviRel.setTitle(showText, position);
		}
		if (position == 0) {
			if (adapterLists != null) {
				adapterLists.clear();
				list.clear();
				adapter.notifyDataSetChanged();
			}
			areaid = distance;
			pageNo = 1;
			listGen++;
			progressDialog.show();
			new ListThread().start();
		} else if (position == 1) {
			if (adapterLists != null) {
				adapterLists.clear();
				list.clear();
				adapter.notifyDataSetChanged();
			}
			pageNo = 1;
			listGen++;
			typeid = distance;
			progressDialog.show();
			new ListThread().start();
		} else if (position == 2) {
			if (adapterLists != null) {
				adapterLists.clear();
				list.clear();
				adapter.notifyDataSetChanged();
			}
			pageNo = 1;
			listGen++;
			sorttype = distance;

			progressDialog.show();
			new ListThread().start();
		}
	}

	/**
	 * Matches by identity against mViewArray; returns -1 for a view not in it, and onRefresh then
	 * only closes the dropdown.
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

	/**
	 * Field initializers run at construction, before onCreate, so this list already exists when
	 * initView hands it to the adapter and the map button.
	 */
	private List<StoreListBean> list = new ArrayList<StoreListBean>();

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {

		Intent it = new Intent(MeiShi.this, Meishi_Info.class);
		Bundle bundle = new Bundle();
		List<StoreListBean> tmpList = new ArrayList<StoreListBean>();
		// Subtracts one from position, so the first data row is taken to sit at list position 1;
		// the detail screen receives a one-element list holding the tapped store.
		tmpList.add(adapterLists.get(position - 1));
		bundle.putParcelableArrayList("list", (ArrayList<? extends Parcelable>) tmpList);
		it.putExtras(bundle);
		it.putExtra("storeno", adapterLists.get(position - 1).getStoreNo());
		startActivity(it);
	}

	/**
	 * 下拉刷新数据
	 */
	public void onRefresh() {

		// Fetches nothing; it only waits two seconds and then tells the UI thread to end the
		// refresh animation.
		new Thread(new Runnable() {
			public void run() {

				try {
					Thread.sleep(2000);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}

				Message msg = mUIHandler.obtainMessage(WHAT_DID_REFRESH);
				msg.obj = "After refresh " + System.currentTimeMillis();
				msg.sendToTarget();
			}
		}).start();
	}

	/**
	 * 上拉事件
	 */
	public void onMore() {

		// Waits three seconds, then mUIHandler increments pageNo and starts a ListThread for the
		// next page.
		new Thread(new Runnable() {
			public void run() {

				try {
					Thread.sleep(3000);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}

				Message msg = mUIHandler.obtainMessage(WHAT_DID_MORE);
				msg.obj = "After more " + System.currentTimeMillis();
				msg.sendToTarget();
			}
		}).start();

	}

	/**
	 * Created as a field while the activity is constructed on the main thread, so handleMessage
	 * runs on the UI thread. The same holds for listHander and kindHander.
	 */
	private Handler mUIHandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case WHAT_DID_REFRESH:
				mPullDownView.RefreshComplete();
				break;
			case WHAT_DID_MORE:
				// Incremented on the UI thread before the thread is built, so the new ListThread
				// captures the next page number.
				pageNo++;
				new ListThread().start();

				break;
			}

		}
	};

	/**
	 * Runs off the UI thread with the page and filters captured when it is created, and posts its
	 * result, possibly null, in msg.obj with the filter generation in msg.arg1. listHander
	 * ignores results from an older filter and always dismisses the progress dialog otherwise.
	 */
	class ListThread extends Thread {
		/**
		 * Field initializers run in the constructor on the creating thread, so each request
		 * snapshots the page, filters and generation current at that moment; later changes don't
		 * affect a request already started.
		 */
		final int page = pageNo;
		final String area = areaid, type = typeid, sort = sorttype;
		final int gen = listGen;

		public void run() {
			StoreBean bean = WebServiceIml.getStoreBean(Util.getWidth(MeiShi.this),
					page, area, type, sort, MeiShi.this);
			Message msg = new Message();
			// Matches case 1 in listHander, which is a separate Handler from mUIHandler.
			msg.what = 1;
			msg.obj = bean;
			msg.arg1 = gen;
			listHander.sendMessage(msg);
		}
	}

	private Handler listHander = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {

			case 1:
				// A stale reply returns without dismissing the dialog; the newer request's reply
				// dismisses it.
				if (msg.arg1 != listGen) {
					break;
				}
				StoreBean storeBean = (StoreBean) msg.obj;
				// A failed later page keeps the rows already shown.
				if (storeBean == null && !list.isEmpty()) {
					progressDialog.dismiss();
					break;
				}
				try {
					mPullDownView.setVisibility(View.VISIBLE);

					List<StoreListBean> rushGoods = storeBean != null ? storeBean
							.getStoreListBean() : new ArrayList<StoreListBean>();
					// isLast == 1 or a null reply hides the footer so no further page is
					// requested; otherwise the header and footer stay shown.
					if (storeBean == null || storeBean.getIsLast() == 1) {
						// 最后一页
						mPullDownView.setHideFooter();
					} else {
						mPullDownView.setShowHeader();
						mPullDownView.setShowFooter();
					}
					if (rushGoods.size() > 0) {
						try {
							meishi_nodata.setVisibility(View.GONE);
							List<StoreListBean> temp = new ArrayList<StoreListBean>();
							for (StoreListBean good : rushGoods) {
								// Appends the page to the list returned by the adapter's
								// getRushGoodsBean, which is also what onItemClick and onRefresh
								// read through adapterLists.
								adapterLists = adapter.getRushGoodsBean();
								temp.add(good);
							}
							adapterLists.addAll(temp);
							adapter.notifyDataSetChanged();
						} catch (Exception e) {
							e.printStackTrace();
						}
					} else {
						mPullDownView.setVisibility(View.GONE);
						meishi_nodata.setVisibility(View.VISIBLE);
						adapter.notifyDataSetChanged();
					}
				} catch (Exception e) {
					Log.e("err", e.toString());
				}
				progressDialog.dismiss();
				break;
			default:
				break;
			}

		}
	};

	class MThread extends Thread {

		public void run() {
			StoreSearchKindBean result = WebServiceIml
					.getPcategory(MeiShi.this);
			// kindHander only runs when the category request returns a result, so a null result
			// leaves the filter tabs unbuilt.
			if (result != null) {
				Message msg = new Message();
				msg.obj = result;

				kindHander.sendMessage(msg);

			}
		}
	}

	private Handler kindHander = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			try {
				StoreSearchKindBean bean = (StoreSearchKindBean) msg.obj;
				if (bean != null) {
					// Each of the three lists is copied only when non-empty; an empty list leaves
					// that pair of arrays as it was, null on the first call.
					if (bean.getStoreSearchKindClassifyBean().size() != 0) {
						Classchild = new String[Integer.valueOf(String
								.valueOf(bean.getStoreSearchKindClassifyBean()
										.size()))];

						ClasschildId = new String[Integer.valueOf(String
								.valueOf(bean.getStoreSearchKindClassifyBean()
										.size()))];

						for (int i = 0; i < bean
								.getStoreSearchKindClassifyBean().size(); i++) {
							Classchild[i] = bean
									.getStoreSearchKindClassifyBean().get(i)
									.getKindName();
							ClasschildId[i] = bean
									.getStoreSearchKindClassifyBean().get(i)
									.getKindNo();
						}
					}

					if (bean.getStoreSearchKindPlaceBean().size() != 0) {
						Placechild = new String[Integer.valueOf(String
								.valueOf(bean.getStoreSearchKindPlaceBean()
										.size()))];
						PlacechildId = new String[Integer.valueOf(String
								.valueOf(bean.getStoreSearchKindPlaceBean()
										.size()))];
						for (int i = 0; i < bean.getStoreSearchKindPlaceBean()
								.size(); i++) {
							Placechild[i] = bean.getStoreSearchKindPlaceBean()
									.get(i).getKindName();
							PlacechildId[i] = bean
									.getStoreSearchKindPlaceBean().get(i)
									.getKindNo();
						}

					}

					if (bean.getStoreSearchKindSortBean().size() != 0) {
						Sortchild = new String[Integer.valueOf(String
								.valueOf(bean.getStoreSearchKindSortBean()
										.size()))];
						SortchildId = new String[Integer.valueOf(String
								.valueOf(bean.getStoreSearchKindSortBean()
										.size()))];

						for (int i = 0; i < bean.getStoreSearchKindSortBean()
								.size(); i++) {
							Sortchild[i] = bean.getStoreSearchKindSortBean()
									.get(i).getKindName();
							SortchildId[i] = bean.getStoreSearchKindSortBean()
									.get(i).getKindNo();
						}

					}

				}
			} catch (Exception ex) {

				System.out.println(ex.toString());
			}

			try {
				// Runs even if the parsing above threw, so the views are built from whatever
				// arrays were filled.
				initVaule();
				initListener();
			} catch (NumberFormatException e1) {
				e1.printStackTrace();
			} catch (Exception e1) {
				e1.printStackTrace();
			}
		}
	};

}
