/*
 * Shows picture news by category, with a horizontal category menu above a pull-down list.
 * onCreateView resets state, shows a progress dialog and starts LoadThread, whose category list
 * reaches webHander as case 1. That branch builds one menu entry per category and starts
 * GetListThread for the first. GetListThread posts each non-empty page as case 2, tagged with the
 * listGen it started under, and webHander appends it to the adapter's rows. Category clicks and
 * load-more (onMore through mUIHandler) start further fetches, and cid, pageNo and listGen are
 * shared between the main thread and the worker threads. Tapping a row opens PicDetail.
 */
package com.prirolix.main;

import android.annotation.SuppressLint;
import android.app.Fragment;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.view.ContextMenu;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.dodola.model.DuitangInfo;
import com.rendanex.util.PullDownView;
import com.rendanex.util.PullToRefreshView;
import com.rendanex.util.ScrollViewCustom;
import com.rendanex.util.Util;
import com.prirolix.adapter.CustomProgressDialog;
import com.prirolix.adapter.PicActivityAdapter;
import com.prirolix.bean.News_categoryBean;
import com.prirolix.bean.PicBean;
import com.prirolix.ui.PicDetail;
import com.prirolix.webservice.WebServiceIml;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

import java.util.ArrayList;
import java.util.List;

public class TuJiFragment extends Fragment implements PullDownView.OnPullDownListener, AdapterView.OnItemClickListener {

    /**
     * Codes for mUIHandler only; webHander uses its own literals 0, 1 and 2, so the two sets must
     * not be mixed up.
     */
    private static final int WHAT_DID_LOAD_DATA = 0;
    private static final int WHAT_DID_REFRESH = 1;
    private static final int WHAT_DID_MORE = 2;
    private static final String localPath = "/data/data/com.prirolix.main/cache";
    PicActivityAdapter adapter;
    List<PicBean> adapterLists;
    /**
     * Category id of the current selection, read back from the menu TextView's id; GetListThread
     * reads it when its run starts.
     */
    String cid;
    List<DuitangInfo> duitangs;
    FrameLayout frameLayout;
    ImageView iv;
    ListView listview;
    private PullDownView mPullDownView;
    PullToRefreshView mPullToRefreshView;
    private ViewPager mRecommendPage;
    LinearLayout menuLinerLayout;
    List<News_categoryBean> news_category_result;
    List<PicBean> newslist_result;
    private DisplayImageOptions options;
    String top_id;
    String top_id2;
    ImageView top_iv;
    String top_keyword;
    String top_title;
    TextView top_tv;
    WindowManager wm;
    boolean isfirst = true;
    /**
     * Rows handed to the adapter; cleared on every category switch and view rebuild.
     */
    private List<PicBean> list = new ArrayList<PicBean>();
    List<String> list_id = new ArrayList<String>();
    List<String> list_id2 = new ArrayList<String>();
    List<String> list_title = new ArrayList<String>();
    List<String> list_keywords = new ArrayList<String>();
    /**
     * Page of the current category to fetch next. It starts at 1, is reset on a category switch
     * and is incremented by load-more.
     */
    int pageNo = 1;
    /**
     * Grows on each category switch or view rebuild; pages fetched for an older value are dropped.
     */
    int listGen = 0;
    private CustomProgressDialog progressDialog = null;
    boolean is = true; // 是否尚未选中默认分类
    /**
     * The menu entry shown in red: first the default category, then each entry the user clicks.
     */
    private TextView mySelView = null;
    /**
     * Handles the delayed pull-down callbacks on the main thread. Refresh does nothing more, while
     * load-more advances pageNo and fetches that page; for example, after page 1 is shown one
     * onMore fetches page 2.
     */
    private Handler mUIHandler = new Handler() {
        @Override
        public void handleMessage(final Message msg) {
            switch (msg.what) {
                case WHAT_DID_REFRESH:
                    break;
                case WHAT_DID_MORE:
                    pageNo++;
                    new GetListThread().start();
                    break;
                default:
                    break;
            }
            ;
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_find_people, container, false);
        // Created once per fragment instance and reused if the view is rebuilt. It is dismissed
        // by webHander, or at once when there is no network.
        if (progressDialog == null) {
            progressDialog = CustomProgressDialog.createDialog(getActivity());
            progressDialog.setMessage("正在加载中...");
            progressDialog.setCanceledOnTouchOutside(false);
        }
        // With no network no thread starts, so the dialog is dismissed at once below.
        progressDialog.show();
        // A rebuilt view selects the default category again and reloads from the first page.
        is = true;
        // Bumping the generation makes webHander drop any page still loading for the previous
        // view.
        listGen++;
        list.clear();
        pageNo = 1;
        wm = getActivity().getWindowManager();
        findView(rootView);
        options = new DisplayImageOptions.Builder().showImageForEmptyUri(R.drawable.empty_photo)
                .showImageOnFail(R.drawable.empty_photo).cacheInMemory(true).cacheOnDisc(true).considerExifParams(true)
                .bitmapConfig(Bitmap.Config.RGB_565).build();
        // Passes the screen width in pixels, the same value that GetListThread sends to the
        // server.
        adapter = new PicActivityAdapter(getActivity(), list, wm.getDefaultDisplay().getWidth());
        listview.setAdapter(adapter);
        listview.setDivider(null);
        listview.setDividerHeight(20);
        mPullDownView.enableAutoFetchMore(true, 1);
        mPullDownView.setHideFooter();
        mPullDownView.setShowFooter();
        mPullDownView.setHideHeader();
        mPullDownView.setShowHeader();
        // Stays hidden until webHander case 2 shows the first non-empty page.
        mPullDownView.setVisibility(View.GONE);
        getResources().getDimensionPixelSize(R.dimen.margin);
        if (!Util.isNetworkConnected(getActivity())) {
            Toast.makeText(getActivity(), "请检查网络", Toast.LENGTH_LONG).show();
            progressDialog.dismiss();
        } else {
            new LoadThread().start();
        }
        return rootView;
    }

    private void findView(View rootView) {
        ImageView top_yaowen = (ImageView) rootView.findViewById(R.id.tab_yaowen);
        top_yaowen.setVisibility(View.GONE);
        ImageView top_weather = (ImageView) rootView.findViewById(R.id.tab_weather);
        top_weather.setVisibility(View.GONE);
        TextView top_title = (TextView) rootView.findViewById(R.id.tab_title);
        top_title.setText("图集");

        final ScrollViewCustom scrollView = (ScrollViewCustom) rootView.findViewById(R.id.tuji_horizonMenu);
        iv = (ImageView) rootView.findViewById(R.id.tuji_linearLayoutMenu_jiantou);
        frameLayout = (FrameLayout) rootView.findViewById(R.id.framelayout);
        mRecommendPage = (ViewPager) rootView.findViewById(R.id.main_activity_recommend_page);
        frameLayout.setVisibility(View.GONE);
        mRecommendPage.setVisibility(View.GONE);
        menuLinerLayout = (LinearLayout) rootView.findViewById(R.id.tuji_linearLayoutMenu);
        mPullDownView = (PullDownView) rootView.findViewById(R.id.tuji_listView);
        mPullDownView.setOnPullDownListener(this);
        listview = mPullDownView.getListView();
        listview.setOnItemClickListener(this);
        listview.setOnCreateContextMenuListener(new View.OnCreateContextMenuListener() {
            public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
            }
        });
        //scrollview左右滑动监听
        scrollView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Only ACTION_UP starts the stop check; returning false lets the scroll view
                // handle every event itself, so it still scrolls.
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    //抬起
                    scrollView.startScrollerTask();
                }
                return false;
            }
        });//设置滑动监听

        //设置滚动停止监听。监听滚动到边缘，滚动到中间，滚动停止
        scrollView.setOnScrollStopListner(new ScrollViewCustom.OnScrollStopListner() {
            @Override
            public void onScrollToRightEdge() {
                // The arrow hints at more categories to the right, so it is hidden only once the
                // menu reaches its right edge.
                iv.setVisibility(View.GONE);
                System.out.println("移动到右边");
            }

            @Override
            public void onScrollToMiddle() {
                System.out.println("移动到中间");
                iv.setVisibility(View.VISIBLE);
            }

            @Override
            public void onScrollToLeftEdge() {
                System.out.println("移动到左边");
                iv.setVisibility(View.VISIBLE);
            }

            @Override
            public void onScrollStoped() {
                System.out.println("停止移动");
            }
        });
    }

    /**
     * Result goes through the field, not the message. When it is null an empty message is posted so
     * the dialog closes.
     */
    class LoadThread extends Thread {

        public void run() {
            news_category_result = WebServiceIml.getPic_category(getActivity());
            if (news_category_result != null) {
                Message msg = new Message();
                // what 1 selects the menu-building branch in webHander.
                msg.what = 1;
                webHander.sendMessage(msg);
            } else {
                webHander.sendEmptyMessage(0);
            }
        }
    }

    class GetListThread extends Thread {
        /**
         * Captured when the thread is built on the main thread, while cid and pageNo are read only
         * when run starts. webHander compares this value with listGen to drop pages from an older
         * category or view.
         */
        private final int gen = listGen;

        public void run() {
            List<PicBean> result = WebServiceIml.getPicNews_list(getActivity(), cid, pageNo, wm.getDefaultDisplay().getWidth());
            try {
                // A null or empty result (an empty list is what a network error gives) posts an
                // empty message, so the dialog closes.
                if (result != null && result.size() > 0) {
                    Message msg = new Message();
                    msg.what = 2;
                    // arg1 carries the generation and obj carries the page.
                    msg.arg1 = gen;
                    msg.obj = result;
                    webHander.sendMessage(msg);
                } else {
                    webHander.sendEmptyMessage(0);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private Handler webHander = new Handler() {
        @SuppressLint("ResourceAsColor")
        @SuppressWarnings("deprecation")
        @Override
        public void handleMessage(android.os.Message msg) {

            switch (msg.what) {
                case 1:
                    try {
                        menuLinerLayout.setOrientation(LinearLayout.HORIZONTAL);
                        LinearLayout.LayoutParams menuLinerLayoutParames = new LinearLayout.LayoutParams(
                                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT, 1.0f);
                        menuLinerLayoutParames.gravity = Gravity.CENTER_HORIZONTAL;
                        // More than five categories show the arrow at first, so six show it and
                        // five hide it; after that, scrolling toggles it through the stop
                        // listener.
                        if (news_category_result.size() > 5) {
                            iv.setVisibility(View.VISIBLE);
                        } else {
                            iv.setVisibility(View.GONE);
                        }
                        // Entries follow the order of the category list, so index 0 becomes the
                        // default selection.
                        for (int i = 0; i < news_category_result.size(); i++) {
                            //左右滑动菜单
                            TextView tvMenu = new TextView(getActivity());
                            tvMenu.setLayoutParams(new ViewGroup.LayoutParams(30, 30));

                            // On a 480-pixel-wide screen, unselected entries get left padding
                            // 480/20 - 10 = 14 and the default entry gets 24. On other widths
                            // every entry gets width/20, for example 36 at 720.
                            if (wm.getDefaultDisplay().getWidth() == 480) {
                                //左边和上边补充空间
                                tvMenu.setPadding(((wm.getDefaultDisplay().getWidth() / 20) - 10), 12, 30, 10);
                                // The view id carries the category id, which the click handler
                                // reads back as cid.
                                tvMenu.setId(news_category_result.get(i).getId());
                                tvMenu.setText(news_category_result.get(i).getTitle().toString());
                                tvMenu.setTextColor(Color.BLACK);
                                tvMenu.setGravity(Gravity.CENTER_HORIZONTAL);
                                tvMenu.setTextSize(17);
                                // The first category becomes the default: red text, cid set, first
                                // page loaded. `is` is reset only in onCreateView, so each new view's
                                // menu build selects the default once.
                                if (is) {
                                    //左边和上边补充空间
                                    tvMenu.setPadding((wm.getDefaultDisplay().getWidth() / 20), 12, 30, 10);
                                    tvMenu.setTextColor(Color.RED);
                                    cid = tvMenu.getId() + "";
                                    new GetListThread().start();
                                    is = false;
                                    mySelView = tvMenu;
                                }
                            } else {
                                tvMenu.setPadding((wm.getDefaultDisplay().getWidth() / 20), 12, 30, 10);
                                tvMenu.setId(news_category_result.get(i).getId());
                                tvMenu.setText(news_category_result.get(i).getTitle().toString());
                                tvMenu.setTextColor(Color.BLACK);
                                tvMenu.setGravity(Gravity.CENTER_HORIZONTAL);
                                tvMenu.setTextSize(17);
                                if (is) {
                                    //左边和上边补充空间
                                    tvMenu.setPadding((wm.getDefaultDisplay().getWidth() / 20), 12, 30, 10);
                                    tvMenu.setTextColor(Color.RED);
                                    cid = tvMenu.getId() + "";
                                    new GetListThread().start();
                                    is = false;
                                    mySelView = tvMenu;
                                }
                            }
                            ;
                            // A click recolors the selection, clears the rows and bumps listGen so
                            // pages still loading for the old category are dropped. It then resets
                            // pageNo to 1 and fetches the first page; clicking the already
                            // selected entry reloads it the same way.
                            tvMenu.setOnClickListener(new View.OnClickListener() {
                                @SuppressLint("ShowToast")
                                @Override
                                public void onClick(View v) {
                                    mySelView.setTextColor(Color.BLACK);
                                    if (mySelView != v) {
                                        if (mySelView != null) {
                                            mySelView.setTextColor(Color.BLACK);
                                        }
                                        mySelView = (TextView) v;
                                    }
                                    // Closed in webHander when the fetch's message arrives, either
                                    // as case 2 or as the empty message.
                                    progressDialog.show();
                                    cid = v.getId() + "";
                                    ((TextView) v).setTextColor(Color.RED);
                                    list.clear();
                                    listGen++;
                                    // 切换分类后从第一页重新加载
                                    pageNo = 1;
                                    // Refreshes right away so the old category's rows disappear
                                    // before the new page arrives.
                                    adapter.notifyDataSetChanged();
                                    new GetListThread().start();
                                    System.out.println(((TextView) v).getText().toString() + v.getId());

                                }
                            });
                            menuLinerLayout.addView(tvMenu, menuLinerLayoutParames);
                        } ;
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // 加载框由列表加载完成后关闭
                    return;
                case 2:
                    if (msg.arg1 != listGen) {
                        // A page for an earlier category or view; the current fetch closes the dialog.
                        return;
                    }
                    // GetListThread posts what 2 only with a non-empty list, so the size check
                    // below holds for every page it sends.
                    newslist_result = (List<PicBean>) msg.obj;
                    try {
                        if (newslist_result.size() > 0) {
                            mPullDownView.setVisibility(View.VISIBLE);
                            List<PicBean> temp = new ArrayList<PicBean>();
                            // A page of fewer than nine rows hides the footer, which marks it as
                            // the last page. For example, 6 rows hide it, while 9 or more show
                            // both footer and header.
                            if (newslist_result.size() < 9) {
                                mPullDownView.setHideFooter();
                            } else {
                                mPullDownView.setShowFooter();
                                mPullDownView.setShowHeader();
                            }
                            ;
                            for (PicBean good : newslist_result) {
                                // adapterLists is the row list the adapter returns, fetched again
                                // on each pass; the whole page is appended after the loop in one
                                // addAll.
                                adapterLists = adapter.getRushGoodsBean();
                                temp.add(good);
                            }
                            adapterLists.addAll(temp);
                            adapter.notifyDataSetChanged();
                        }
                        ;

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                default:
                    break;
            }
            ;


            // Only case 2 and the default reach this point; case 1 and stale pages return earlier
            // and leave the dialog open.
            if (progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
        }

    };

    @Override
    public void onItemClick(AdapterView<?> arg0, View arg1, final int arg2, long arg3) {
        Intent it = new Intent(getActivity(), PicDetail.class);
        // Positions are shifted by one against adapterLists, so position 1 opens
        // adapterLists.get(0). The id, newsno and title extras are what PicDetail receives.
        it.putExtra("id", adapterLists.get(arg2 - 1).getID());
        it.putExtra("newsno", adapterLists.get(arg2 - 1).getNewsNo());
        it.putExtra("title", adapterLists.get(arg2 - 1).getTitle());
        startActivity(it);
    }

    @Override
    public void onRefresh() {
        // Only waits two seconds and ends the refresh animation; mUIHandler ignores
        // WHAT_DID_REFRESH, so no data is reloaded.
        new Thread(new Runnable() {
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

    @Override
    public void onMore() {
        // Waits two seconds and ends the load-more state, then lets mUIHandler advance pageNo and
        // fetch the next page on the main thread.
        new Thread(new Runnable() {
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
