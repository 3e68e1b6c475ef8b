/*
 * Shows a paged, pull-to-refresh list of orders, fetched from WebServiceIml.FW_OrderList with the
 * stored account and a page number. When hosted by MyOrderActivity, onCreate registers a callback,
 * so a confirmed cancel there reloads page 1. onCreateView builds the views, shows the loading
 * dialog and starts the first fetch. Each fetch runs on its own FW_OrderListForCancle thread,
 * which stores the result in mOrderListBean and posts a message. The handler then rebuilds or
 * appends to the adapter and updates the paging indicators. isLoading is set before every thread
 * start and cleared only in the handler, so refresh, load-more and the first load never overlap.
 */
package com.prirolix.main;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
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

public class CancleOrderFragment extends Fragment implements
		ZListView.ZListViewListener {

	/**
	 * Written by the fetch thread and read by the handler once the message arrives; it holds only
	 * the latest page, not the rows gathered so far.
	 */
	private OrderListBean mOrderListBean;

	private CustomProgressDialog progressDialog;

	private ZListView mListView;

	private CancleOrderAdapter mCancleOrderAdapter;

	private View mNoDataLayout;

	/**
	 * Page the next fetch asks for; load-more raises it before the request, and the handler steps
	 * it back if that request fails.
	 */
	int pageNo = 1;

	private boolean isLoading = false;

	/**
	 * Message codes from the fetch thread: 1 when the web service returned a bean, 2 when it
	 * returned null.
	 */
	public static final int OBTAIN_DATA_OK = 1;
	public static final int OBTAIN_DATA_NULL = 2;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Under any host other than MyOrderActivity no callback is registered, so cancels
		// elsewhere do not refresh this list.
		if (getActivity() instanceof MyOrderActivity)
			((MyOrderActivity) getActivity())
					.setOkCancleCallBack(onCreateOkCancleCallBack());
	}

	private MyOrderActivity.OkCancleCallBack onCreateOkCancleCallBack() {
		return new MyOrderActivity.OkCancleCallBack() {
			@Override
			public void okCancleCallBack(boolean okCancle) {
				// A false result leaves the list unchanged.
				if (okCancle) {
					onRefresh();
				}
			}
		};
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.cancle_order_fragment_layout,
				container, false);
		initView(view);
		initData();
		onRefresh();
		return view;
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	private void initData() {
		// Held until the reply is handled, so onRefresh does not start a second page-1 fetch.
		isLoading = true;
		new FW_OrderListForCancle().start();
	}

	private void initView(View view) {
		if (progressDialog == null) {
			progressDialog = CustomProgressDialog.createDialog(getActivity());
			progressDialog.setMessage("正在加载中...");
			progressDialog.setCanceledOnTouchOutside(false);
		}
		// Shown on every view creation; only the handler dismisses it.
		progressDialog.show();

		mNoDataLayout = view.findViewById(R.id.hint_no_data);

		mListView = (ZListView) view.findViewById(R.id.cancle_order_fragment_list);

		// Load-more starts enabled; the handler later calls setNoMore on the last page or an empty
		// later page.
		mListView.setPullLoadEnable(true);
		mListView.setZListViewListener(this);
		mListView.setOnItemClickListener(mOnItemClickListener);
	}

	private AdapterView.OnItemClickListener mOnItemClickListener = new AdapterView.OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			Intent intent = new Intent();
			intent.putExtra("from_key", 103);
			// the list has a header row, so positions are shifted by one
			intent.putExtra("orderId",
					mCancleOrderAdapter.getItem(position - 1).getOrderId());
			intent.setClass(getActivity(), OrderInfoActivity.class);
			startActivity(intent);
		}
	};

	@Override
	public void onDestroy() {
		if (progressDialog != null && progressDialog.isShowing())
			progressDialog.dismiss();
		super.onDestroy();
	}

	@Override
	public void onRefresh() {
		// Resetting to 1 makes the handler build a new adapter, so old rows are dropped instead of
		// appended to. This path is refused while another request holds isLoading, and it sets it.
		if (isLoading) {
			mListView.stopRefresh();
			return;
		}
		isLoading = true;
		pageNo = 1;
		new FW_OrderListForCancle().start();
	}

	@Override
	public void onLoadMore() {
		// Calls during a fetch are dropped. Example: at page 2 with no fetch running, pageNo
		// becomes 3 and page 3 is requested; if it fails, the handler returns pageNo to 2, so the
		// next load-more asks for 3 again.
		if (!isLoading) {
			isLoading = true;
			pageNo++;
			new FW_OrderListForCancle().start();
		}
	}

	/**
	 * Image options shared by all rows, built lazily on the first getView.
	 */
	private DisplayImageOptions options;

	private class FW_OrderListForCancle extends Thread {

		// Taken on the thread that creates the fetch, while the fragment is still attached.
		private final Activity mActivity = getActivity();

		@Override
		public void run() {
			super.run();
			// A fetch created while detached does nothing and sends no message.
			if (mActivity == null)
				return;
			SharedPreferences infos = mActivity.getSharedPreferences(
					"jsnews", Context.MODE_PRIVATE);

			// Account comes from the "jsnews" preferences, empty string if never stored.
			String account = infos.getString("account", "");
			mOrderListBean = WebServiceIml.FW_OrderList(mActivity, 2,
					account, pageNo, 0);
			// mOrderListBean is assigned before the message is sent, so the handler sees this
			// fetch's result.
			Message msg = new Message();
			if (mOrderListBean != null) {
				msg.what = OBTAIN_DATA_OK;
			} else {
				msg.what = OBTAIN_DATA_NULL;
			}
			mHandler.sendMessage(msg);
		}
	}

	
	/**
	 * Bound to the looper of the thread that constructs the fragment, so list, adapter and dialog
	 * changes run there rather than on fetch threads.
	 */
	Handler mHandler = new Handler(new Handler.Callback() {

		@Override
		public boolean handleMessage(Message msg) {
			switch (msg.what) {
			// A failed fetch keeps the loaded rows, steps a load-more page back and stops both
			// indicators. Only with no rows loaded does it show the no-data hint.
			case OBTAIN_DATA_NULL:
				mListView.stopRefresh();
				if (pageNo > 1) {
					pageNo--;
					mListView.stopLoadMore();
				}
				if (mCancleOrderAdapter == null) {
					mListView.setVisibility(View.GONE);
					mNoDataLayout.setVisibility(View.VISIBLE);
				}

				if (progressDialog != null && progressDialog.isShowing())
					progressDialog.dismiss();
				isLoading = false;
				break;

			case OBTAIN_DATA_OK:
				mListView.stopRefresh();
				if (mOrderListBean.getDList() != null) {
					if (mOrderListBean.getDList().size() > 0) {
						if (mListView.getVisibility() != View.VISIBLE)
							mListView.setVisibility(View.VISIBLE);

						if (mNoDataLayout.getVisibility() == View.VISIBLE)
							mNoDataLayout.setVisibility(View.GONE);

						// Page 1 means first load or refresh, so a new adapter replaces the old
						// rows; later pages append. Example: 10 orders on page 1, then 10 on page
						// 2, gives 20 rows.
						if (pageNo == 1) {
							mCancleOrderAdapter = new CancleOrderAdapter();
							mListView.setAdapter(mCancleOrderAdapter);
						}
						mCancleOrderAdapter
								.addAll(mOrderListBean.getDList());
						mCancleOrderAdapter.notifyDataSetChanged();
						mListView.setRefreshTime(StringUtil
								.GetCurrentFormatTime());
						// Re-enables load-more after an earlier setNoMore, since a refresh
						// restarts paging.
						if (pageNo == 1)
							mListView.setPullLoadEnable(true);

						// IsLast equal to 1 marks the final page; any other value leaves load-more
						// available.
						if (mOrderListBean.getIsLast() == 1)
							mListView.setNoMore();
						else
							mListView.stopLoadMore();

					} else if (pageNo == 1) {
						// An empty first page hides the whole list. An empty later page ends
						// paging.
						mListView.setVisibility(View.GONE);
						mNoDataLayout.setVisibility(View.VISIBLE);
					} else {
						mListView.setNoMore();
					}
				} else {
					// A null list hides the list on any page, unlike an empty later page, which
					// only ends paging.
					mListView.setVisibility(View.GONE);
					mNoDataLayout.setVisibility(View.VISIBLE);
				}
				isLoading = false;
				progressDialog.dismiss();
				break;

			default:
				break;
			}
			return false;
		}
	});

	private class CancleOrderAdapter extends BaseListAdapter<OrderBean> {
		@Override
		public OrderBean getItem(int i) {
			return (OrderBean) super.getItem(i);
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder mHolder;
			if (convertView == null) {
				convertView = View.inflate(getActivity(),
						R.layout.all_order_list_item_layout, null);

				mHolder = new ViewHolder();

				mHolder.mShowImage = (ImageView) convertView
						.findViewById(R.id.show_image);

				mHolder.mShopName = (TextView) convertView
						.findViewById(R.id.shop_name);

				mHolder.mToShopTime = (TextView) convertView
						.findViewById(R.id.show_to_shop_time);

				convertView.findViewById(R.id.go_to_order_info)
						.setOnClickListener(new View.OnClickListener() {

							@Override
							public void onClick(View v) {

							}
						});

				convertView.setTag(mHolder);
			} else {
				mHolder = (ViewHolder) convertView.getTag();
			}
			OrderBean mOrderBean = getItem(position);
			// RGB_565 uses two bytes per pixel instead of four, halving bitmap memory but dropping
			// alpha.
			if (options == null)
				options = new DisplayImageOptions.Builder()
						.cacheInMemory(true).cacheOnDisc(true)
						.bitmapConfig(Bitmap.Config.RGB_565).build();
			// A null item leaves the recycled row's previous text and image in place.
			if (mOrderBean != null) {
				if (!TextUtils.isEmpty(mOrderBean.getF_PicPath())) {
					ImageLoader.getInstance().displayImage(
							mOrderBean.getF_PicPath(), mHolder.mShowImage,
							options);
				} else {
					// Cancelling and clearing keeps a recycled row from showing, or later
					// receiving, the previous order's image.
					ImageLoader.getInstance().cancelDisplayTask(mHolder.mShowImage);
					mHolder.mShowImage.setImageDrawable(null);
				}
				mHolder.mShopName.setText(mOrderBean.getStoreName());
				mHolder.mToShopTime.setText(mOrderBean.getOrderTimeStr());
				
			}

			return convertView;
		}

		class ViewHolder {
			private ImageView mShowImage;

			private TextView mShopName;

			private TextView mToShopTime;
		}
	}

}
