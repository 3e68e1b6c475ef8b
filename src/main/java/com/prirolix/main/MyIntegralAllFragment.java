/*
 * Shows a paged, pull-to-refresh list of the user's points records. onRefresh and onLoadMore set
 * pageNo and start a JF_ForceDetailListThread. That thread reads the account from shared
 * preferences, fetches one page through WebServiceIml.JF_ForceDetailList and posts a result code
 * to mHandler. The handler runs on the thread that built the fragment and reads the bean and
 * pageNo from the shared fields, so only one fetch may run at a time. Page 1 gets a fresh adapter,
 * and later pages are added to the existing one.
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
 * 我的积分所有记录Fragment
 */
public class MyIntegralAllFragment extends Fragment implements
		ZListView.ZListViewListener {

	/**
	 * These result codes travel in Message.what from the worker thread to mHandler.
	 */
	public static final int OBTAIN_DATA_OK = 0x0001;
	public static final int OBTAIN_DATA_NULL = 0x0002;

	// 列表
	private ZListView mListView;
	// 适配器
	private AllOrderAdapter mAllOrderAdapter;

	private CustomProgressDialog progressDialog;

	/**
	 * This is the page being requested or last shown, starting at 1. The main thread changes it,
	 * and the worker reads it when it builds the request.
	 */
	int pageNo = 1;

	private View mNoDataLayout;

	/**
	 * onRefresh and onLoadMore check this flag and start no thread while one is running.
	 * Both result cases reset it.
	 */
	private boolean isLoading = false;
	/**
	 * The worker writes this field and the handler reads it once the message arrives, so it only
	 * holds the most recent fetch.
	 */
	private JF_ForceDetailListBean mJF_ForceDetailListBean;

	/**
	 * Each time the view is created, a progress dialog is shown and page 1 is requested. This
	 * includes each time the activity replaces this fragment back in.
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.my_integral_all_fragment_layout,
				container, false);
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
		// The null check keeps a single dialog for this instance, because onCreateView can run on
		// it more than once.
		if (progressDialog == null) {
			progressDialog = CustomProgressDialog.createDialog(getActivity());
			progressDialog.setMessage("正在加载中...");
			progressDialog.setCanceledOnTouchOutside(false);
		}
		progressDialog.show();
		mNoDataLayout = view.findViewById(R.id.hint_no_data);
		mListView = (ZListView) view
				.findViewById(R.id.my_integral_all_fragment_list);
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
		// A pull during a running load only ends the refresh indicator. The running fetch still
		// delivers its page.
		if (isLoading) {
			mListView.stopRefresh();
			return;
		}
		isLoading = true;
		pageNo = 1;
		new JF_ForceDetailListThread().start();
	}

	/**
	 * ZListView的加载更多
	 */
	@Override
	public void onLoadMore() {
		if (!isLoading) {
			isLoading = true;
			// pageNo is raised before the thread starts, so the worker asks for the next page. A
			// null result lowers it again in the handler.
			pageNo++;
			new JF_ForceDetailListThread().start();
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
	 * 积分明细列表
	 * 
	 * @Title: MyIntegralAllFragment.java
	 * 
	 */
	private class JF_ForceDetailListThread extends Thread {
		/**
		 * The activity is captured when the thread object is created on the main thread, not
		 * inside run.
		 */
		private final Context context = getActivity();

		@Override
		public void run() {
			super.run();
			// 获取用户账号
			String account = context.getSharedPreferences("jsnews",
					Context.MODE_PRIVATE).getString("account", "");
			// The fetch runs here, off the main thread. Its result goes into the shared field
			// rather than into the message.
			mJF_ForceDetailListBean = WebServiceIml.JF_ForceDetailList(
					context, account, pageNo);
			Message msg = new Message();
			// A null result becomes OBTAIN_DATA_NULL. On page 1 that shows the no-data view.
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

				// The bean is non-null here because the worker sends OBTAIN_DATA_OK only in that
				// case.
				if (mJF_ForceDetailListBean.getDList() != null) {
					if (mJF_ForceDetailListBean.getDList().size() > 0) {
						if (mListView.getVisibility() != View.VISIBLE) {
							mListView.setVisibility(View.VISIBLE);
						}
						if (mNoDataLayout.getVisibility() == View.VISIBLE) {
							mNoDataLayout.setVisibility(View.GONE);
						}
						// For example, if pages 1 and 2 are shown and the user pulls to refresh,
						// pageNo is back to 1, so a new empty adapter drops the old rows before
						// page 1 is added.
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
						// An isLast of 1 calls setNoMore. Any other value calls stopLoadMore, so a
						// further page can still be requested.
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
					// A null row list shows the no-data view whatever the page number.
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
			// Returning false lets the Handler's own handleMessage run as well. Nothing overrides
			// it here.
			return false;
		}
	});

	/**
	 * Binds ForceBean rows to my_integral_fragment_list_item. A ViewHolder kept in each row's tag
	 * lets recycled rows skip findViewById.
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
				// Appending an empty string makes the value a String, so setText takes a
				// CharSequence rather than the int overload, which expects a resource id.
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
		// This dismisses a dialog that is still showing, so it does not outlive the fragment when
		// the fragment is destroyed mid-load.
		if (progressDialog != null && progressDialog.isShowing()) {
			progressDialog.dismiss();
		}
		super.onDestroy();
	}

}
