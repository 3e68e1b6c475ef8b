/*
 * Shows a paged list of point-change records for the account stored in the "jsnews" preferences.
 * Each load runs a worker thread that calls WebServiceIml.JF_ForceDetailAddList for one page and
 * posts the result to mHandler, which updates the list on the handler's thread. Page 1 builds a
 * fresh adapter, and later pages append to it. An empty or failed first load shows the no-data
 * view instead. pageNo, isLoading and refreshGeneration are shared between the pull callbacks and
 * the handler, and the generation tag lets the handler drop replies that a newer refresh has
 * superseded.
 */
package com.prirolix.main;

import android.app.Activity;
import android.app.Fragment;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.TextView;

import cn.szg.library.adapter.BaseListAdapter;
import cn.szg.library.util.StringUtil;

import com.prirolix.adapter.CustomProgressDialog;
import com.prirolix.bean.ForceBean;
import com.prirolix.bean.JF_ForceDetailListBean;
import com.prirolix.view.ZListView;
import com.prirolix.webservice.WebServiceIml;

public class MyIntegralRevenueFragment extends Fragment implements ZListView.ZListViewListener {

	private ZListView mListView;
	private View mNoDataLayout;
	private CustomProgressDialog progressDialog;
	int pageNo = 1;
	/**
	 * Set by onLoadMore and cleared by onRefresh or by the handler after either result, so only
	 * one load-more request runs at a time.
	 */
	private boolean isLoading = false;
	/**
	 * Incremented on every refresh and stamped on each request; the handler ignores any message
	 * whose stamp differs, so a reply started before a refresh cannot append to or replace the new
	 * list.
	 */
	private int refreshGeneration = 0;
	private JF_ForceDetailListBean mJF_ForceDetailListBean;
	private AllOrderAdapter mAllOrderAdapter;
	public static final int OBTAIN_DATA_OK = 1;
	public static final int OBTAIN_DATA_NULL = 2;

	private AdapterView.OnItemClickListener mOnItemClickListener = new AdapterView.OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

		}
	};

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
							 Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.my_integral_revenue_fragment_layout, container, false);
		initView(view);
		// initData starts a page-1 request under generation 0, then onRefresh raises the
		// generation to 1 and starts another; the handler drops the first reply because its arg2
		// is 0, so only the second one fills the list.
		initData();
		onRefresh();
		return view;
	}

	private void initView(View view) {
		if (progressDialog == null) {
			progressDialog = CustomProgressDialog.createDialog(getActivity());
			progressDialog.setMessage("正在加载中...");
			progressDialog.setCanceledOnTouchOutside(false);
		}
		progressDialog.show();
		mNoDataLayout = view.findViewById(R.id.hint_no_data);
		mListView = (ZListView) view.findViewById(R.id.my_integral_revenue_fragment_list);
		mListView.setPullLoadEnable(true);
		mListView.setZListViewListener(this);
		mListView.setOnItemClickListener(mOnItemClickListener);
	}

	private void initData() {
		new JF_ForceDetailAddListThread().start();
	}


	@Override
	public void onRefresh() {
		pageNo = 1;
		refreshGeneration++;
		// Clearing the flag lets load-more run again right after a refresh even if an older
		// load-more is still in flight; that older reply is then discarded by the generation
		// check.
		isLoading = false;
		new JF_ForceDetailAddListThread().start();
	}

	@Override
	public void onLoadMore() {
		if (!isLoading) {
			isLoading = true;
			pageNo++;
			new JF_ForceDetailAddListThread().start();
		}
	}

	@Override
	public void onDestroy() {
		if (progressDialog != null && progressDialog.isShowing()) {
			progressDialog.dismiss();
		}
		super.onDestroy();
	}

	/**
	 * 获取积分获取详情列表线程
	 */
	private class JF_ForceDetailAddListThread extends Thread {
		/**
		 * Page and generation are copied when the thread is constructed on the calling thread, so
		 * the request keeps the values current at start even if a refresh changes them before run
		 * executes.
		 */
		private final int page = pageNo;
		private final int generation = refreshGeneration;

		@Override
		public void run() {
			super.run();
			Activity activity = getActivity();
			// A detached fragment has no activity; the thread then ends without sending any
			// message.
			if (activity == null) {
				return;
			}
			String account = activity.getSharedPreferences("jsnews", Activity.MODE_PRIVATE).getString("account", "");
			// The message carries the result together with its page and refresh generation.
			JF_ForceDetailListBean bean = WebServiceIml.JF_ForceDetailAddList(activity, account, page);
			Message msg = new Message();
			msg.obj = bean;
			msg.arg1 = page;
			msg.arg2 = generation;
			if (bean != null) {
				msg.what = OBTAIN_DATA_OK;
			} else {
				msg.what = OBTAIN_DATA_NULL;
			}
			mHandler.sendMessage(msg);
		}
	}

	/**
	 * Built with the looper of the thread that creates the fragment, so the callback runs there
	 * and can update the views.
	 */
	Handler mHandler = new Handler(new Handler.Callback() {
		@Override
		public boolean handleMessage(Message msg) {
			if (msg.arg2 != refreshGeneration) {
				return false;
			}
			switch (msg.what) {
				case OBTAIN_DATA_OK:
					mJF_ForceDetailListBean = (JF_ForceDetailListBean) msg.obj;
					mListView.stopRefresh();
					if (mJF_ForceDetailListBean.getDList() != null) {
						if (mJF_ForceDetailListBean.getDList().size() > 0) {
							if (mListView.getVisibility() != View.VISIBLE) {
								mListView.setVisibility(View.VISIBLE);
							}
							if (mNoDataLayout.getVisibility() == View.VISIBLE) {
								mNoDataLayout.setVisibility(View.GONE);
							}
							// Page 1 replaces the adapter so a refresh starts from an empty list;
							// later pages are appended to the adapter that an earlier page-1 reply
							// created.
							if (msg.arg1 == 1) {
								mAllOrderAdapter = new AllOrderAdapter();
								mListView.setAdapter(mAllOrderAdapter);
							}
							mAllOrderAdapter.addAll(mJF_ForceDetailListBean.getDList());
							mAllOrderAdapter.notifyDataSetChanged();
							mListView.setRefreshTime(StringUtil.GetCurrentFormatTime());
							if (msg.arg1 == 1) {
								mListView.setPullLoadEnable(true);
							}
							// getIsLast of 1 marks the final page and stops further loading; any
							// other value leaves load-more available.
							if (mJF_ForceDetailListBean.getIsLast() == 1) {
								mListView.setNoMore();
							} else {
								mListView.stopLoadMore();
							}
						} else if (msg.arg1 == 1) {
							// An empty first page shows the no-data hint in place of the list.
							mListView.setVisibility(View.GONE);
							mNoDataLayout.setVisibility(View.VISIBLE);
						} else {
							// An empty later page keeps the loaded rows and ends paging.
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
					// A failed later page moves pageNo back one, e.g. a failed page 3 leaves
					// pageNo at 2 so the next pull-up asks for page 3 again.
					if (msg.arg1 > 1) {
						mListView.stopLoadMore();
						pageNo = msg.arg1 - 1;
					}
					// The no-data view appears only when no rows are listed yet; rows from earlier
					// pages stay visible.
					if (mAllOrderAdapter == null || mAllOrderAdapter.getCount() == 0) {
						mListView.setVisibility(View.GONE);
						mNoDataLayout.setVisibility(View.VISIBLE);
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
	 * 适配器
	 */
	private class AllOrderAdapter extends BaseListAdapter<ForceBean> {

		@Override
		public ForceBean getItem(int position) {
			return (ForceBean) super.getItem(position);
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder mHolder = null;
			if (convertView == null) {
				convertView = View.inflate(getActivity(), R.layout.my_integral_fragment_list_item, null);
				mHolder = new ViewHolder();
				mHolder.mIntegralOrigin = (TextView) convertView.findViewById(R.id.my_integral_origin);
				mHolder.mIntegralDate = (TextView) convertView.findViewById(R.id.my_integral_date);
				mHolder.mIntegralAction = (Button) convertView.findViewById(R.id.obtain_integral_action);
				mHolder.mIntegralNumber = (TextView) convertView.findViewById(R.id.integral_number);
				mHolder.mIntegralNumberFuhao = (TextView) convertView.findViewById(R.id.integral_number_fuhao);
				convertView.setTag(mHolder);
			} else {
				mHolder = (ViewHolder) convertView.getTag();
			}
			ForceBean forceBean = getItem(position);
			if (forceBean != null) {
				if (!TextUtils.isEmpty(forceBean.getTitle())) {
					String str = forceBean.getTitle();
					// Titles longer than 13 characters are cut to their first 13 and followed by
					// an ellipsis, e.g. a 20-character title shows 13 characters plus "..."; an
					// empty title leaves the text view as it was.
					if (str.length() > 13) {
						str = str.substring(0, 13);
						str += "...";
					}
					mHolder.mIntegralOrigin.setText(str);
				}
				mHolder.mIntegralDate.setText(forceBean.getDateTimeStr());
				mHolder.mIntegralAction.setText(forceBean.getTag());
				mHolder.mIntegralNumber.setText(forceBean.getForce() + "");
				mHolder.mIntegralNumberFuhao.setText(forceBean.getAddType());
			}
			return convertView;
		}

		class ViewHolder {
			private TextView mIntegralOrigin;
			private TextView mIntegralDate;
			private Button mIntegralAction;
			private TextView mIntegralNumber;
			private TextView mIntegralNumberFuhao;
		}
	}

}
