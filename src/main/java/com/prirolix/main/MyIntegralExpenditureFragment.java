/*
 * Lists the user's points spending records in a pull-to-refresh list that loads one page at a
 * time. A refresh resets pageNo to 1, and a load-more raises it. Either one starts a
 * JF_ForceDetailRemoveListThread, which calls WebServiceIml.JF_ForceDetailList with the stored
 * account and pageNo and signals mHandler with a result code. The fetched bean and pageNo are
 * fields shared between that worker and the handler, and the isLoading flag keeps fetches one at a
 * time. Rows from page 1 replace the adapter, and rows from later pages are added to it.
 */
package com.prirolix.main;

import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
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

/**
 * 我的积分支出记录Fragment
 */
public class MyIntegralExpenditureFragment extends Fragment implements
		ZListView.ZListViewListener {

	/**
	 * These codes are carried in Message.what from the loader thread to mHandler.
	 */
	public static final int OBTAIN_DATA_OK = 0x0001;
	public static final int OBTAIN_DATA_NULL = 0x0002;

	// 列表
	private ZListView mListView;
	// 适配器
	private AllOrderAdapter mAllOrderAdapter;

	private CustomProgressDialog progressDialog;

	/**
	 * The current page number, starting at 1. It is set on the main thread before a fetch, and the
	 * worker passes it to the web service call.
	 */
	int pageNo = 1;

	private View mNoDataLayout;

	/**
	 * Guards onLoadMore and onRefresh, so only one loader thread runs at a time.
	 * Both result branches clear it.
	 */
	private boolean isLoading = false;
	/**
	 * Holds the last page the worker fetched. The handler reads it after the message arrives, not
	 * from the message itself.
	 */
	private JF_ForceDetailListBean mJF_ForceDetailListBean;

	/**
	 * This runs again each time the activity replaces this fragment instance back in, so the
	 * dialog reappears and page 1 is fetched afresh.
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(
				R.layout.my_integral_expenditure_fragment_layout, container,
				false);
		initView(view);
		initData();
		onRefresh();
		return view;

	}

	/**
	 * 初始化View
	 * 
	 * @param view
	 *            视图
	 */
	private void initView(View view) {
		// The dialog is created once per instance and reused when the view is rebuilt.
		if (progressDialog == null) {
			progressDialog = CustomProgressDialog.createDialog(getActivity());
			progressDialog.setMessage("正在加载中...");
			progressDialog.setCanceledOnTouchOutside(false);
		}
		progressDialog.show();
		mNoDataLayout = view.findViewById(R.id.hint_no_data);
		mListView = (ZListView) view
				.findViewById(R.id.my_integral_expenditure_fragment_list);
		mListView.setPullLoadEnable(true);
		// 设置ZListView的监听器
		mListView.setZListViewListener(this);
		// 设置列表项点击监听器
		mListView.setOnItemClickListener(mOnItemClickListener);
	}

	private void initData() {

	}

	/**
	 * ZListView的下拉刷新
	 */
	@Override
	public void onRefresh() {
		// If a load is already running, the refresh indicator is simply stopped and the running
		// fetch is left to finish.
		if (isLoading) {
			mListView.stopRefresh();
			return;
		}
		isLoading = true;
		pageNo = 1;
		new JF_ForceDetailRemoveListThread().start();
	}

	/**
	 * ZListView的加载更多
	 */
	@Override
	public void onLoadMore() {
		if (!isLoading) {
			isLoading = true;
			// The page is raised before the thread is created, so the worker requests it. The
			// null-result branch in the handler lowers it back.
			pageNo++;
			new JF_ForceDetailRemoveListThread().start();
		}
	}

	/* 列表项的点击事件监听器 */
	private AdapterView.OnItemClickListener mOnItemClickListener = new AdapterView.OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {

		}
	};

	/**
	 * 积分消耗明细列表
	 * 
	 * @Title: MyIntegralExpenditureFragment.java
	 * 
	 */
	private class JF_ForceDetailRemoveListThread extends Thread {
		/**
		 * getActivity is called here at construction on the main thread, and the worker only uses
		 * this captured context.
		 */
		private final Context context = getActivity();

		@Override
		public void run() {
			super.run();
			// 获取用户账号
			String account = context.getSharedPreferences("jsnews",
					Context.MODE_PRIVATE).getString("account", "");
			// This call runs on the worker thread. Only the result code is sent, and the bean
			// stays in the shared field.
			mJF_ForceDetailListBean = WebServiceIml.JF_ForceDetailList(
					context, account, pageNo);
			Message msg = new Message();
			// A null bean is reported as OBTAIN_DATA_NULL. On page 1 the list is then hidden.
			if (mJF_ForceDetailListBean != null) {
				msg.what = OBTAIN_DATA_OK;
			} else {
				msg.what = OBTAIN_DATA_NULL;
			}
			mHandler.sendMessage(msg);

		}

	}

	// 消息处理handler
	Handler mHandler = new Handler(new Handler.Callback() {

		@Override
		public boolean handleMessage(Message msg) {
			switch (msg.what) {

			case OBTAIN_DATA_OK:
				// 获取数据成功

				// 停止刷新
				mListView.stopRefresh();

				// The worker sends OBTAIN_DATA_OK only for a non-null bean, so getDList can be
				// called directly.
				if (mJF_ForceDetailListBean.getDList() != null) {
					if (mJF_ForceDetailListBean.getDList().size() > 0) {
						if (mListView.getVisibility() != View.VISIBLE) {
							mListView.setVisibility(View.VISIBLE);
						}
						if (mNoDataLayout.getVisibility() == View.VISIBLE) {
							mNoDataLayout.setVisibility(View.GONE);
						}
						// For example, with three pages shown, a refresh sets pageNo to 1. A new
						// adapter is then installed, so the old rows vanish before page 1 is
						// added.
						if (pageNo == 1) {
							mAllOrderAdapter = new AllOrderAdapter();
							mListView.setAdapter(mAllOrderAdapter);
						}
						mAllOrderAdapter.addAll(mJF_ForceDetailListBean
								.getDList());
						mAllOrderAdapter.notifyDataSetChanged();
						// 刷新时间
						mListView.setRefreshTime(StringUtil
								.GetCurrentFormatTime());
						if (pageNo == 1) {
							mListView.setPullLoadEnable(true);// 如果是第一页，设置ZListView可以加载更多
						}
						// When isLast is 1, setNoMore is called. Otherwise stopLoadMore is called,
						// so the user can request the next page.
						if (mJF_ForceDetailListBean.getIsLast() == 1) {
							mListView.setNoMore();
						} else {
							mListView.stopLoadMore();
						}
					} else if (pageNo == 1) {
						// An empty first page hides the list and shows the no-data view.
						mListView.setVisibility(View.GONE);
						mNoDataLayout.setVisibility(View.VISIBLE);
					} else {
						// An empty later page keeps the loaded rows and ends paging.
						mListView.setNoMore();
					}
				} else {
					// When the row list itself is null, the no-data view replaces the list on any
					// page.
					mListView.setVisibility(View.GONE);
					mNoDataLayout.setVisibility(View.VISIBLE);
				}
				isLoading = false;
				progressDialog.dismiss();
				break;

			case OBTAIN_DATA_NULL:
				// 获取积分数据为Null
				if (pageNo > 1) {
					// Keep the loaded rows and step back so the same page is requested again.
					pageNo--;
					mListView.stopLoadMore();
				} else {
					// 显示暂无数据界面
					mListView.setVisibility(View.GONE);
					mNoDataLayout.setVisibility(View.VISIBLE);
				}
				if (progressDialog != null && progressDialog.isShowing()) {
					progressDialog.dismiss();
				}
				isLoading = false;
				break;
			}
			// Returning false passes the message on to the Handler's own handleMessage as well. It
			// is not overridden here.
			return false;
		}
	});

	/**
	 * Fills my_integral_fragment_list_item rows from ForceBean items, caching each row's views in
	 * a ViewHolder set as the row's tag.
	 */
	private class AllOrderAdapter extends BaseListAdapter<ForceBean> {

		@Override
		public ForceBean getItem(int i) {
			return (ForceBean) super.getItem(i);
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder mHolder;
			if (convertView == null) {
				convertView = View.inflate(getActivity(),
						R.layout.my_integral_fragment_list_item, null);
				mHolder = new ViewHolder();

				mHolder.mIntegralOrigin = (TextView) convertView
						.findViewById(R.id.my_integral_origin);
				mHolder.mIntegralDate = (TextView) convertView
						.findViewById(R.id.my_integral_date);
				mHolder.mIntegralAction = (Button) convertView
						.findViewById(R.id.obtain_integral_action);
				mHolder.mIntegralNumber = (TextView) convertView
						.findViewById(R.id.integral_number);

				mHolder.mIntegralNumberFuhao = (TextView) convertView
						.findViewById(R.id.integral_number_fuhao);

				convertView.setTag(mHolder);
			} else {
				mHolder = (ViewHolder) convertView.getTag();
			}
			ForceBean forceBean = getItem(position);
			if (forceBean != null) {
				mHolder.mIntegralOrigin.setText(forceBean.getTitle());
				mHolder.mIntegralDate.setText(forceBean.getDateTimeStr());
				mHolder.mIntegralAction.setText(forceBean.getTag());
				// The empty-string concatenation yields a String, so the CharSequence overload of
				// setText is used rather than the int overload, which takes a resource id.
				mHolder.mIntegralNumber.setText(forceBean.getForce() + "");
				mHolder.mIntegralNumberFuhao.setText(forceBean.getAddType());
			}
			return convertView;
		}

		class ViewHolder {
			// 积分来源
			private TextView mIntegralOrigin;
			// 积分获得日期
			private TextView mIntegralDate;
			// 获得积分的行为
			private Button mIntegralAction;
			// 积分点数值
			private TextView mIntegralNumber;
			// 积分数值的符号
			private TextView mIntegralNumberFuhao;
		}

	}

	/**
	 * Fragment销毁回调
	 */
	@Override
	public void onDestroy() {
		// The dialog may still be showing if the fragment is destroyed before a fetch completes,
		// so it is dismissed here.
		if (progressDialog != null && progressDialog.isShowing()) {
			progressDialog.dismiss();
		}
		super.onDestroy();
	}

}
