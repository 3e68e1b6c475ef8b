/*
 * Shows a paged list of orders for the account saved in the "jsnews" preferences, with
 * pull-to-refresh, load-more and a no-data view. Each request starts a new FW_OrderListForInvalid
 * thread. The thread calls WebServiceIml.FW_OrderList for the current pageNo, stores the reply in
 * mOrderListBean and posts OBTAIN_DATA_OK or OBTAIN_DATA_NULL to mHandler. The handler updates the
 * adapter, paging state and visibility, then clears isLoading and dismisses the progress dialog.
 * Refresh and load-more are refused while a request runs, and tapping a row opens
 * OrderInfoActivity for that order.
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
 * 无效订单
 */
public class InvalidOrderFragment extends Fragment implements ZListView.ZListViewListener {
    private ZListView mListView;
    public static final int OBTAIN_DATA_OK = 1;
    public static final int OBTAIN_DATA_NULL = 2;
    /**
     * The page to ask for next. It is written before each thread is started and read inside run(),
     * so it must be set before start() is called.
     */
    int pageNo = 1;
    /**
     * True from the start of a fetch until the handler has processed its reply. onRefresh and
     * onLoadMore start nothing while it is set, so only one fetch is in flight at a time.
     */
    private boolean isLoading = false;
    private InvalidOrderAdapter mInvalidOrderAdapter;
    /**
     * Built on the first getView call and then reused for every later row.
     */
    private DisplayImageOptions options;
    /**
     * Written by the worker thread and read by the handler once the message for that reply
     * arrives. A null reply is posted as OBTAIN_DATA_NULL, so the OK branch can dereference it.
     */
    private OrderListBean mOrderListBean;
    private CustomProgressDialog progressDialog;
    private View mNoDataLayout;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // initData starts the page-1 fetch; onRefresh, refused while it runs, only ends the pull.
        View view = inflater.inflate(R.layout.invalid_order_fragment_layout, container, false);
        // initView must run first because it assigns mListView, and the onRefresh call below uses
        // it for stopRefresh.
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
        new FW_OrderListForInvalid().start();
    }

    private void initView(View view) {
        if (progressDialog == null) {
            progressDialog = CustomProgressDialog.createDialog(getActivity());
            progressDialog.setMessage("正在加载中...");
            progressDialog.setCanceledOnTouchOutside(false);
        }
        // Shown before any fetch starts, and dismissed by either branch of the handler.
        progressDialog.show();
        mNoDataLayout = view.findViewById(R.id.hint_no_data);
        mListView = (ZListView) view.findViewById(R.id.invalid_order_fragment_list);
        mListView.setPullLoadEnable(true);
        mListView.setZListViewListener(this);
        mListView.setOnItemClickListener(mOnItemClickListener);
    }

    @Override
    public void onDestroy() {
        // A fetch still running when the fragment is destroyed would leave the dialog showing, so
        // it is dismissed here.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        super.onDestroy();
    }

    @Override
    public void onRefresh() {
        // Resetting to 1 makes the handler build a new adapter, which drops rows from earlier
        // pages. This path is refused while another request holds isLoading, and it sets it.
        if (isLoading) {
            // No request is started on this path that could end the pull indicator, so it is ended
            // at once.
            mListView.stopRefresh();
            return;
        }
        isLoading = true;
        pageNo = 1;
        new FW_OrderListForInvalid().start();

    }

    @Override
    public void onLoadMore() {
        // Ignored while a request runs. Otherwise the page is bumped before the thread starts, and
        // the handler's NULL branch undoes the bump if the fetch fails.
        if (!isLoading) {
            isLoading = true;
            pageNo++;
            new FW_OrderListForInvalid().start();
        }
    }

    /**
     * A new instance is made for every request, because a Thread can be started only once.
     */
    private class FW_OrderListForInvalid extends Thread {
        // Taken on the thread that creates the fetch, while the fragment is still attached.
        private final Activity mActivity = getActivity();

        public void run() {
            super.run();
            // Returns an empty string when no account has been saved.
            String userName = mActivity.getSharedPreferences("jsnews", Activity.MODE_PRIVATE).getString("account", "");
            // Only pageNo varies between requests; the other numeric arguments are fixed.
            mOrderListBean = WebServiceIml.FW_OrderList(mActivity, 3, userName, pageNo, 0);
            Message msg = new Message();
            if (mOrderListBean != null) {
                msg.what = OBTAIN_DATA_OK;
            } else {
                msg.what = OBTAIN_DATA_NULL;
            }
            // The message carries only the outcome; the handler reads the data itself from
            // mOrderListBean.
            mHandler.sendMessage(msg);
        }
    }

    /**
     * Created with the fragment, so it is bound to the looper of the thread that constructs it,
     * and handleMessage runs there rather than on the worker thread.
     */
    Handler mHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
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
                            // Later pages append to the adapter that a non-empty page 1 created.
                            if (pageNo == 1) {
                                mInvalidOrderAdapter = new InvalidOrderAdapter();
                                mListView.setAdapter(mInvalidOrderAdapter);
                            }
                            mInvalidOrderAdapter.addAll(mOrderListBean.getDList());
                            mInvalidOrderAdapter.notifyDataSetChanged();
                            mListView.setRefreshTime(StringUtil.GetCurrentFormatTime());
                            // Re-enables load-more for the fresh list after a refresh.
                            if (pageNo == 1) {
                                mListView.setPullLoadEnable(true);
                            }
                            // Any isLast value other than 1 only ends the current load, so paging
                            // can continue.
                            if (mOrderListBean.getIsLast() == 1) {// 是最后一页
                                mListView.setNoMore();
                            } else {
                                mListView.stopLoadMore();
                            }
                        } else if (pageNo == 1) {
                            // An empty first page hides the whole list. An empty later page ends
                            // paging.
                            mListView.setVisibility(View.GONE);
                            mNoDataLayout.setVisibility(View.VISIBLE);
                        } else {
                            mListView.setNoMore();
                        }
                    } else {
                        // A null list hides the list and shows the no-data view, whatever page was
                        // asked for.
                        mListView.setVisibility(View.GONE);
                        mNoDataLayout.setVisibility(View.VISIBLE);
                    }
                    // Cleared at the end of handling, so the next refresh or load-more is
                    // accepted.
                    isLoading = false;
                    progressDialog.dismiss();
                    break;
                case OBTAIN_DATA_NULL:
                    mListView.stopRefresh();
                    // Undoes the load-more bump so the same page is asked for again. A failing
                    // page 3 sets pageNo back to 2, and the next onLoadMore asks for 3. Nothing
                    // changes on page 1.
                    if (pageNo > 1) {
                        pageNo--;
                        mListView.stopLoadMore();
                    }
                    // Only when no page has ever loaded; after a failed later page, the rows
                    // already shown stay.
                    if (mInvalidOrderAdapter == null) {
                        mListView.setVisibility(View.GONE);
                        mNoDataLayout.setVisibility(View.VISIBLE);
                    }
                    // Guarded because an earlier reply may already have dismissed the dialog.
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

    private AdapterView.OnItemClickListener mOnItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            Intent intent = new Intent();
            intent.putExtra("from_key", 104);
            // The list position is shifted down by one before the adapter is indexed, so position
            // 1 opens the first order. The order id and a fixed "from_key" value are passed to
            // OrderInfoActivity.
            intent.putExtra("orderId", mInvalidOrderAdapter.getItem(position - 1).getOrderId());
            intent.setClass(getActivity(), OrderInfoActivity.class);
            startActivity(intent);
        }
    };

    private class InvalidOrderAdapter extends BaseListAdapter<OrderBean> {
        @Override
        public OrderBean getItem(int i) {
            return (OrderBean) super.getItem(i);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder mHolder;
            // A new row inflates the item layout and caches its views in a ViewHolder tag; a
            // recycled row reuses the cached views.
            if (convertView == null) {
                convertView = View.inflate(getActivity(), R.layout.all_order_list_item_layout, null);
                mHolder = new ViewHolder();
                mHolder.mShowImage = (ImageView) convertView.findViewById(R.id.show_image);
                mHolder.mShopName = (TextView) convertView.findViewById(R.id.shop_name);
                mHolder.mToShopTime = (TextView) convertView.findViewById(R.id.show_to_shop_time);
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
            if (options == null) {
                // RGB_565 uses 2 bytes per pixel instead of 4, and images are cached both in
                // memory and on disk.
                options = new DisplayImageOptions.Builder()
                        .cacheInMemory(true)
                        .cacheOnDisc(true)
                        .bitmapConfig(Bitmap.Config.RGB_565)
                        .build();
            }
            if (orderBean != null) {
                // With an empty path no load is issued, and the image of a recycled row is
                // cleared.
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

        class ViewHolder {
            private ImageView mShowImage;
            private TextView mToShopTime;
            private TextView mShopName;

        }
    }
}
