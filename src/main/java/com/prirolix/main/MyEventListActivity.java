/*
 * Shows a paged list of the activities for the account saved in the "jsnews" preferences, with
 * pull-to-refresh, load-more and a no-data view. Each request starts FW_MyVActivityListThread,
 * which calls WebServiceIml.FW_MyVActivityList with pageNo, the screen width and the account. The
 * thread stores the reply in activityListBean and posts OBTAIN_DATA_OK only when the reply has a
 * non-empty list; otherwise it posts OBTAIN_DATA_NULL. The handler replaces or appends rows,
 * updates paging and the no-data view, then clears isLoading. A row tap opens MyEventActivity with
 * that activity's number.
 */
package com.prirolix.main;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import cn.szg.library.adapter.BaseListAdapter;
import cn.szg.library.util.StringUtil;

import com.prirolix.adapter.CustomProgressDialog;
import com.prirolix.bean.ActivityBean;
import com.prirolix.bean.ActivityListBean;
import com.prirolix.view.ZListView;
import com.prirolix.webservice.WebServiceIml;

/**
 * 我的活动列表
 */
public class MyEventListActivity extends Activity implements ZListView.ZListViewListener {
    private ZListView mEventListView;
    private ActivityListBean activityListBean;
    private CustomProgressDialog progressDialog;
    private MyEventListAdapter mMyEventListAdapter;
    private View mNoDataLayout;
    /**
     * Read once in initData, before the first thread starts, and reused for every page.
     */
    private String account;
    /**
     * Written before each thread starts and read inside run(). The handler lowers it again after
     * an empty or failed later page.
     */
    int pageNo = 1;
    public static final int OBTAIN_DATA_OK = 1;
    public static final int OBTAIN_DATA_NULL = 2;
    /**
     * Set by onRefresh and onLoadMore before they start a thread, and cleared by either handler
     * branch. The first fetch, started from initData, does not set it.
     */
    private boolean isLoading = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.my_event_list_layout);
        initView();
        // initView must run first so the list, the no-data view and the dialog exist before the
        // reply reaches the handler.
        initData();
    }

    private void initData() {
        // Returns an empty string when no account has been saved.
        account = getSharedPreferences("jsnews", Activity.MODE_PRIVATE).getString("account", "");
        new FW_MyVActivityListThread().start();
    }

    private void initView() {
        if (progressDialog == null) {
            progressDialog = CustomProgressDialog.createDialog(this);
            progressDialog.setMessage("正在加载中...");
            progressDialog.setCanceledOnTouchOutside(false);
        }
        progressDialog.show();
        mNoDataLayout = findViewById(R.id.hint_no_data);
        findViewById(R.id.event_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MyEventListActivity.this.finish();
            }
        });
        mEventListView = (ZListView) findViewById(R.id.my_event_list_view);
        mEventListView.setPullLoadEnable(true);
        mEventListView.setZListViewListener(this);
        mEventListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent();
                // If no non-empty page 1 has built the adapter yet, the row is looked up in the
                // raw reply list instead. In both cases the position is shifted down by one, so
                // position 1 selects the first activity.
                if (mMyEventListAdapter != null) {
                    intent.putExtra("activityno", mMyEventListAdapter.getItem(position - 1).getActivityNo());
                } else {
                    intent.putExtra("activityno", ((ActivityBean) activityListBean.getDList().get(position - 1)).getActivityNo());
                }
                intent.setClass(MyEventListActivity.this, MyEventActivity.class);
                startActivity(intent);
            }
        });
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    public void onRefresh() {
        // Resetting to 1 makes the handler build a new adapter, which drops earlier pages. A
        // refresh waits for any running request and holds isLoading while it runs.
        if (isLoading) {
            // No request is started on this path that could end the pull indicator, so it is ended
            // here.
            mEventListView.stopRefresh();
            return;
        }
        isLoading = true;
        pageNo = 1;
        new FW_MyVActivityListThread().start();
    }

    @Override
    public void onLoadMore() {
        // Ignored while a request runs. Otherwise the page is bumped before the thread starts, and
        // the NULL branch lowers it again when that page is empty or fails.
        if (!isLoading) {
            isLoading = true;
            pageNo++;
            new FW_MyVActivityListThread().start();
        }
    }

    /**
     * A new instance is made for every request, because a Thread can be started only once.
     */
    private class FW_MyVActivityListThread extends Thread {
        @Override
        public void run() {
            super.run();
            // The width in pixels of the default display is sent with every request.
            activityListBean = WebServiceIml.FW_MyVActivityList(MyEventListActivity.this, pageNo, getWindowManager().getDefaultDisplay().getWidth(),account);
            // A null reply, a null list and an empty list all count as no data, so OK is posted
            // only for a reply with at least one row.
            if (activityListBean != null && activityListBean.getDList() != null && activityListBean.getDList().size() > 0) {
                Message msg = new Message();
                msg.what = OBTAIN_DATA_OK;
                mHandler.sendMessage(msg);
            } else {
                Message msg = new Message();
                msg.what = OBTAIN_DATA_NULL;
                mHandler.sendMessage(msg);
            }
        }
    }
    /**
     * Bound to the looper of the thread that creates the activity, so list and view updates run
     * there.
     */
    Handler mHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case OBTAIN_DATA_OK:
                    mEventListView.stopRefresh();
                    // The thread posts OK only for a non-empty list, so these else branches are
                    // reached only if another reply replaced activityListBean before this message
                    // was handled.
                    if (activityListBean.getDList() != null) {
                        if (activityListBean.getDList().size() > 0) {
                            mEventListView.setVisibility(View.VISIBLE);
                            mNoDataLayout.setVisibility(View.GONE);
                            // Later pages append to the adapter that page 1 created.
                            if (pageNo == 1) {
                                mMyEventListAdapter = new MyEventListAdapter();
                                mEventListView.setAdapter(mMyEventListAdapter);
                            }
                            mMyEventListAdapter.addAll(activityListBean.getDList());
                            mMyEventListAdapter.notifyDataSetChanged();
                            mEventListView.setRefreshTime(StringUtil.GetCurrentFormatTime());
                            // Re-enables load-more for the fresh list after a refresh.
                            if (pageNo == 1) {
                                mEventListView.setPullLoadEnable(true);
                            }
                            // Any isLast value other than 1 only ends the current load, so paging
                            // can continue.
                            if (activityListBean.getIsLast() == 1) {// 是最后一页
                                mEventListView.setNoMore();
                            } else {
                                mEventListView.stopLoadMore();
                            }
                        } else {
                            mNoDataLayout.setVisibility(View.VISIBLE);
                        }
                    } else {
                        mNoDataLayout.setVisibility(View.VISIBLE);
                    }
                    isLoading = false;
                    progressDialog.dismiss();
                    break;
                // This also covers an empty later page. The list stays visible, and this branch
                // stops both the refresh and load-more indicators.
                case OBTAIN_DATA_NULL:
                    if (progressDialog != null && progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                    mEventListView.stopRefresh();
                    mEventListView.stopLoadMore();
                    // Lowers the page that onLoadMore bumped. An empty or failed page 4 sets
                    // pageNo back to 3, so the next onLoadMore asks for page 4 again.
                    if (pageNo > 1) {
                        pageNo--;
                    }
                    // The no-data view appears only when no rows are shown; rows already loaded
                    // stay in the list.
                    if (mMyEventListAdapter == null || mMyEventListAdapter.getCount() == 0) {
                        mNoDataLayout.setVisibility(View.VISIBLE);
                    }
                    isLoading = false;
                    break;
                default:
                    break;
            }
            return false;
        }
    });

    private class MyEventListAdapter extends BaseListAdapter<ActivityBean> {

        @Override
        public ActivityBean getItem(int i) {
            return (ActivityBean) super.getItem(i);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder mHolder;
            // A new row inflates the item layout and caches its views in a ViewHolder tag; a
            // recycled row reuses the cached views.
            if (convertView == null) {
                convertView = View.inflate(MyEventListActivity.this, R.layout.my_event_list_item_layout, null);
                mHolder = new ViewHolder();
                mHolder.mEventName = (TextView) convertView.findViewById(R.id.event_info_name);
                mHolder.mEventTime = (TextView) convertView.findViewById(R.id.event_time_text);
                mHolder.mEventState = (TextView) convertView.findViewById(R.id.event_state);
                convertView.findViewById(R.id.event_go_to).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                    }
                });
                convertView.setTag(mHolder);
            } else {
                mHolder = (ViewHolder) convertView.getTag();
            }
            ActivityBean activityBean = getItem(position);
            // Each row shows the activity's theme, time string and state string.
            if (activityBean != null) {
                mHolder.mEventName.setText(activityBean.getTheme());
                mHolder.mEventTime.setText(activityBean.getActivityTimeStr());
                mHolder.mEventState.setText(activityBean.getStateStr());
            }
            return convertView;
        }

        class ViewHolder {
            private TextView mEventName;
            private TextView mEventTime;
            private TextView mEventState;

        }
    }
}
