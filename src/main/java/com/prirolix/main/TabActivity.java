/*
 * Hosts five fragment tabs in a bottom tab view, may jump to one of them chosen by intent extras,
 * and then checks for a newer app version. VerThread fetches an Update off the main thread and
 * posts it to verHander. verHander compares that version with the installed one and opens an
 * update dialog through UpdateToolMethod, handing it handler2 for status messages. The back key
 * must be pressed twice within two seconds to exit, and the static isExit flag carries that state
 * between presses. MyApplication keeps the activity list that exit finishes, and onResponse turns
 * Weibo share results into broadcasts and toasts.
 */
package com.prirolix.main;

import android.app.Activity;
import android.app.Application;
import android.app.Fragment;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentActivity;
import android.view.KeyEvent;
import android.view.Window;
import android.widget.Toast;

import com.rendanex.sinashare.SinaShareHelp;
import com.rendanex.util.UpdateToolMethod;
import com.prirolix.bean.Update;
import com.prirolix.view.AbBottomTabView;
import com.prirolix.webservice.WebServiceIml;
import com.sina.weibo.sdk.api.share.BaseResponse;
import com.sina.weibo.sdk.api.share.IWeiboHandler;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class TabActivity extends FragmentActivity implements IWeiboHandler.Response {
    /**
     * Codes matched in handler2, the handler that verHander hands to UpdateToolMethod: 1 shows the
     * update dialog, while 2 and 0 each show a failure toast.
     */
    private static final int UPDATA_CLIENT = 1;
    private static final int GET_UNDATAINFO_ERROR = 2;
    //下载apk错误
    private static final int DOWN_ERROR = 0;
    int localVersion;
    String netVersion;
    /**
     * Created only in verHander when a newer version is found; handler2's case 1 calls it, so that
     * case depends on verHander having run first.
     */
    public UpdateToolMethod updatedemo;
    private AbBottomTabView mBottomTabView;
    private List<Drawable> tabDrawables = null;


    /**
     * Static, so it outlives this instance. The first back press sets it and a Timer thread clears
     * it two seconds later, so only a second press inside that window exits.
     */
    private static Boolean isExit = false;
    /**
     * Built during field setup on the main thread, so its toasts and dialog run there whichever
     * thread posts the message.
     */
    Handler handler2 = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case UPDATA_CLIENT:
                    //对话框通知用户升级程序
                    updatedemo.showUpdataDialog();
                    break;
                case GET_UNDATAINFO_ERROR:
                    Toast.makeText(getApplicationContext(), "获取服务器更新信息失败", 1).show();
                    break;
                case DOWN_ERROR:
                    //下载apk失败
                    Toast.makeText(getApplicationContext(), "下载新版本失败", Toast.LENGTH_LONG).show();
                    break;
            }
        }
    };


    /**
     * Receives VerThread's result on the main thread with the Update in msg.obj; any exception,
     * including a failed version lookup, is only printed.
     */
    private Handler verHander = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            try {
                Update update = (Update) msg.obj;

                if (update != null) {
                    // Versions are compared part by part as integers, so "1.10" beats "1.2".
                    // A non-numeric part throws NumberFormatException, which is caught below, and
                    // no dialog appears.
                    if (compareVersions(update.getNewVersion(), getVersionName()) > 0) {
                        //更新
                        updatedemo = new UpdateToolMethod(TabActivity.this, update.getDownUrl(), handler2);
                        updatedemo.showUpdataDialog();
                    } else {
                        System.out.println("最新版");
                    }

                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // All setup, including the version check, sits in one try, so a failure part way stops the
        // remaining steps and is only printed.
        try {
            super.onCreate(savedInstanceState);
            requestWindowFeature(Window.FEATURE_NO_TITLE);
            setContentView(R.layout.activity_tab);
            // Registers this activity so MyApplication.exit can finish it; onDestroy removes it
            // again.
            MyApplication.getInstance().addActivity(TabActivity.this);
            Intent it = getIntent();

            mBottomTabView = (AbBottomTabView) findViewById(R.id.mBottomTabView);

            // A limit of 5 exceeds the four other pages, so each tab's fragment stays attached
            // once created and switching tabs does not rebuild it.
            mBottomTabView.getViewPager().setOffscreenPageLimit(5);

            MainFragment page1 = new MainFragment();
            TuJiFragment page2 = new TuJiFragment();
            PhotosFragment page3 = new PhotosFragment();
            WhatsHotFragment page4 = new WhatsHotFragment();
            FragmentLoad2 page5 = new FragmentLoad2();

            // Fragments, titles and icons are matched by position: index 0 is the news tab and
            // index 4 is the 我 tab that the islogin extra selects.
            List<Fragment> mFragments = new ArrayList<Fragment>();
            mFragments.add(page1);
            mFragments.add(page2);
            mFragments.add(page3);
            mFragments.add(page4);
            mFragments.add(page5);

            List<String> tabTexts = new ArrayList<String>();
            tabTexts.add("新闻");
            tabTexts.add("图集");
            tabTexts.add("爆料");
            tabTexts.add("服务");
            tabTexts.add("我");
            mBottomTabView.setTabTextColor(getResources().getColor(R.color.text_bottom));
            mBottomTabView.setTabSelectColor(getResources().getColor(R.color.text_bottom_cou));
            mBottomTabView.setTabBackgroundColor(Color.WHITE);
            // Two drawables per tab in tab order, the plain icon followed by its _cur variant,
            // which gives ten for five tabs.
            tabDrawables = new ArrayList<Drawable>();
            //底部图标
            tabDrawables.add(getResources().getDrawable(R.drawable.nav01));
            tabDrawables.add(getResources().getDrawable(R.drawable.nav01_cur));
            tabDrawables.add(getResources().getDrawable(R.drawable.nav02));
            tabDrawables.add(getResources().getDrawable(R.drawable.nav02_cur));
            tabDrawables.add(getResources().getDrawable(R.drawable.nav03));
            tabDrawables.add(getResources().getDrawable(R.drawable.nav03_cur));
            tabDrawables.add(getResources().getDrawable(R.drawable.nav04));
            tabDrawables.add(getResources().getDrawable(R.drawable.nav04_cur));
            tabDrawables.add(getResources().getDrawable(R.drawable.nav05));
            tabDrawables.add(getResources().getDrawable(R.drawable.nav05_cur));

            mBottomTabView.addItemViews(tabTexts, mFragments, tabDrawables);
            mBottomTabView.setTabPadding(2, 2, 2, 2);

            // These checks run in order and each one overrides the one before, so with both
            // islogin and photo present the tab ends at index 2.
            if(it.getStringExtra("islogin")!=null)
            {
                mBottomTabView.setCurrentItem(4);
            }
            if(it.getStringExtra("ismeishi")!=null)
            {
                mBottomTabView.setCurrentItem(3);
            }
            if(it.getStringExtra("photo")!=null)
            {
                mBottomTabView.setCurrentItem(2);
            }

            //升级处理
            new VerThread().start();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // Every key returns false; only the back key triggers the double-press exit.
        if (keyCode == KeyEvent.KEYCODE_BACK) {

            exitBy2Click();      //调用双击退出函数
        }
        return false;
    }

    /**
     * 双击退出函数
     */
    private void exitBy2Click() {
        Timer tExit = null;
        // The first press arms the flag and schedules its reset. Example: presses at 0 s and 1.5 s
        // exit, while presses at 0 s and 2.5 s only show the toast twice.
        if (isExit == false) {
            isExit = true; // 准备退出
            Toast.makeText(this, "再按一次退出程序", Toast.LENGTH_SHORT).show();
            tExit = new Timer();
            tExit.schedule(new TimerTask() {
                @Override
                public void run() {
                    isExit = false; // 取消退出
                }
            }, 2000); // 2秒后取消退出状态

        } else {
            // Finishes every registered activity and then ends the process.
            MyApplication.getInstance().exit();
            this.finish();
        }
    }

         /*
         * 获取当前程序的版本名
         */
    public String getVersionName() throws Exception {
        //获取packagemanager的实例
        PackageManager packageManager = getPackageManager();
        //getPackageName()是当前应用的包名
        PackageInfo packInfo = packageManager.getPackageInfo(getPackageName(), 0);
        // The package lookup above throws if the name is not found; verHander, the caller here,
        // catches that.
        System.out.println("getVersionName()当前版本信息：" + packInfo.versionName);
        return packInfo.versionName;
    }

    /**
     * Splits on dots and compares the parts as integers, treating a missing part as 0. "2.1" vs
     * "2.1.3" reaches i = 2 with p = 0 and q = 3 and returns -1, while "1.2" vs "1.2.0" returns 0.
     * A null argument or a non-numeric part throws.
     */
    private static int compareVersions(String a, String b) {
        String[] x = a.trim().split("\\."), y = b.trim().split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int p = i < x.length ? Integer.parseInt(x[i].trim()) : 0;
            int q = i < y.length ? Integer.parseInt(y[i].trim()) : 0;
            if (p != q) return p < q ? -1 : 1;
        }
        return 0;
    }

    @Override
    protected void onDestroy() {
        // Drops this activity from the list so exit does not finish it after it is destroyed.
        MyApplication.getInstance().activityList.remove(this);
        super.onDestroy();
    }

    /**
     * Runs the network version lookup off the main thread; a null result posts nothing, so no
     * dialog or toast appears.
     */
    class VerThread extends Thread {
        @Override
        public void run() {
            try {
                Update result = WebServiceIml.getVer(TabActivity.this);
                if (result != null) {
                    Message msg = new Message();
                    msg.obj = result;
                    verHander.sendMessage(msg);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


    /**
     * getInstance builds its own object through the private constructor. Activities are added to
     * the list; only TabActivity removes itself, when it is destroyed.
     */
    public static class MyApplication extends Application {
        /**
         * Activities in registration order; exit finishes each one.
         */
        private List<Activity> activityList = new LinkedList<Activity>();
        /**
         * Created lazily by the first getInstance call.
         */
        private static MyApplication instance;

        private MyApplication() {
        }

        // 单例模式中获取唯一的MyApplication实例
        public static MyApplication getInstance() {
            // The first call creates the instance and every later call returns that same one.
            if (null == instance) {
                instance = new MyApplication();
            }
            return instance;
        }

        // 添加Activity到容器中
        public void addActivity(Activity activity) {
            activityList.add(activity);
        }

        // 遍历所有Activity并finish
        public void exit() {
            for (Activity activity : activityList) {
                activity.finish();
            }
            // Ends the process right after the finish calls.
            System.exit(0);
        }
    }


    /**
     * 当微博客户端唤起当前应用时，将 Intent 交给分享帮助类处理。
     *
     * @param intent 微博客户端所传递的 Intent 数据。
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // A new helper is made for each intent, and this activity is passed as the response
        // callback, so share results arrive in onResponse.
        SinaShareHelp mSinaShareHelp = new SinaShareHelp(this);
        if (mSinaShareHelp != null) {
            mSinaShareHelp.callBackOnNewIntent(intent, this);
        }
    }


    /**
     * 接收微博客户端返回的分享结果。
     *
     * @param baseResp 微博响应数据对象
     */
    @Override
    public void onResponse(BaseResponse baseResp) {
        // Each handled code sends its own broadcast action so that other components can react; any
        // other errCode does nothing.
        switch (baseResp.errCode) {
            case 0: // 成功
                sendBroadcast(new Intent("shard_sina_client_action_succuse"));
                Toast.makeText(this, "发送成功", Toast.LENGTH_SHORT).show();
                break;
            case 1: // 取消
                sendBroadcast(new Intent("shard_sina_client_action_cancle"));
                Toast.makeText(this, "取消分享。", Toast.LENGTH_SHORT).show();
                break;
            case 2: // 失败
                sendBroadcast(new Intent("shard_sina_client_action_faild"));
                Toast.makeText(this, "Error Message: " + baseResp.errMsg, Toast.LENGTH_SHORT).show();
                break;
        }
    }
}
