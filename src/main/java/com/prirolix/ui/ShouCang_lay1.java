/*
 * Shows the signed-in account's collected items of type 1 as a paged pull-down list, with deletion
 * on long press. onCreate reads the account from the "jsnews" preferences, sets up the
 * PullDownView and starts GetListThread. That thread fetches page pageNo off the UI thread and
 * posts code 2, with the result in obj, or code 3 on null to webHander. webHander appends each
 * page to the adapter's list, switches the empty view and footer, and dismisses the progress
 * dialog. Pull gestures reach onRefresh and onMore, which after two seconds post to mUIHandler to
 * reset or advance pageNo and fetch again; a confirmed deletion runs shoucangcanelThread, whose
 * success code 4 reloads from page 1.
 */
package com.prirolix.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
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
import com.prirolix.adapter.Shoucang_ListAdapter_1;
import com.prirolix.bean.Collection_listBean;
import com.prirolix.bean.Shoucang_newsListBean;
import com.prirolix.main.R;
import com.prirolix.webservice.WebServiceIml;

import java.util.ArrayList;
import java.util.List;

/**
 * pageNo, list, adapterLists and list_id are shared by the UI-thread handlers and the worker
 * threads; the worker threads only read them, while the handlers change pageNo and the adapter
 * contents.
 */
public class ShouCang_lay1 extends Activity implements PullDownView.OnPullDownListener, AdapterView.OnItemClickListener {
    private static final int WHAT_DID_LOAD_DATA = 0;
    /**
     * These codes are used only with mUIHandler; webHander has its own numeric codes 0 to 5, where
     * 2 means a page arrived rather than load-more.
     */
    private static final int WHAT_DID_REFRESH = 1;
    private static final int WHAT_DID_MORE = 2;
    private CustomProgressDialog progressDialog = null;
    WindowManager wm;
    private PullDownView mPullDownView;
    private List<Shoucang_newsListBean> list = new ArrayList<Shoucang_newsListBean>();
    RelativeLayout nodata;
    FrameLayout frameLayout;
    ListView listview;
    /**
     * One-based page that GetListThread requests when it runs; mUIHandler sets it before a fetch
     * and webHander code 3 can lower it afterwards.
     */
    int pageNo = 1;
    /**
     * Holds the last page received and is replaced by each code 2 message.
     */
    Collection_listBean collection_listBean;
    /**
     * Created on the main thread, so messages from the worker threads are handled there and the
     * view and adapter updates run on the UI thread.
     */
    private Handler webHander = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    break;
                // Code 1 has no break, so it runs the code 2 branch.
                case 1:

                case 2:
                    try {
                        // The message carries the result of the GetListThread that sent it.
                        collection_listBean = (Collection_listBean) msg.obj;
                        // An empty page shows the no-data view; a non-empty one reveals the list
                        // that onCreate hid, and getIsLast() == 1 selects the hidden footer.
                        if (collection_listBean.getShoucang_newsListBean().size() > 0) {
                            nodata.setVisibility(View.GONE);
                            mPullDownView.setVisibility(View.VISIBLE);
                            if (collection_listBean.getIsLast() == 1) {
                                mPullDownView.setHideFooter();
                            } else {
                                mPullDownView.setShowFooter();
                                mPullDownView.setShowHeader();
                            }
                            // Items are appended, not replaced: after a refresh or deletion the
                            // adapter's list was already cleared, so page 1 rebuilds it, while
                            // later pages extend it. adapterLists is taken from the adapter inside
                            // the loop, so it is set only when the page has at least one item.
                            List<Shoucang_newsListBean> temp = new ArrayList<Shoucang_newsListBean>();
                            for (Shoucang_newsListBean good : collection_listBean.getShoucang_newsListBean()) {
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
                case 3:
                    // Undoes the increment made for WHAT_DID_MORE so the next load-more asks for
                    // the same page again, e.g. 3 becomes 2; page 1 stays 1.
                    if (pageNo > 1) {
                        pageNo--;
                    }
                    try {
                        nodata.setVisibility(View.VISIBLE);
                        adapter.notifyDataSetChanged();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                case 4:
                    // A successful deletion reloads from page 1, emptying both lists before the
                    // fetch so the rebuilt list holds only what the server now returns, then shows
                    // a toast confirming the deletion.
                    progressDialog.show();
                    pageNo = 1;
                    list.clear();
                    adapterLists.clear();
                    adapter.notifyDataSetChanged();
                    new GetListThread().start();
                    Toast.makeText(ShouCang_lay1.this, "删除成功", Toast.LENGTH_LONG)
                            .show();
                    // Returns instead of breaking, so the dialog shown above stays up until the
                    // new fetch's code 2 or 3 dismisses it.
                    return;
                case 5:
                    Toast.makeText(ShouCang_lay1.this, "请求异常", Toast.LENGTH_LONG)
                            .show();
                    break;
            }
            // Runs after every message code except 4, including 0 and 5.
            progressDialog.dismiss();
        }
    };

    /**
     * @Fields mUIHandler :刷新、更多的处理
     */
    private Handler mUIHandler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // Refresh restarts at page 1 and clears the adapter's items before fetching, so
                // webHander's append rebuilds the list from scratch.
                case WHAT_DID_REFRESH:
                    pageNo = 1;
                    adapter.getRushGoodsBean().clear();
                    adapter.notifyDataSetChanged();
                    new GetListThread().start();
                    break;
                case WHAT_DID_MORE:
                    // Advances before fetching; webHander code 3 undoes this if the service
                    // returns null.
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
    Shoucang_ListAdapter_1 adapter;
    List<Shoucang_newsListBean> adapterLists;
    /**
     * Number of the item chosen for deletion, set by the long-press dialog and read by
     * shoucangcanelThread.
     */
    String list_id;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.shoucang_lay1);
        wm = this.getWindowManager();

        // The account is read once here; with no stored entry it is an empty string, and that
        // value is sent with every request.
        sharedPreferences = getSharedPreferences("jsnews", 0);
        account = sharedPreferences.getString("account", "");

        if (progressDialog == null) {
            progressDialog = CustomProgressDialog.createDialog(this);
            progressDialog.setMessage("正在加载中...");
            progressDialog.setCanceledOnTouchOutside(false);// 不能取消
        }
        progressDialog.show();
        nodata = (RelativeLayout) findViewById(R.id.shoucang_lay1_nodata);
        frameLayout = (FrameLayout) findViewById(R.id.framelayout);
        // Both containers stay hidden until webHander receives a non-empty page.
        frameLayout.setVisibility(View.GONE);
        mPullDownView = (PullDownView) findViewById(R.id.shoucang_lay1_listview);
        mPullDownView.setOnPullDownListener(this);
        mPullDownView.setVisibility(View.GONE);
        listview = mPullDownView.getListView();
        listview.setOnItemClickListener(this);
        adapter = new Shoucang_ListAdapter_1(this, list, wm.getDefaultDisplay().getWidth(), 1);
        listview.setAdapter(adapter);
        mPullDownView.enableAutoFetchMore(true, 1);
        mPullDownView.setHideFooter();
        mPullDownView.setShowFooter();
        mPullDownView.setHideHeader();
        mPullDownView.setShowHeader();
        // Long press asks for confirmation and only the positive button starts a deletion;
        // returning true consumes the long press so onItemClick does not also fire.
        listview.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view,
                                           final int arg2, long id) {
                try {
                    AlertDialog.Builder builder = new AlertDialog.Builder(
                            ShouCang_lay1.this);
                    View textEntryView = LayoutInflater.from(
                            ShouCang_lay1.this).inflate(R.layout.del_dialog,
                            null);
                    builder.setView(textEntryView);
                    builder.setPositiveButton("确定",
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog,
                                                    int whichButton) {
                                    // arg2 - 1 turns the list-view position into a list index as
                                    // onItemClick does, so position 1 is item 0.
                                    list_id = list.get(arg2 - 1).getNumber() + "";
                                    new shoucangcanelThread().start();
                                    dialog.dismiss();
                                }
                            });
                    builder.setNegativeButton("取消",
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog,
                                                    int whichButton) {
                                    dialog.dismiss();
                                }
                            });
                    builder.create().show();
                } catch (Exception ex) {
                    Log.e("ex", ex.toString());
                }
                return true;
            }
        });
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
     * Reads pageNo when run() executes, not when the thread is created, so the value set by
     * mUIHandler just before start() is the one requested.
     */
    class GetListThread extends Thread {

        public void run() {

            // The display width is passed in three argument positions; ShouCang_lay2 passes 2
            // where this passes 1.
            Collection_listBean result = WebServiceIml.getshoucang_list(
                    ShouCang_lay1.this, account, wm.getDefaultDisplay()
                            .getWidth(), wm.getDefaultDisplay().getWidth(), wm
                            .getDefaultDisplay().getWidth(), 1, pageNo, 0);

            if (result != null) {
                Message msg = new Message();
                msg.what = 2;
                msg.obj = result;
                webHander.sendMessage(msg);

            } else {//表明返回的是一个错误信息
                Message msg = new Message();
                msg.what = 3;
                webHander.sendMessage(msg);
            }
        }

    }

    /**
     * Opens LayView1 for the tapped item, passing its title, business ID and number as strings
     * plus state "2", with the same one-position offset into list.
     */
    @Override
    public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
        Intent it = new Intent(ShouCang_lay1.this, LayView1.class);
        System.out.println(list.get(arg2 - 1).getNumber());
        it.putExtra("title_name", list.get(arg2 - 1).getTitle()
                .toString());
        it.putExtra("list_id2", String.valueOf(list.get(arg2 - 1).getBussinessID()));
        it.putExtra("list_id", String.valueOf(list.get(arg2 - 1).getNumber()));
        it.putExtra("state", "2");
        startActivity(it);
    }

    /**
     * 处理刷新
     */
    @Override
    public void onRefresh() {
        // A background thread waits two seconds, ends the view's refresh state and posts
        // WHAT_DID_REFRESH, so the reload itself runs in mUIHandler on the UI thread.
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

    /**
     * Deletes the item in list_id for this account with type "1"; any non-null reply counts as
     * success (code 4) and null as failure (code 5). list_id must be set before start().
     */
    class shoucangcanelThread extends Thread {
        public void run() {
            String value = WebServiceIml.collection_delete(account,
                    list_id, "1", ShouCang_lay1.this);
            if (value != null) {
                Message msg = new Message();
                msg.what = 4;
                webHander.sendMessage(msg);
            } else {
                Message msg = new Message();
                msg.what = 5;
                webHander.sendMessage(msg);
            }
        }
    }

}
