/*
 * Shows the details of one activity, fetched using the "activityno" extra and the account saved in
 * the "jsnews" preferences. onCreate shows a progress dialog and starts ActivityBeanThread. The
 * thread stores the result in mActivityBean and posts 1 on success or 0 on failure to mHandler. On
 * success the handler fills the image, title, contents and state button; on failure it only
 * dismisses the dialog. Of the clicks routed to onClick, only the back view and the state button
 * have actions, and the state button opens EventInfoActivity for the loaded activity.
 */
package com.prirolix.main;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.prirolix.adapter.CustomProgressDialog;
import com.prirolix.bean.ActivityBean;
import com.prirolix.webservice.WebServiceIml;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.ralvotro.multiphotopicker.util.MyEventUtil;

/**
 * 我的活动详情
 */
public class MyEventActivity extends Activity implements View.OnClickListener {
    private ImageView mImageView;
    private TextView mEventTitle;
    private TextView mEventVolunteerRecruitment;
    private Button mEventStateButton;
    /**
     * Null when the starting intent has no "activityno" extra, since getStringExtra returns null
     * in that case.
     */
    private String activityno;
    /**
     * Set by the worker thread and read by the handler and by onClick. It stays null until a fetch
     * succeeds.
     */
    private ActivityBean mActivityBean;
    private CustomProgressDialog progressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.my_event_layout);
        // initView runs first, so the dialog is showing and the views exist before any reply can
        // reach the handler.
        initView();
        initData();
    }

    private void initData() {
        activityno = getIntent().getStringExtra("activityno");
        new ActivityBeanThread().start();
    }

    private void initView() {
        if (progressDialog == null) {
            progressDialog = CustomProgressDialog.createDialog(this);
            progressDialog.setMessage("正在加载中...");
            progressDialog.setCanceledOnTouchOutside(false);
        }
        // Dismissed only in the handler, which gets a message whether or not the fetch succeeds.
        progressDialog.show();
        findViewById(R.id.my_event_back).setOnClickListener(this);
        mImageView = (ImageView) findViewById(R.id.my_event_image);
        // FIT_XY stretches the image to the view's bounds without keeping its aspect ratio.
        mImageView.setScaleType(ImageView.ScaleType.FIT_XY);
        mEventTitle = (TextView) findViewById(R.id.my_event_volunteer_recruitment_id);
        mEventVolunteerRecruitment = (TextView) findViewById(R.id.my_event_volunteer_recruitment_text_view);
        mEventStateButton = (Button) findViewById(R.id.my_event_state_button);
        mImageView.setOnClickListener(this);
        mEventTitle.setOnClickListener(this);
        mEventVolunteerRecruitment.setOnClickListener(this);
        mEventStateButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.my_event_back:
                finish();
                break;
            case R.id.my_event_state_button:
                // The bean is null until a fetch succeeds, so a tap before that, or after a failed
                // fetch, does nothing.
                if (mActivityBean == null) {
                    break;
                }
                Intent intent = new Intent();
                intent.putExtra("activityno", mActivityBean.getActivityNo());
                intent.setClass(MyEventActivity.this, EventInfoActivity.class);
                startActivity(intent);
                break;
            default:
                break;
        }

    }

    private class ActivityBeanThread extends Thread {
        @Override
        public void run() {
            super.run();
            // Returns an empty string when no account has been saved.
            String userName = getSharedPreferences("jsnews", Activity.MODE_PRIVATE).getString("account", "");
            mActivityBean = WebServiceIml.FW_ActivityByNo(MyEventActivity.this, activityno, userName, 0, 0);
            // A non-null bean fills the screen. A null result leaves the screen unfilled but
            // still dismisses the dialog.
            if (mActivityBean != null) {
                Message msg = new Message();
                msg.what = 1;
                mHandler.sendMessage(msg);
            } else {
                mHandler.sendEmptyMessage(0);
            }

        }
    }
    /**
     * Bound to the looper of the thread that creates the activity, so the views are updated there
     * and not on the worker thread.
     */
    Handler mHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    progressDialog.dismiss();
                    break;
                case 1:
                    DisplayImageOptions options = new DisplayImageOptions.Builder()
                            .cacheInMemory(true)
                            .cacheOnDisc(true)
                            .bitmapConfig(Bitmap.Config.RGB_565)
                            .build();
                    // An empty picture path issues no load, so the image view keeps whatever it
                    // showed before.
                    if (!TextUtils.isEmpty(mActivityBean.getF_PicPath())) {
                        ImageLoader.getInstance().displayImage(mActivityBean.getF_PicPath(), mImageView, options);
                    }
                    mEventTitle.setText(mActivityBean.getTheme());
                    mEventVolunteerRecruitment.setText(mActivityBean.getContents());
                    mEventStateButton.setText(mActivityBean.getStateStr());
                    mEventStateButton.setTextColor(Color.WHITE);
                    // MyEventUtil chooses the background colour from the activity's state code;
                    // the text on top is white.
                    mEventStateButton.setBackgroundColor(MyEventUtil.obtainShowEventStatBtBg(mActivityBean.getState()));
                    progressDialog.dismiss();
                    break;
                default:
                    break;
            }
            return false;
        }
    });
}
