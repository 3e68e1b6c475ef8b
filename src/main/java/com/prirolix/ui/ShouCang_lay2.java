/*
 * Shows the account's collected items of type 2 as a paged pull-down list and opens PicDetail for
 * a tapped item. onCreate reads the account from the "jsnews" preferences, hides the list and
 * starts GetListThread. That thread stores the fetched page in the shared collection_listBean
 * field and posts code 2, or code 3 on null, to webHander. webHander appends the page to the
 * adapter's list, switches the empty view and footer, and dismisses the progress dialog. Pull
 * gestures go through onRefresh and onMore to mUIHandler, which resets or advances pageNo and
 * fetches again.
 */
package com.prirolix.ui;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.rendanex.util.PullDownView;
import com.rendanex.util.Util;
import com.prirolix.adapter.CustomProgressDialog;
import com.prirolix.adapter.Shoucang_ListAdapter2;
import com.prirolix.bean.Collection_listBean;
import com.prirolix.bean.Shoucang_newsListBean2;
import com.prirolix.main.R;
import com.prirolix.webservice.WebServiceIml;

import java.util.ArrayList;
import java.util.List;

public class ShouCang_lay2  extends Activity implements PullDownView.OnPullDownListener,AdapterView.OnItemClickListener{
    private static final int WHAT_DID_LOAD_DATA = 0;
    private static final int WHAT_DID_REFRESH = 1;
    private static final int WHAT_DID_MORE = 2;
    private CustomProgressDialog progressDialog = null;
    WindowManager wm;
    private PullDownView mPullDownView;
    private List<Shoucang_newsListBean2> list = new ArrayList<Shoucang_newsListBean2>();
    RelativeLayout nodata;
    FrameLayout frameLayout;
    ListView listview;
    int pageNo = 1;
    /**
     * Written by GetListThread on its worker thread and read by webHander after the code 2
     * message, which carries no object of its own.
     */
    Collection_listBean collection_listBean;
    /**
     * Handles codes 1 to 3 from GetListThread; code 1 falls through to 2, and every message,
     * including 0 and unknown codes, ends by dismissing the progress dialog.
     */
    private Handler webHander = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    break;
                case 1:

                case 2:
                    try {
                        // An empty page shows the no-data view; a non-empty one reveals the list,
                        // and getIsLast() == 1 selects the hidden footer.
                        if (collection_listBean.getShoucang_newsListBean2().size() > 0) {
                            nodata.setVisibility(View.GONE);
                            mPullDownView.setVisibility(View.VISIBLE);
                            if (collection_listBean.getIsLast() == 1) {
                                mPullDownView.setHideFooter();
                            } else {
                                mPullDownView.setShowFooter();
                                mPullDownView.setShowHeader();
                            }
                            // Appends to the adapter's own list; adapterLists is assigned inside
                            // the loop, so only when the page has at least one item.
                            List<Shoucang_newsListBean2> temp = new ArrayList<Shoucang_newsListBean2>();
                            for (Shoucang_newsListBean2 good : collection_listBean.getShoucang_newsListBean2()) {
                                adapterLists = adapter.getRushGoodsBean();
                                temp.add(good);
                            }
                            adapterLists.addAll(temp);
                            adapter.notifyDataSetChanged();
                        } else {
                            nodata.setVisibility(View.VISIBLE);
                            adapter.notifyDataSetChanged();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                // A null result shows the no-data view and leaves the items already in the adapter
                // in place.
                case 3:
                    try {
                        nodata.setVisibility(View.VISIBLE);
                        adapter.notifyDataSetChanged();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
            }
            progressDialog.dismiss();
        }
    };

    /**
     * @Fields mUIHandler :刷新、更多的处理
     */
    private Handler mUIHandler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // Refresh starts over at page 1, emptying the adapter's items first so the
                // appended page replaces them.
                case WHAT_DID_REFRESH:
                    pageNo = 1;
                    adapter.getRushGoodsBean().clear();
                    adapter.notifyDataSetChanged();
                    new GetListThread().start();
                    break;
                case WHAT_DID_MORE:
                    // Advances to the next page before fetching; GetListThread reads the new value
                    // when it runs.
                    pageNo++;
                    new GetListThread().start();

                    break;
                default:
                    break;
            }
        }
    };
    SharedPreferences sharedPreferences;
    String account;
    Shoucang_ListAdapter2 adapter;
    /**
     * Set by webHander from the adapter; onItemClick resolves taps against it rather than list.
     */
    List<Shoucang_newsListBean2> adapterLists;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.shoucang_lay2);
        wm = this.getWindowManager();

        sharedPreferences = getSharedPreferences("jsnews", 0);
        account = sharedPreferences.getString("account", "");

        if (progressDialog == null) {
            progressDialog = CustomProgressDialog.createDialog(this);
            progressDialog.setMessage("正在加载中...");
            progressDialog.setCanceledOnTouchOutside(false);// 不能取消
        }
        progressDialog.show();
        nodata = (RelativeLayout) findViewById(R.id.shoucang_lay2_nodata);
        frameLayout = (FrameLayout) findViewById(R.id.framelayout);
        frameLayout.setVisibility(View.GONE);
        // The list stays hidden until webHander receives a non-empty page.
        mPullDownView = (PullDownView) findViewById(R.id.shoucang_lay2_listView);
        mPullDownView.setOnPullDownListener(this);
        mPullDownView.setVisibility(View.GONE);
        listview = mPullDownView.getListView();
        listview.setOnItemClickListener(this);
        adapter = new Shoucang_ListAdapter2(this, list, wm.getDefaultDisplay().getWidth());
        listview.setAdapter(adapter);
        mPullDownView.enableAutoFetchMore(true, 1);
        mPullDownView.setHideFooter();
        mPullDownView.setShowFooter();
        mPullDownView.setHideHeader();
        mPullDownView.setShowHeader();
        // With no network no fetch starts, so the dialog is dismissed here instead of by
        // webHander.
        if (Util.isNetworkConnected(this)) {
            new GetListThread().start();
        } else {
            Toast.makeText(this, "请检查网络", Toast.LENGTH_LONG).show();
            progressDialog.dismiss();
        }
    }

    /**
     * Fetches page pageNo with type 2 and the display width in three argument positions, then
     * signals webHander by code alone.
     */
    class GetListThread extends Thread {

        public void run() {
            collection_listBean = WebServiceIml.getshoucang_list2(
                    ShouCang_lay2.this, account, wm.getDefaultDisplay()
                            .getWidth(), wm.getDefaultDisplay().getWidth(), wm
                            .getDefaultDisplay().getWidth(), 2, pageNo, 0);

            if (collection_listBean != null) {
                Message msg = new Message();
                msg.what = 2;
                webHander.sendMessage(msg);

            } else {//表明返回的是一个错误信息
                Message msg = new Message();
                msg.what = 3;
                webHander.sendMessage(msg);
            }
        }

    }

    /**
     * Maps the position with arg2 - 1, so position 1 is the first item, and passes its business ID
     * as a string, its number and its title to PicDetail.
     */
    @Override
    public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
        Intent it = new Intent(ShouCang_lay2.this, PicDetail.class);
        it.putExtra("id", String.valueOf(adapterLists.get(arg2 - 1).getBusinessID()));
        it.putExtra("newsno", adapterLists.get(arg2 - 1).getNumber());
        it.putExtra("title", adapterLists.get(arg2 - 1).getTitle());
        startActivity(it);
    }

    /**
     * 处理刷新
     */
    @Override
    public void onRefresh() {
        // A background thread waits two seconds, ends the view's refresh state and posts
        // WHAT_DID_REFRESH, so the reload runs in mUIHandler on the UI thread.
        new Thread(new Runnable() {

            @Override
            public void run() {
                try {
                    Thread.sleep(2000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                mPullDownView.RefreshComplete();
                Message msg = mUIHandler.obtainMessage(WHAT_DID_REFRESH);
                msg.obj = "After refresh " + System.currentTimeMillis();
                msg.sendToTarget();
            }
        }).start();

    }

    /**
     * Same two-second pattern for load-more, ending with WHAT_DID_MORE so mUIHandler advances
     * pageNo and fetches.
     */
    @Override
    public void onMore() {


        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    Thread.sleep(2000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                mPullDownView.notifyDidMore();
                Message msg = mUIHandler.obtainMessage(WHAT_DID_MORE);
                msg.obj = "After more " + System.currentTimeMillis();
                msg.sendToTarget();
            }
        }).start();

    }
}
