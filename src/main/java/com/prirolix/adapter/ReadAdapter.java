/*
 * Backs a list view of News_listBean items, one row per item showing its title and an icon. The
 * list view calls getCount, getItem and getView. getView inflates the readed_adapter layout only
 * when no recycled row is offered, and caches the row's views in a TitleHolder kept as the row's
 * tag so later calls skip findViewById. The where value fixed at construction decides, for every
 * row, whether the icon shows. setRushGoodsBean swaps the backing list, and the caller must then
 * call notifyDataSetChanged for rows to be redrawn.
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

import com.prirolix.bean.News_listBean;
import com.prirolix.main.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

import java.util.List;

public class ReadAdapter extends BaseAdapter {
	private Context context;
	/**
	 * Backing list. It must be non-null before the list view first asks for getCount, which calls
	 * size on it.
	 */
	List<News_listBean> list;
	TitleHolder titleHolder;
	int width, where;
	String fileName;
	Bitmap bitmap = null;
	private DisplayImageOptions options;

	private static final String localPath = "/data/data/com.prirolix.main/cache";

	public ReadAdapter(Context context, List<News_listBean> list, int width,
			int where) {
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

	public void setRushGoodsBean(List<News_listBean> list) {
		this.list = list;
	}

	public List<News_listBean> getRushGoodsBean() {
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
		// Row ids are positions, so an id names a slot rather than a particular item and can
		// change when the list is replaced.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		LayoutInflater minflater = LayoutInflater.from(context);
		View view = null;
		try {
			if (convertView == null) {
				titleHolder = new TitleHolder();
				convertView = minflater.inflate(R.layout.readed_adapter, null);
				titleHolder.title = (TextView) convertView
						.findViewById(R.id.read_listadapter_title);
				titleHolder.shoucang_listadapter_iv = (ImageView) convertView
						.findViewById(R.id.read_listadapter_iv);
				convertView.setTag(titleHolder);
			} else {
				titleHolder = (TitleHolder) convertView.getTag();
			}
			titleHolder.title.setText(list.get(position).getTitle());
			// where == 1 hides the icon
			if (where == 1) {
				titleHolder.shoucang_listadapter_iv.setVisibility(View.GONE);
			} else {
				titleHolder.shoucang_listadapter_iv.setVisibility(View.VISIBLE);
			}
			view = convertView;
		} catch (Exception e) {
			view = convertView;
		}
		return view;
	}

	private class TitleHolder {
		public TextView title;
		ImageView shoucang_listadapter_iv;
	}
}
