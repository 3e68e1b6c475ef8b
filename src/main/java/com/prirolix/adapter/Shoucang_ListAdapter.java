/*
 * Backs a favourites list of Shoucang_newsListBean items, each row showing a title, a collection
 * time formatted by StringUtil.getTime3 and an icon. getView inflates shoucang_listadapter only
 * when no recycled row is given, and keeps the three looked-up views in a TitleHolder set as the
 * row's tag. The where value passed to the constructor is fixed for the adapter's life, so every
 * row in one adapter gets the same visibility for the icon and the date. Replacing the list
 * through setRushGoodsBean needs a following notifyDataSetChanged before rows reflect it.
 */
package com.prirolix.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.rendanex.util.StringUtil;
import com.prirolix.bean.Shoucang_newsListBean;
import com.prirolix.main.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

import java.util.List;

public class Shoucang_ListAdapter extends BaseAdapter {
	private Context context;
	List<Shoucang_newsListBean> list;
	/**
	 * Reassigned on every getView call, so it only refers to the holder of the row currently being
	 * bound.
	 */
	TitleHolder titleHolder;
	int width, where;
	String fileName;
	Bitmap bitmap = null;
	private DisplayImageOptions options;

	private static final String localPath = "/data/data/com.prirolix.main/cache";

	public Shoucang_ListAdapter(Context context,
			List<Shoucang_newsListBean> list, int width, int where) {
		this.context = context;
		this.list = list;
		this.width = width;
		this.where = where;
		options = new DisplayImageOptions.Builder()
				.showImageForEmptyUri(R.drawable.xin)
				.showImageOnFail(R.drawable.xin).cacheInMemory(true)
				.cacheOnDisc(true).considerExifParams(true)
				.bitmapConfig(Bitmap.Config.RGB_565).build();
	}

	public void setRushGoodsBean(List<Shoucang_newsListBean> list) {
		this.list = list;
	}

	public List<Shoucang_newsListBean> getRushGoodsBean() {
		return list;
	}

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
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		LayoutInflater minflater = LayoutInflater.from(context);
		View view = null;
		try {
			if (convertView == null) {
				titleHolder = new TitleHolder();
				convertView = minflater.inflate(R.layout.shoucang_listadapter,
						null);
				titleHolder.title = (TextView) convertView
						.findViewById(R.id.shoucang_listadapter_title);
				titleHolder.date = (TextView) convertView
						.findViewById(R.id.shoucang_listadapter_date);
				titleHolder.shoucang_listadapter_iv = (ImageView) convertView
						.findViewById(R.id.shoucang_listadapter_iv);
				convertView.setTag(titleHolder);
			} else {
				titleHolder = (TitleHolder) convertView.getTag();
			}
			titleHolder.title.setText(list.get(position).getTitle());
			// The date text is set even when where is 1. In that case the date is hidden just
			// below, so the value is present but not visible.
			titleHolder.date.setText(StringUtil.getTime3(list.get(position)
					.getCollectionTimeShow()));
			// where == 1 hides the icon and the date
			if (where == 1) {
				titleHolder.shoucang_listadapter_iv.setVisibility(View.GONE);
				titleHolder.date.setVisibility(View.GONE);
			} else {
				titleHolder.shoucang_listadapter_iv.setVisibility(View.VISIBLE);
				titleHolder.date.setVisibility(View.VISIBLE);
			}
			view = convertView;
		} catch (Exception e) {
			// When filling fails, the row is still returned with whatever text and visibility were
			// applied before the exception.
			view = convertView;
		}
		return view;
	}

	private class TitleHolder {
		public TextView title;
		public TextView date;
		ImageView shoucang_listadapter_iv;
	}
}
