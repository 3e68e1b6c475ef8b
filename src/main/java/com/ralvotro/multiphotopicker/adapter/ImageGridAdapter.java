/*
 * Binds picture items to grid cells, keeping each cell's views in a holder stored as the tag. Each
 * picture loads through the shared ImageDisplayer, which uses the thumbnail path when there is
 * one.
 */
package com.ralvotro.multiphotopicker.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.prirolix.main.R;
import com.ralvotro.multiphotopicker.model.ImageItem;
import com.ralvotro.multiphotopicker.util.ImageDisplayer;

import java.util.List;

/**
 * 描述：相册图片的适配器
 * One cell per picture of the album; a picked picture shows the mark over it. The screen flips
 * isSelected and calls notifyDataSetChanged.
 */
public class ImageGridAdapter extends BaseAdapter {
	private Context mContext;
	private List<ImageItem> mDataList;

	public ImageGridAdapter(Context context, List<ImageItem> dataList) {
		this.mContext = context;
		this.mDataList = dataList;
	}

	@Override
	public int getCount() {
		// A null list gives an empty grid.
		return mDataList == null ? 0 : mDataList.size();
	}

	@Override
	public Object getItem(int position) {
		return mDataList.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The id is the position, so it is not stable when the list changes.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			convertView = View.inflate(mContext, R.layout.item_image_list, null);
			holder = new ViewHolder();
			holder.imageIv = (ImageView) convertView.findViewById(R.id.image);
			holder.selectedIv = (ImageView) convertView.findViewById(R.id.selected_tag);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		ImageItem item = mDataList.get(position);
		// When thumbnailPath is empty, displayBmp uses sourcePath. When both are empty it clears
		// the view, so a reused cell never keeps an old picture.
		ImageDisplayer.getInstance(mContext).displayBmp(holder.imageIv,
				item.thumbnailPath, item.sourcePath);
		// This is set on every bind because cells are recycled.
		holder.selectedIv.setVisibility(item.isSelected ? View.VISIBLE : View.GONE);
		return convertView;
	}

	private class ViewHolder {
		ImageView imageIv;
		ImageView selectedIv;
	}
}
