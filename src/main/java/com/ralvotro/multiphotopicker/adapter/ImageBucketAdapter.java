/*
 * Binds a list of albums to list rows, keeping each row's child views in a holder stored as the
 * row's tag so a recycled row skips the lookups. Each cover is loaded through the shared
 * ImageDisplayer from the album's first picture. The list is kept as passed in, so changes to it
 * show once notifyDataSetChanged is called.
 */
package com.ralvotro.multiphotopicker.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.prirolix.main.R;
import com.ralvotro.multiphotopicker.model.ImageBucket;
import com.ralvotro.multiphotopicker.model.ImageItem;
import com.ralvotro.multiphotopicker.util.ImageDisplayer;

import java.util.List;

/**
 * 描述：相册列表的适配器
 * Each row shows an album's first picture, its name, how many pictures it holds, and a mark when
 * it is the chosen album.
 */
public class ImageBucketAdapter extends BaseAdapter {
	private Context mContext;
	private List<ImageBucket> mDataList;

	public ImageBucketAdapter(Context context, List<ImageBucket> dataList) {
		this.mContext = context;
		this.mDataList = dataList;
	}

	@Override
	public int getCount() {
		// A null list counts as empty. getItem and getView index the list with no checks, relying
		// on positions below this count.
		return mDataList == null ? 0 : mDataList.size();
	}

	@Override
	public Object getItem(int position) {
		return mDataList.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The id is just the position, so it does not follow an album when the list changes.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// A null convertView means there is no recycled row, so a new one is inflated and its
		// views are cached.
		if (convertView == null) {
			convertView = View.inflate(mContext, R.layout.item_bucket_list, null);
			holder = new ViewHolder();
			holder.coverIv = (ImageView) convertView.findViewById(R.id.image);
			holder.titleTv = (TextView) convertView.findViewById(R.id.tv_name);
			holder.countTv = (TextView) convertView.findViewById(R.id.count);
			holder.selectedIv = (ImageView) convertView.findViewById(R.id.selected_tag);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		ImageBucket item = mDataList.get(position);
		// A recycled row may still show another album's cover, so an empty album clears it rather
		// than leaving it.
		if (item.imageList != null && item.imageList.size() > 0) {
			ImageItem first = item.imageList.get(0);
			ImageDisplayer.getInstance(mContext).displayBmp(holder.coverIv,
					first.thumbnailPath, first.sourcePath);
		} else {
			holder.coverIv.setImageDrawable(null);
		}
		holder.titleTv.setText(item.bucketName);
		// This uses the count field, not imageList.size(); ImageFetcher adds one to it for each
		// picture it adds, so the two agree.
		holder.countTv.setText(item.count + "张");
		// This is set on every bind so that a reused row does not keep a previous album's mark.
		holder.selectedIv.setVisibility(item.selected ? View.VISIBLE : View.GONE);
		return convertView;
	}

	private class ViewHolder {
		ImageView coverIv;
		TextView titleTv;
		TextView countTv;
		ImageView selectedIv;
	}
}
