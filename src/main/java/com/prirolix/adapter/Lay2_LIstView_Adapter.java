/*
 * Binds each map in the list to a row showing a title, user name, praise count, formatted time,
 * praise icon and round avatar. Tapping the praise icon with a non-empty account calls the web
 * service on a new thread. The result comes back as a message to webHander. On what 4 the handler
 * edits that row's map in place, raising "praise" and setting "ispraise" to "1", then calls
 * notifyDataSetChanged so getView redraws the row from the updated map. The account and type given
 * to the constructor go with every praise request, and the caller's list is the one that gets
 * changed.
 */
package com.prirolix.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.rendanex.util.StringUtil;
import com.rendanex.util.Util;
import com.prirolix.main.R;
import com.prirolix.view.RoundImageView;
import com.prirolix.webservice.WebServiceIml;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.SimpleImageLoadingListener;

import java.util.List;
import java.util.Map;

public class Lay2_LIstView_Adapter extends BaseAdapter {
    /**
     * Each map is expected to hold title, user_name, praise, add_time, article_id, ispraise and
     * head_url, all read through toString.
     */
    private List<Map<String, Object>> list;
    private Context context;
    /**
     * Reassigned on every getView call, so it only ever points at the views of the row bound last;
     * the click listeners never read it.
     */
    TitleHolder titleHolder;
    String share_image;

    public Lay2_LIstView_Adapter(Context context, List<Map<String, Object>> lstImageItem, String acc, String share_image, String type) {
        this.context = context;
        this.list = lstImageItem;
        // An empty account means no praise request is sent; the click shows a toast instead.
        this.account = acc;
        this.share_image = share_image;
        this.type = type;
    }

    Bitmap bitmap = null;
    String account;
    String fileName;
    String type;

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position, so ids are not stable across changes to the list.
        return position;
    }

    @SuppressWarnings("deprecation")
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        LayoutInflater inflater = LayoutInflater.from(context);
        try {
            titleHolder = new Lay2_LIstView_Adapter.TitleHolder();
            // A fresh row is inflated on every call and convertView is never reused, so each row
            // gets its own holder and listener.
            convertView = inflater.inflate(R.layout.lay2_adapter, null);
            titleHolder.info = (TextView) convertView.findViewById(R.id.lay2_adapter_bg);
            titleHolder.user_name = (TextView) convertView.findViewById(R.id.lay2_adapter_user);
            titleHolder.praise = (TextView) convertView.findViewById(R.id.lay2_adaapter_praise_tv);
            titleHolder.add_time = (TextView) convertView.findViewById(R.id.lay2_adapter_date);
            titleHolder.dianzan = (ImageView) convertView.findViewById(R.id.lay2_adaapter_praise);
            titleHolder.iv = (RoundImageView) convertView.findViewById(R.id.lay2_adapter_iv);
            // This looks up the same id as dianzan, so both fields hold one ImageView; the tag set
            // through dianzan and the icon set through this field land on the same view.
            titleHolder.lay2_adaapter_praise = (ImageView) convertView.findViewById(R.id.lay2_adaapter_praise);
            titleHolder.info.setText((list.get(position).get("title")).toString());
            titleHolder.user_name.setText((list.get(position).get("user_name")).toString());
            titleHolder.praise.setText((list.get(position).get("praise")).toString());

            // add_time must parse as a long; a non-numeric value throws NumberFormatException and
            // lands in the catch below.
            titleHolder.add_time.setText(StringUtil.getTime(Long.valueOf(list.get(position).get("add_time").toString())));

            titleHolder.article_id = (list.get(position).get("article_id")).toString();
            titleHolder.dianzan.setTag((list.get(position).get("article_id")).toString());
            // Only the exact string "1" shows the praised icon; any other value shows the
            // unpraised one.
            if ((list.get(position).get("ispraise").toString()).equals("1")) {
                titleHolder.lay2_adaapter_praise.setImageResource(R.drawable.praisyes);
            } else {
                titleHolder.lay2_adaapter_praise.setImageResource(R.drawable.praisno);
            }
            // An empty head_url skips the network load and shows the default avatar directly.
            if (!"".equals(list.get(position).get("head_url").toString())) {
                ImageLoader.getInstance().displayImage(list.get(position).get("head_url").toString(), titleHolder.iv, new SimpleImageLoadingListener() {
                    @Override
                    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                        // The loader's bitmap is passed through Util.zoomBitmap with 200 by 200,
                        // and the result replaces what the loader put in the view.
                        Bitmap bitmap = Util.zoomBitmap(loadedImage, 200, 200);
                        Drawable drawable = new BitmapDrawable(bitmap);
                        ((ImageView) view).setImageDrawable(drawable);
                        super.onLoadingComplete(imageUri, view, loadedImage);
                    }

                    @Override
                    public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                        // A null view is skipped so the default image is only set when there is a
                        // view to set it on.
                        if (view != null) {
                            ((ImageView) view).setImageResource(R.drawable.touxiang_moren);
                        }
                        super.onLoadingFailed(imageUri, view, failReason);
                    }
                });
            } else {
                titleHolder.iv.setImageResource(R.drawable.touxiang_moren);
            }
            titleHolder.dianzan.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View arg0) {
                    if (!account.equals("")) {
                        // The request runs off the UI thread, and its outcome goes back through
                        // webHander because views and toasts must be touched on the thread that
                        // owns them.
                        new Thread() {
                            public void run() {
                                // position here is the row this listener was built for, so each
                                // icon sends its own article_id.
                                String result = WebServiceIml.comment_good(context, type, list.get(position).get("article_id").toString(), account);

                                // pos holds only the most recent tapped position. The handler
                                // uses the position carried in the message instead.
                                pos = position;
                                // Any non-empty result other than "1a1" is treated as success
                                // (what 4). Other results reach what 5.
                                if (!result.equals("") && !result.equals("1a1")) {

                                    Message msg = new Message();
                                    // what 4 tells the handler to raise the count; arg1 names
                                    // which map to change.
                                    msg.what = 4;
                                    msg.arg1 = position;
                                    webHander.sendMessage(msg);
                                } else if (result.equals("1a1")) {

                                    // This branch and the one below both send what 5 with no arg1,
                                    // so the handler cannot tell them apart.
                                    Message msg = new Message();
                                    msg.what = 5;
                                    webHander.sendMessage(msg);
                                } else {
                                    Message msg = new Message();
                                    msg.what = 5;
                                    webHander.sendMessage(msg);
                                }


                            }
                        }.start();
                    } else {
                        Toast.makeText(context, "请先登录", Toast.LENGTH_LONG).show();
                    }

                }
            });
        } catch (Exception e) {
            // Any failure while binding, such as a missing key, ends here and the row is returned
            // as far as it was bound.
            e.printStackTrace();
            return convertView != null ? convertView : new View(context);
        }
        return convertView;
    }

    // Updates the praised item on the UI thread after a praise request
    private Handler webHander = new Handler() {

        // A Handler built with no arguments uses the looper of the thread that creates the
        // adapter, so this runs on that thread and not the worker.
        public void handleMessage(Message msg) {
            switch (msg.what) {

                case 4:
                    int praise = 0;
                    // Example: praise "12" becomes 13, stored back as the string "13"; a
                    // non-numeric stored value throws NumberFormatException here.
                    praise = Integer.valueOf(list.get(msg.arg1).get("praise").toString()) + 1;
                    Toast.makeText(context, "点赞成功", Toast.LENGTH_LONG).show();
                    list.get(msg.arg1).put("praise", String.valueOf(praise));
                    list.get(msg.arg1).put("ispraise", "1");
                    // Redraw makes getView read the edited map, so the row shows the new count and
                    // the praised icon.
                    Lay2_LIstView_Adapter.this.notifyDataSetChanged();

                    break;
                case 5:
                    // Reached both for the "1a1" result and for an empty result.
                    Toast.makeText(context, "你已经点赞过了", Toast.LENGTH_LONG).show();

                    break;
            }
        }
    };
    /**
     * Written by the worker thread.
     */
    private int pos;

    /**
     * Plain per-row holder; it is never stored as the view's tag.
     */
    private class TitleHolder {
        public TextView textView1;
        public TextView info;
        public TextView praise;
        public TextView user_name;
        public TextView add_time;
        RoundImageView iv;
        public ImageView dianzan;
        public String article_id;
        public ImageView lay2_adaapter_praise;

    }
}
