/*
 * Shows a paged order list for the account stored in the "jsnews" preferences, fetched page by
 * page through WebServiceIml.FW_OrderList on worker threads. Each thread posts its result and page
 * number to mHandler, which builds a new adapter for page 1, appends later pages, and switches
 * between the list and the no-data view. Tapping a row opens OrderInfoActivity for that order;
 * when it returns a cancel flag the fragment tells its CancleCallBack and reloads from page 1.
 * pageNo, isLoading and mOrderListBean are shared between the list callbacks and the handler.
 */
package com.prirolix.main;

import android.app.Activity;
import android.app.Fragment;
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
 * 未到订单 Fragment
 */
public class NoGotoOrderFragment extends Fragment implements ZListView.ZListViewListener {

	/**
	 * 获取数据成功
	 */
	public static final int OBTAIN_DATA_OK = 1;
	/**
	 * 获取数据为空
	 */
	public static final int OBTAIN_DATA_NULL = 2;
	private ZListView mListView;
	private View mNoDataLayout;
	private CustomProgressDialog progressDialog;
	int pageNo = 1;
	/**
	 * Guards against overlapping load-more requests; only the handler clears it, and onRefresh
	 * leaves it unchanged.
	 */
	private boolean isLoading = false;
	private OrderListBean mOrderListBean;
	private NoGotoOrderAdapter mNoGotoOrderAdapter;
	private CancleCallBack mCancleCallBack;
	private DisplayImageOptions options;

	private AdapterView.OnItemClickListener mOnItemClickListener = new AdapterView.OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			if (mNoGotoOrderAdapter != null) {
				Intent intent = new Intent();
				intent.putExtra("from_key", 101);	//从未到订单界面点击进入
				// The click position is reduced by one before indexing the adapter, so position 1
				// selects the first order.
				intent.putExtra("orderId", mNoGotoOrderAdapter.getItem(position - 1).getOrderId());
				intent.setClass(getActivity(), OrderInfoActivity.class);
				// Request code 2015 is matched in onActivityResult to learn whether the order was
				// cancelled.
				startActivityForResult(intent, 2015);
			}
		}
	};

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
							 Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.no_goto_order_fragment_layout, container, false);
		initView(view);
		initData();
		onRefresh();
		return view;
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
			case 2015:
				if (data != null) {
					// Only a result carrying a true Cancle extra has any effect; a missing intent
					// or extra counts as not cancelled.
					boolean isCancle = data.getBooleanExtra("Cancle", false);
					if (isCancle) {	//当前订单取消了
						// The host is told first, then the list reloads from page 1.
						if (mCancleCallBack != null) {
							mCancleCallBack.cancleOkCallBack(true);
						}
						onRefresh();
					}
				}
				break;
		}
	}

	@Override
	public void onDestroy() {
		if (progressDialog != null && progressDialog.isShowing()) {
			progressDialog.dismiss();
		}
		super.onDestroy();
	}

	private void initView(View view) {
		if (progressDialog == null) {
			progressDialog = CustomProgressDialog.createDialog(getActivity());
			progressDialog.setMessage("正在加载中...");
			progressDialog.setCanceledOnTouchOutside(false);
		}
		progressDialog.show();
		mNoDataLayout = view.findViewById(R.id.hint_no_data);
		mListView = (ZListView) view.findViewById(R.id.no_goto_order_fragment_list);
		mListView.setPullLoadEnable(true);
		mListView.setZListViewListener(this);
		mListView.setOnItemClickListener(mOnItemClickListener);
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	private void initData() {
		new FW_OrderListForNoGoto().start();
	}

	public void setCancleCallBack(CancleCallBack callBack) {
		mCancleCallBack = callBack;
	}

	@Override
	public void onRefresh() {
		// Refresh starts a request even while a load-more is pending; the handler tells replies
		// apart only by their page number.
		pageNo = 1;
		new FW_OrderListForNoGoto().start();
	}

	@Override
	public void onLoadMore() {
		if (!isLoading) {
			isLoading = true;
			pageNo++;
			new FW_OrderListForNoGoto().start();
		}
	}

	/**
	 * 获取未到订单列表线程
	 */
	private class FW_OrderListForNoGoto extends Thread {
		/**
		 * The activity and page are read when the thread is constructed on the calling thread, not
		 * when run executes.
		 */
		private final Activity activity = getActivity();
		private final int page = pageNo;

		@Override
		public void run() {
			super.run();
			String account = activity.getSharedPreferences("jsnews", Activity.MODE_PRIVATE).getString("account", "");
			// The result and its page number travel in the message; the handler keeps the result
			// in a field.
			OrderListBean bean = WebServiceIml.FW_OrderList(activity, 0, account, page, 0);
			Message msg = new Message();
			msg.obj = bean;
			msg.arg1 = page;
			if (bean != null) {
				msg.what = OBTAIN_DATA_OK;
			} else {
				msg.what = OBTAIN_DATA_NULL;
			}
			mHandler.sendMessage(msg);
		}
	}

	Handler mHandler = new Handler(new Handler.Callback() {
		@Override
		public boolean handleMessage(Message msg) {
			// The field is overwritten by every reply, including a failed one, which sets it to
			// null.
			mOrderListBean = (OrderListBean) msg.obj;
			int page = msg.arg1;
			switch (msg.what) {
				case OBTAIN_DATA_OK:
					mListView.stopRefresh();
					if (mOrderListBean.getDList() != null) {
						if (mOrderListBean.getDList().size() > 0) {
							if (mListView.getVisibility() != View.VISIBLE) {
								mListView.setVisibility(View.VISIBLE);
							}
							if (mNoDataLayout.getVisibility() == View.VISIBLE) {
								mNoDataLayout.setVisibility(View.GONE);
							}
							// Page 1 installs a fresh adapter, discarding rows from earlier loads;
							// later pages append to it.
							if (page == 1) {
								mNoGotoOrderAdapter = new NoGotoOrderAdapter();
								mListView.setAdapter(mNoGotoOrderAdapter);
							}
							mNoGotoOrderAdapter.addAll(mOrderListBean.getDList());
							mNoGotoOrderAdapter.notifyDataSetChanged();
							mListView.setRefreshTime(StringUtil.GetCurrentFormatTime());
							if (page == 1) {
								mListView.setPullLoadEnable(true);
							}
							if (mOrderListBean.getIsLast() == 1) {
								mListView.setNoMore();
							} else {
								mListView.stopLoadMore();
							}
						} else if (page == 1) {
							// An empty first page replaces the list with the no-data hint.
							mListView.setVisibility(View.GONE);
							mNoDataLayout.setVisibility(View.VISIBLE);
						} else {
							mListView.setNoMore();
						}
					} else {
						// A null list is treated like an empty first page, whatever page was
						// requested.
						mListView.setVisibility(View.GONE);
						mNoDataLayout.setVisibility(View.VISIBLE);
					}
					isLoading = false;
					progressDialog.dismiss();
					break;
				case OBTAIN_DATA_NULL:
					// A failed first page hides the list and shows the no-data view.
					if (page == 1) {
						mListView.setVisibility(View.GONE);
						mNoDataLayout.setVisibility(View.VISIBLE);
					} else {
						// pageNo is lowered only if no other request has moved it since, e.g. a
						// failed page 3 with pageNo still 3 leaves 2 so the next pull-up retries
						// page 3; after a refresh has reset it to 1 it is left alone.
						if (pageNo == page) {
							pageNo--;
						}
						mListView.stopLoadMore();
					}
					if (progressDialog != null && progressDialog.isShowing()) {
						progressDialog.dismiss();
					}
					isLoading = false;
					break;
			}
			return false;
		}
	});

	/**
	 * 取消订单回调接口
	 */
	public interface CancleCallBack {
		void cancleOkCallBack(boolean isOk);
	}

	/**
	 * 适配器
	 */
	private class NoGotoOrderAdapter extends BaseListAdapter<OrderBean> {

		@Override
		public OrderBean getItem(int position) {
			return (OrderBean) super.getItem(position);
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder mHolder = null;
			if (convertView == null) {
				convertView = View.inflate(getActivity(), R.layout.all_order_list_item_layout, null);
				mHolder = new ViewHolder();
				mHolder.mShowImage = (ImageView) convertView.findViewById(R.id.show_image);
				mHolder.mShopName = (TextView) convertView.findViewById(R.id.shop_name);
				mHolder.mToShopTime = (TextView) convertView.findViewById(R.id.show_to_shop_time);
				// Giving this child a listener makes it clickable; the listener itself does
				// nothing.
				convertView.findViewById(R.id.go_to_order_info).setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
					}
				});
				convertView.setTag(mHolder);
			} else {
				mHolder = (ViewHolder) convertView.getTag();
			}
			OrderBean orderBean = getItem(position);
			// Image options are built for the first bound row and shared by all later rows: memory
			// and disk caching with RGB_565 bitmaps.
			if (options == null) {
				options = new DisplayImageOptions.Builder()
						.cacheInMemory(true)
						.cacheOnDisc(true)
						.bitmapConfig(Bitmap.Config.RGB_565)
						.build();
			}
			if (orderBean != null) {
				if (!TextUtils.isEmpty(orderBean.getF_PicPath())) {
					ImageLoader.getInstance().displayImage(orderBean.getF_PicPath(), mHolder.mShowImage, options);
				} else {
					ImageLoader.getInstance().cancelDisplayTask(mHolder.mShowImage);
					mHolder.mShowImage.setImageDrawable(null);
				}
				mHolder.mShopName.setText(orderBean.getStoreName());
				mHolder.mToShopTime.setText(orderBean.getOrderTimeStr());
			}
			return convertView;
		}

		/**
		 * Caches the row's child views in the row tag so recycled rows skip the lookups.
		 */
		class ViewHolder {
			private ImageView mShowImage;
			private TextView mShopName;
			private TextView mToShopTime;
		}
	}

}
