/*
 * Shows a pageable list of one user's dine-in orders and opens the detail screen for a tapped row.
 * Each refresh or load-more starts a worker thread that reads the saved account, fetches one page
 * from the web service and posts the result with its page number to a handler on the fragment's
 * thread. The handler replaces the adapter for page one, appends rows for later pages, toggles
 * between the list and the no-data layout, and rolls the page counter back when a later page
 * fails. Tapping a row starts OrderInfoActivity with the order id.
 */
package com.prirolix.main;

import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import cn.szg.library.adapter.BaseListAdapter;
import cn.szg.library.util.StringUtil;

import com.prirolix.adapter.CustomProgressDialog;
import com.prirolix.bean.OrderBean;
import com.prirolix.bean.OrderListBean;
import com.prirolix.view.ZListView;
import com.prirolix.webservice.WebServiceIml;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * 到店用餐订单
 */
public class OkGotoOrderFragment extends Fragment implements ZListView.ZListViewListener {

	private ZListView mListView;
	private View mNoDataLayout;
	private OkGotoOrderAdapter mOkGotoOrderAdapter;
	/**
	 * Holds only the most recent page response; rows already shown live in the adapter, not here.
	 */
	private OrderListBean mOrderListBean;
	private CustomProgressDialog progressDialog;
	// 获取数据成功
	public static final int OBTAIN_DATA_OK = 1;
	// 获取数据失败
	public static final int OBTAIN_DATA_NULL = 2;

	// 当前页数
	int pageNo = 1;
	/**
	 * Set by onLoadMore and cleared by the handler after either reply, so at most one load-more
	 * request runs at a time; onRefresh neither checks nor sets it.
	 */
	private boolean isLoading = false;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.ok_goto_order_fragment_layout, container, false);
		initView(view);
		initData();
		onRefresh();
		return view;
	}

	@Override
	public void onResume() {
		super.onResume();

	}

	/**
	 * The loading dialog is shown here and closed by the handler once any reply arrives.
	 */
	private void initView(View view) {
		// 初始化dialog
		if (progressDialog == null) {
			progressDialog = CustomProgressDialog.createDialog(getActivity());
			progressDialog.setMessage("正在加载中...");
			progressDialog.setCanceledOnTouchOutside(false);
		}
		progressDialog.show();
		mNoDataLayout = view.findViewById(R.id.hint_no_data);
		mListView = (ZListView) view.findViewById(R.id.ok_goto_order_fragment_list);
		mListView.setPullLoadEnable(true);
		mListView.setZListViewListener(this);
		mListView.setOnItemClickListener(mOnItemClickListener);
	}

	private void initData() {
		new FW_OrderListForOkGoto(pageNo).start();
	}

	@Override
	public void onDestroy() {
		if (progressDialog != null && progressDialog.isShowing()) {
			progressDialog.dismiss();
		}
		super.onDestroy();
	}

	@Override
	public void onRefresh() {
		// Starting again at page one makes the handler build a fresh adapter, so rows from earlier
		// pages are dropped rather than duplicated.
		pageNo = 1;
		new FW_OrderListForOkGoto(pageNo).start();
	}

	@Override
	public void onLoadMore() {
		if (!isLoading) {
			isLoading = true;
			// pageNo is advanced before the request, so a failed page must be undone by the
			// handler; for example, pageNo going from 2 to 3 and failing goes back to 2.
			pageNo++;
			new FW_OrderListForOkGoto(pageNo).start();
		}
	}

	/**
	 * Captures the page at start so a reply can be matched to its request even after pageNo has
	 * changed.
	 */
	private class FW_OrderListForOkGoto extends Thread {
		private final int mPage;

		FW_OrderListForOkGoto(int page) {
			mPage = page;
		}

		@Override
		public void run() {
			super.run();
			// getActivity() is null once the fragment is detached; the request is then skipped and
			// a null result is reported as a failure.
			Context context = getActivity();
			OrderListBean orderListBean = null;
			if (context != null) {
				String account = context.getSharedPreferences("jsnews", Context.MODE_PRIVATE).getString(
						"account", "");
				// This runs on a worker thread and uses the page given when it was started. The
				// result and its page travel in the message to the handler.
				orderListBean = WebServiceIml.FW_OrderList(context, 1, account, mPage, 0);
			}
			Message msg = new Message();
			msg.arg1 = mPage;
			msg.obj = orderListBean;
			if (orderListBean != null) {
				msg.what = OBTAIN_DATA_OK;
			} else {
				msg.what = OBTAIN_DATA_NULL;
			}
			mHandler.sendMessage(msg);
		}
	}

	/**
	 * Built without a Looper, so it runs callbacks on the thread that created the fragment; that
	 * is what makes the view updates below run off the worker thread.
	 */
	Handler mHandler = new Handler(new Handler.Callback() {
		@Override
		public boolean handleMessage(Message msg) {
			switch (msg.what) {
			case OBTAIN_DATA_OK:
				mOrderListBean = (OrderListBean) msg.obj;
				mListView.stopRefresh();
				// A missing list, or an empty first page, hides the list and shows the no-data
				// layout. An empty later page keeps the loaded rows and ends paging.
				if (mOrderListBean.getDList() != null) {
					if (mOrderListBean.getDList().size() > 0) {
						if (mListView.getVisibility() != View.VISIBLE) {
							mListView.setVisibility(View.VISIBLE);
						}
						if (mNoDataLayout.getVisibility() == View.VISIBLE) {
							mNoDataLayout.setVisibility(View.GONE);
						}
						// Page one swaps in a new adapter; later pages append to the existing one,
						// which page one must have created first.
						if (msg.arg1 == 1) {
							mOkGotoOrderAdapter = new OkGotoOrderAdapter();
							mListView.setAdapter(mOkGotoOrderAdapter);
						}
						mOkGotoOrderAdapter.addAll(mOrderListBean.getDList());
						mOkGotoOrderAdapter.notifyDataSetChanged();
						mListView.setRefreshTime(StringUtil.GetCurrentFormatTime());
						if (msg.arg1 == 1) {
							mListView.setPullLoadEnable(true);
						}
						// getIsLast() of 1 marks the final page, after which the footer stops
						// offering more rows.
						if (mOrderListBean.getIsLast() == 1) {
							mListView.setNoMore();
						} else {
							mListView.stopLoadMore();
						}

					} else if (msg.arg1 == 1) {
						mListView.setVisibility(View.GONE);
						mNoDataLayout.setVisibility(View.VISIBLE);
					} else {
						mListView.setNoMore();
					}
				} else {
					mListView.setVisibility(View.GONE);
					mNoDataLayout.setVisibility(View.VISIBLE);
				}
				isLoading = false;
				progressDialog.dismiss();
				break;
			case OBTAIN_DATA_NULL:
				mListView.stopRefresh();
				mListView.stopLoadMore();
				// Only the latest outstanding page is rolled back, so a late failure from an older
				// request cannot move the counter; for example, failing page 3 while pageNo is 3
				// sets it to 2, and the next load-more asks for 3 again.
				if (msg.arg1 > 1 && msg.arg1 == pageNo) {
					pageNo--;
				}
				// The no-data layout is shown only when nothing is loaded; a failed later page
				// keeps the rows already listed.
				if (mOkGotoOrderAdapter == null || mOkGotoOrderAdapter.getCount() == 0) {
					mListView.setVisibility(View.GONE);
					mNoDataLayout.setVisibility(View.VISIBLE);
				}
				if (progressDialog != null && progressDialog.isShowing()) {
					progressDialog.dismiss();
				}

				isLoading = false;
				break;
			default:
				break;
			}
			return false;
		}
	});

	/**
	 * Binds each OrderBean to a row showing its picture, store name and arrival time.
	 */
	private class OkGotoOrderAdapter extends BaseListAdapter<OrderBean> {
		@Override
		public OrderBean getItem(int position) {
			return (OrderBean) super.getItem(position);
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder mHolder;
			// Rows are recycled: a new view is inflated only when none is offered, and its child
			// views are cached in a ViewHolder tag.
			if (convertView == null) {
				convertView = View.inflate(getActivity(), R.layout.all_order_list_item_layout, null);
				mHolder = new ViewHolder();
				mHolder.mShowImage = (ImageView) convertView.findViewById(R.id.show_image);
				mHolder.mShopName = (TextView) convertView.findViewById(R.id.shop_name);
				mHolder.mToShopTime = (TextView) convertView.findViewById(R.id.show_to_shop_time);
				View info = convertView.findViewById(R.id.go_to_order_info);
				// Giving this child a click listener makes it clickable, so taps on it are
				// consumed there and do not reach the list's item-click handler.
				info.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
					}
				});
				convertView.setTag(mHolder);
			} else {
				mHolder = (ViewHolder) convertView.getTag();
			}
			OrderBean orderBean = getItem(position);
			// Built once on first use and shared by every row; RGB_565 stores two bytes per pixel
			// instead of four.
			if (options == null) {
				options = new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisc(true)
						.bitmapConfig(Bitmap.Config.RGB_565).build();
			}
			if (orderBean != null) {
				if (!TextUtils.isEmpty(orderBean.getF_PicPath())) {
					ImageLoader.getInstance().displayImage(orderBean.getF_PicPath(), mHolder.mShowImage, options);
				} else {
					// A recycled row may still have a pending load from its earlier item;
					// cancelling it keeps that old image from appearing on a row without a
					// picture.
					ImageLoader.getInstance().cancelDisplayTask(mHolder.mShowImage);
					mHolder.mShowImage.setImageDrawable(null);
				}
				mHolder.mShopName.setText(orderBean.getStoreName());
				mHolder.mToShopTime.setText(orderBean.getOrderTimeStr());
			}

			return convertView;
		}

		class ViewHolder {
			private ImageView mShowImage;
			private TextView mShopName;
			private TextView mToShopTime;

		}
	}

	private AdapterView.OnItemClickListener mOnItemClickListener = new AdapterView.OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			Intent intent = new Intent();
			// 102 tells OrderInfoActivity to hide its cancel button.
			intent.putExtra("from_key", 102);
			// position - 1: the list's header occupies the first row
			OrderBean orderBean = mOkGotoOrderAdapter.getItem(position - 1);
			intent.putExtra("orderId", orderBean.getOrderId());
			intent.setClass(getActivity(), OrderInfoActivity.class);
			startActivity(intent);
		}
	};
	/**
	 * Created lazily in getView.
	 */
	private DisplayImageOptions options;
}
