/*
 * Supplies grid cells for the picked images followed by one add-image cell, which is dropped once
 * nine images are held. getCount, getItem and getView agree through isShowAddItem: the cell whose
 * index equals the list size is the add cell. The constructor stores the caller's list itself, so
 * changes made to it show after notifyDataSetChanged.
 */
package com.ralvotro.multiphotopicker.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.prirolix.main.R;
import com.ralvotro.multiphotopicker.model.ImageItem;
import com.ralvotro.multiphotopicker.util.ImageDisplayer;

import java.util.ArrayList;
import java.util.List;

/**
 * 描述：展示已选图片列表的适配器
 */
public class ImagePublishAdapter extends BaseAdapter {

    private Context mContext;
    private List<ImageItem> mDataList = new ArrayList<ImageItem>();
    /**
     * Chooses the add-cell image: 1 picks pic_add, and any other value picks dianping_pic_add.
     */
    int which;

    public ImagePublishAdapter(Context mContext, List<ImageItem> dataList,int which) {
        this.mContext = mContext;
        this.mDataList = dataList;
        this.which=which;
    }

    @Override
    public int getCount() {
        // A null list shows only the add cell. With 3 images the count is 4 and index 3 is the add
        // cell; with 9 images there is no add cell.
        if (mDataList == null) {
            return 1;
        } else if (mDataList.size() == 9) {
            return 9;
        } else {
            return mDataList.size() + 1;
        }
    }

    @Override
    public Object getItem(int position) {
        if (mDataList != null && mDataList.size() == 9) {
            return mDataList.get(position);
        }
        // The add cell has no ImageItem, so its position returns null.
        if (mDataList != null && (position >= 0) && (position < mDataList.size())) {
            return mDataList.get(position);
        }
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @SuppressLint("ViewHolder")
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A fresh view is inflated on every call and convertView is never reused, which is why the
        // ViewHolder lint warning is suppressed.
        convertView = View.inflate(mContext, R.layout.item_publish, null);
        ImageView imageView = (ImageView) convertView.findViewById(R.id.item_grid_image);
        if (isShowAddItem(position)) {
        	if(which==1){
        		 imageView.setImageResource(R.drawable.pic_add);
                 imageView.setBackgroundResource(R.color.bg_gray);
        	}else{
        		 imageView.setImageResource(R.drawable.dianping_pic_add);
                 imageView.setBackgroundResource(R.color.bg_gray);
        	}
           
        } else {
            ImageItem item = mDataList.get(position);
            ImageDisplayer.getInstance(mContext).displayBmp(imageView, item.thumbnailPath, item.sourcePath);
        }
        return convertView;
    }

    /**
     * 到达最大图片限制时不能添加图片
     */
    private boolean isShowAddItem(int position) {
        int size = mDataList == null ? 0 : mDataList.size();
        return position == size;
    }

}
