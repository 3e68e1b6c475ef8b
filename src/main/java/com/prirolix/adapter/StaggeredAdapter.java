/*
 * Backs a staggered grid of DuitangInfo posts, each cell showing a picture, a shortened message, a
 * formatted date, a comment count and a review-state button. Items live in a LinkedList that
 * addItemLast and addItemTop fill and remove empties. Only remove notifies the view, so callers
 * must call notifyDataSetChanged after adding. getView reuses a recycled cell when given one,
 * takes its ViewHolder from the tag, and sets picture heights by position parity to produce uneven
 * columns. Pictures load through Universal Image Loader with the options built on the field.
 */
package com.prirolix.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dodola.model.DuitangInfo;
import com.example.android.bitmapfun.util.ImageFetcher;
import com.rendanex.util.StringUtil;
import com.prirolix.main.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.LinkedList;
import java.util.List;

public class StaggeredAdapter extends BaseAdapter {
	private LinkedList<DuitangInfo> mInfos;
	private DisplayImageOptions options = new DisplayImageOptions.Builder()
	.showImageForEmptyUri(R.drawable.xin)
	.showImageOnFail(R.drawable.xin).cacheInMemory(true)
	.cacheOnDisc(true).considerExifParams(true)
	.bitmapConfig(Bitmap.Config.RGB_565).build();
	ImageFetcher mImageFetcher;
	int height;

	/**
	 * height is compared against 1000 in getView to choose between the larger and the smaller pair
	 * of picture heights.
	 */
	public StaggeredAdapter(Context context, ImageFetcher mImageFetcher,int height) {
		mInfos = new LinkedList<DuitangInfo>();
		this.mImageFetcher = mImageFetcher;
		this.height=height;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		DuitangInfo duitangInfo = mInfos.get(position);
		System.out.println(getCount());
		ViewHolder holder = null;

		if (convertView == null) {
			convertView = LayoutInflater.from(parent.getContext()).inflate(
					R.layout.infos_list, null);
			holder = new ViewHolder();
			holder.imageView = (ImageView) convertView
					.findViewById(R.id.news_pic);
			holder.contentView = (TextView) convertView
					.findViewById(R.id.news_title);
			holder.commentNum = (TextView) convertView
					.findViewById(R.id.news_num);
			holder.timeView = (TextView) convertView
					.findViewById(R.id.news_time);
			holder.state=(Button) convertView.findViewById(R.id.news_state);
			convertView.setTag(holder);
		}
		holder = (ViewHolder) convertView.getTag();

		// review state: 1 passed, 0 pending, 2 rejected
		if(duitangInfo.getState().equals("1")){
			holder.state.setText("已通过");
			holder.state.setBackgroundColor(Color.rgb(111, 181, 0));
		}
		else if(duitangInfo.getState().equals("0")){
			holder.state.setText("待审核");
			holder.state.setBackgroundColor(Color.rgb(231, 136, 0));
		}
		else if(duitangInfo.getState().equals("2")){
			holder.state.setText("不通过");
			holder.state.setBackgroundColor(Color.RED);
		}
		// alternate tall and short images, larger on big screens
		 if(height>1000){
				if (position%2==0) {
					holder.imageView.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, 450));
				} else {
					holder.imageView.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, 250));
				}
		}else{
		if (position%2==0) {
			holder.imageView.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, 300));
		} else {
			holder.imageView.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, 150));
		}
		}

		// Messages longer than ten characters show their first nine plus an ellipsis. A
		// 12-character message shows 9 characters and "...", while one of exactly ten shows in
		// full.
		if(duitangInfo.getMsg().length()>10){
			holder.contentView.setText(duitangInfo.getMsg().subSequence(0, 9)+"...");
		}else{
			holder.contentView.setText(duitangInfo.getMsg());
		}
		// The date's string form must parse as a long, or Long.valueOf throws
		// NumberFormatException, which getView does not catch.
		holder.timeView.setText(StringUtil.getTime3(Long.valueOf(duitangInfo.getDate().toString()).longValue()));
		holder.commentNum.setText(String.valueOf(duitangInfo.getCommentNum()));

		ImageLoader.getInstance().displayImage(duitangInfo.getIsrc(), holder.imageView,options);
		holder.imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);

		return convertView;
	}

	@Override
	public int getCount() {
		return mInfos.size();
	}

	@Override
	public Object getItem(int position) {
		return mInfos.get(position);
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	public void addItemLast(List<DuitangInfo> datas) {
		mInfos.addAll(datas);
	}

	/**
	 * Each item is pushed to the front in turn, so a batch [a, b, c] ends up as c, b, a ahead of
	 * the existing items.
	 */
	public void addItemTop(List<DuitangInfo> datas) {
		for (DuitangInfo info : datas) {
			mInfos.addFirst(info);
		}
	}

	public void remove() {
		mInfos.clear();
		notifyDataSetChanged();
	}

	class ViewHolder {
		ImageView imageView;
		TextView contentView,timeView;
		TextView commentNum;
		Button state;
	}
}
