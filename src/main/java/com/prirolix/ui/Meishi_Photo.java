/*
 * Shows a store's photos in a grid, filtered by up to four category tabs. onCreate reads the store
 * number, wires the views, shows the loading dialog and starts a thread that fetches the
 * categories. The main-thread handler fills the tabs from that list, takes the first category as
 * the type and starts a photo fetch. Each tab click clears the grid, takes the type from the tab's
 * tag and fetches again. The photo thread stores its response in a shared field and signals the
 * handler, which appends the rows to the adapter and builds the URL array that a tapped cell opens
 * in the pager.
 */
package com.prirolix.ui;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.rendanex.util.DataLoader;
import com.rendanex.util.Util;
import com.prirolix.adapter.CustomProgressDialog;
import com.prirolix.adapter.StorePhotoAdapter;
import com.prirolix.bean.AttrType;
import com.prirolix.bean.FWStorePhotoBean;
import com.prirolix.bean.FWStorePhotoListBean;
import com.prirolix.main.R;
import com.prirolix.main.TabActivity;
import com.prirolix.webservice.WebServiceIml;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class Meishi_Photo extends Activity {
	private static final int COUNT = 215;
	public static final int PAGE_SIZE = 10;
	FWStorePhotoBean MFWStorePhotoBean;

	private View mAllLayout;
	private View mCaiLayout;
	private View mHuanJingLayout;
	private View mJiamubiaoLayout;

	private StorePhotoAdapter adapter;

	private DataLoader loader;
	private boolean isLoadFinished;

	GridView gridview;
	TextView all, cai, huanjing, jiamubiao;
	ImageView all_x, cai_x, huanjing_x, jiamubiao_x;

	private List<AttrType> mAttrTypeList;
	private List<View> mSwitchView;
	private List<TextView> mSwitchTableList;
	/**
	 * Whatever adapter.getRushGoodsBean() returned during the last non-empty load; until then it
	 * is null, so a tab click clears nothing.
	 */
	List<FWStorePhotoListBean> adapterLists;

	/**
	 * Sent as the page number on every photo request; nothing here changes it, so each fetch asks
	 * for page 1.
	 */
	private int page = 1;
	private HashMap<String, String> loaderMap = new HashMap<String, String>();
	/**
	 * Handed to the adapter at construction and cleared together with adapterLists when a tab is
	 * clicked.
	 */
	private List<FWStorePhotoListBean> list = new ArrayList<FWStorePhotoListBean>();
	private CustomProgressDialog progressDialog = null;

	RelativeLayout nodata;

	String storeno;
	/**
	 * Starts as "0", is replaced by the first category's type number in case 2, and afterwards by
	 * the tag of the clicked tab.
	 */
	String type = "0";
	/**
	 * Photo paths of the latest response, in response order; the grid click passes the tapped
	 * position as the index into this array.
	 */
	String[] go_pic;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.meishi_photo);
		TabActivity.MyApplication.getInstance().addActivity(this);

		// Passed unchanged to both the category request and the photo request.
		storeno = getIntent().getStringExtra("storeno");
		initView();
		// Started after initView because the handler's replies touch the views and lists set up
		// there.
		new FW_AblumCategorytThread().start();
	}

	private void initView() {
		nodata = (RelativeLayout) findViewById(R.id.meishi_photo_include);
		gridview = (GridView) findViewById(R.id.meishi_photo_gridview);
		all = (TextView) findViewById(R.id.meishi_info_all);
		all_x = (ImageView) findViewById(R.id.meishi_info_all_x);
		cai = (TextView) findViewById(R.id.meishi_info_cai);
		cai_x = (ImageView) findViewById(R.id.meishi_info_cai_x);
		huanjing = (TextView) findViewById(R.id.meishi_info_huanjing);
		huanjing_x = (ImageView) findViewById(R.id.meishi_info_huanjing_x);
		jiamubiao = (TextView) findViewById(R.id.meishi_info_jiamubiao);
		jiamubiao_x = (ImageView) findViewById(R.id.meishi_info_jiamubiao_x);
		ImageView back;
		back = (ImageView) findViewById(R.id.meishi_photo_back);
		back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				finish();
			}
		});
		adapter = new StorePhotoAdapter(this, list);
		gridview.setAdapter(adapter);
		gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Intent intent = new Intent(Meishi_Photo.this,
						ImagePagerActivity.class);
				// Null until a non-empty photo response has arrived.
				intent.putExtra("image_urls", go_pic);
				intent.putExtra("image_index", position);
				startActivity(intent);
			}
		});
		// Created once. Every load shows it, and handler cases 1 and 3 dismiss it.
		if (progressDialog == null) {
			progressDialog = CustomProgressDialog.createDialog(this);
			progressDialog.setMessage("正在加载中...");
			progressDialog.setCanceledOnTouchOutside(false);
		}
		// mSwitchView and mSwitchTableList are filled in the same order, so index i in case 2
		// addresses the same tab's layout and label; all four layouts stay GONE until categories
		// arrive.
		mSwitchView = new ArrayList<View>();
		mAllLayout = findViewById(R.id.meishi_info_all_layout);
		mCaiLayout = findViewById(R.id.meishi_info_cai_layout);
		mHuanJingLayout = findViewById(R.id.meishi_info_huanjing_layout);
		mJiamubiaoLayout = findViewById(R.id.meishi_info_jiamubiao_layout);
		mAllLayout.setVisibility(View.GONE);
		mCaiLayout.setVisibility(View.GONE);
		mHuanJingLayout.setVisibility(View.GONE);
		mJiamubiaoLayout.setVisibility(View.GONE);
		mSwitchView.add(mAllLayout);
		mSwitchView.add(mCaiLayout);
		mSwitchView.add(mHuanJingLayout);
		mSwitchView.add(mJiamubiaoLayout);
		mSwitchTableList = new ArrayList<TextView>();
		mSwitchTableList.add(all);
		mSwitchTableList.add(cai);
		mSwitchTableList.add(huanjing);
		mSwitchTableList.add(jiamubiao);
		initClick();

		progressDialog.show();

	}

	/**
	 * All four listeners run the same steps for their own tab: highlight its label and marker,
	 * grey out the other three, take the type from the tag set in case 2, empty the grid, then
	 * show the dialog and start a fetch. A layout only becomes clickable once case 2 has made it
	 * visible and given its label a tag.
	 */
	void initClick() {
		mAllLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				all.setTextColor(Color.parseColor("#f40067"));
				all_x.setVisibility(View.VISIBLE);
				cai.setTextColor(Color.parseColor("#333333"));
				cai_x.setVisibility(View.INVISIBLE);
				huanjing.setTextColor(Color.parseColor("#333333"));
				huanjing_x.setVisibility(View.INVISIBLE);
				jiamubiao.setTextColor(Color.parseColor("#333333"));
				jiamubiao_x.setVisibility(View.INVISIBLE);

				type = all.getTag().toString();
				// Both lists are cleared only after a first load has set adapterLists, and
				// notifyDataSetChanged then redraws the empty grid before the new fetch returns.
				if (adapterLists != null) {
					adapterLists.clear();
					list.clear();
				}
				adapter.notifyDataSetChanged();
				progressDialog.show();
				new listThread().start();
			}
		});

		mCaiLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				cai.setTextColor(Color.parseColor("#f40067"));
				cai_x.setVisibility(View.VISIBLE);
				all.setTextColor(Color.parseColor("#333333"));
				all_x.setVisibility(View.INVISIBLE);
				huanjing.setTextColor(Color.parseColor("#333333"));
				huanjing_x.setVisibility(View.INVISIBLE);
				jiamubiao.setTextColor(Color.parseColor("#333333"));
				jiamubiao_x.setVisibility(View.INVISIBLE);

				type = cai.getTag().toString();
				if (adapterLists != null) {
					adapterLists.clear();
					list.clear();
				}
				adapter.notifyDataSetChanged();
				progressDialog.show();
				new listThread().start();
			}
		});

		mHuanJingLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				huanjing.setTextColor(Color.parseColor("#f40067"));
				huanjing_x.setVisibility(View.VISIBLE);
				all.setTextColor(Color.parseColor("#333333"));
				all_x.setVisibility(View.INVISIBLE);
				cai.setTextColor(Color.parseColor("#333333"));
				cai_x.setVisibility(View.INVISIBLE);
				jiamubiao.setTextColor(Color.parseColor("#333333"));
				jiamubiao_x.setVisibility(View.INVISIBLE);

				type = huanjing.getTag().toString();
				if (adapterLists != null) {
					adapterLists.clear();
					list.clear();
				}
				adapter.notifyDataSetChanged();
				progressDialog.show();
				new listThread().start();
			}
		});
		mJiamubiaoLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				jiamubiao.setTextColor(Color.parseColor("#f40067"));
				jiamubiao_x.setVisibility(View.VISIBLE);
				all.setTextColor(Color.parseColor("#333333"));
				all_x.setVisibility(View.INVISIBLE);
				cai.setTextColor(Color.parseColor("#333333"));
				cai_x.setVisibility(View.INVISIBLE);
				huanjing.setTextColor(Color.parseColor("#333333"));
				huanjing_x.setVisibility(View.INVISIBLE);

				type = jiamubiao.getTag().toString();
				if (adapterLists != null) {
					adapterLists.clear();
					list.clear();
				}
				adapter.notifyDataSetChanged();
				progressDialog.show();
				new listThread().start();
			}
		});
	}

	/**
	 * Created on the main thread, so all cases run there and may touch views. what=1 means the
	 * photo response is in MFWStorePhotoBean; what=2 means the categories are in mAttrTypeList;
	 * what=3 means a fetch brought nothing.
	 */
	private Handler detailHander = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				try {
					// If the response holds no list, the null size() call is caught by the outer
					// catch and only logged, and the dialog is still dismissed below.
					List<FWStorePhotoListBean> rushGoods = MFWStorePhotoBean
							.getStorePhotoListBean();
					if (rushGoods.size() > 0) {

						nodata.setVisibility(View.GONE);
						try {
							// Built from this response alone, for example 3 photos give a
							// 3-element array.
							go_pic = new String[rushGoods.size()];
							for (int i = 0; i < rushGoods.size(); i++) {
								go_pic[i] = rushGoods.get(i).getPicPath();
							}
							List<FWStorePhotoListBean> temp = new ArrayList<FWStorePhotoListBean>();
							for (FWStorePhotoListBean good : rushGoods) {
								// adapterLists is taken from the adapter, so the addAll below
								// appends to the list the adapter hands back.
								adapterLists = adapter.getRushGoodsBean();
								temp.add(good);
							}
							adapter.setType(type);
							adapterLists.addAll(temp);
							adapter.notifyDataSetChanged();
						} catch (Exception e) {
							e.printStackTrace();
						}
					} else {
						// An empty response shows the no-data panel over the grid.
						nodata.setVisibility(View.VISIBLE);
						adapter.notifyDataSetChanged();
					}
				} catch (Exception e) {
					Log.e("err", e.toString());
				}
				// Reached on the empty, filled and failed paths alike, so every case-1 reply
				// closes the dialog.
				progressDialog.dismiss();
				break;
			case 2:
				if (mAttrTypeList != null && mAttrTypeList.size() > 0) {
					// One tab per category, as far as the four tabs go.
					for (int i = 0; i < mAttrTypeList.size() && i < mSwitchTableList.size(); i++) {
						AttrType attrType = mAttrTypeList.get(i);
						if (i == 0) {
							// With three categories, for example, tabs 0 to 2 get their names and
							// type tags, tab 3 stays hidden, and tab 0's type is used for the
							// first fetch.
							type = attrType.getTypeNo();
						}
						mSwitchTableList.get(i).setText(attrType.getName());
						mSwitchTableList.get(i).setTag(attrType.getTypeNo());
						mSwitchTableList.get(i).setVisibility(View.VISIBLE);
						mSwitchView.get(i).setVisibility(View.VISIBLE);
					}
				}
				// The first photo load starts only here, after the type has been set from the
				// categories.
				new listThread().start();
				break;
			case 3:
				progressDialog.dismiss();
				break;
			}
		}

	};

	/**
	 * Runs the photo request off the main thread with the current storeno, type and page, the
	 * screen width from Util.getWidth and the fixed 600, then hands the result to the handler.
	 */
	class listThread extends Thread {

		@Override
		public void run() {
			MFWStorePhotoBean = WebServiceIml.FW_StorePhotoBean(storeno, type,
					Util.getWidth(Meishi_Photo.this), 600, page,
					Meishi_Photo.this);
			// A null bean only closes the loading dialog (case 3).
			if (MFWStorePhotoBean != null) {
				Message message = new Message();
				message.what = 1;
				detailHander.sendMessage(message);
			} else {
				detailHander.sendEmptyMessage(3);
			}
		}
	}

	/**
	 * Fetches the album categories for storeno off the main thread; the handler builds the tabs
	 * from the list it stores.
	 */
	private class FW_AblumCategorytThread extends Thread {
		@Override
		public void run() {
			super.run();
			mAttrTypeList = WebServiceIml.FW_AblumCategory(Meishi_Photo.this,
					storeno);
			// Without categories no photo list is ever requested; the loading dialog closes.
			if (mAttrTypeList != null && mAttrTypeList.size() > 0) {
				Message message = new Message();
				message.what = 2;
				detailHander.sendMessage(message);
			} else {
				detailHander.sendEmptyMessage(3);
			}
		}
	}

}
