/*
 * Backs a search result list of News_listBean items, each row showing the item's subtitle rendered
 * from HTML and its add time formatted by StringUtil.getTime. getView reuses a recycled row when
 * given one, reading its TitleHolder from the tag. Otherwise it inflates seach_listadapter and
 * stores a new holder there. The backing list can be swapped through setRushGoodsBean, after which
 * notifyDataSetChanged is needed to redraw.
 */
package com.prirolix.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.rendanex.util.StringUtil;
import com.prirolix.bean.News_listBean;
import com.prirolix.main.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

import java.util.List;

public class Seach_listAdapter extends BaseAdapter {
	private Context context;
	List<News_listBean> list;
	TitleHolder titleHolder;
	int width;
	String fileName;
	Bitmap bitmap = null;
	private DisplayImageOptions options;

	private static final String localPath = "/data/data/com.prirolix.main/cache";

	public Seach_listAdapter(Context context, List<News_listBean> list) {
		this.context = context;
		this.list = list;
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
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		LayoutInflater minflater = LayoutInflater.from(context);
		View view = null;
		try {
			if (convertView == null) {
				titleHolder = new TitleHolder();
				convertView = minflater
						.inflate(R.layout.seach_listadapter, null);
				titleHolder.title = (TextView) convertView
						.findViewById(R.id.seach_list_title);
				titleHolder.date = (TextView) convertView
						.findViewById(R.id.seach_list_date);
				convertView.setTag(titleHolder);
			} else {
				titleHolder = (TitleHolder) convertView.getTag();
			}

			// A null subtitle shows an empty title. Otherwise Html.fromHtml turns its markup into
			// styled text, so tags such as <b> show as formatting rather than as literal
			// characters.
			Object subtitle = list.get(position).getSubtitle();
			titleHolder.title.setText(subtitle == null ? "" : Html.fromHtml(subtitle
					.toString()));
			// The add time passes through Long.valueOf to a primitive long before
			// StringUtil.getTime formats it.
			titleHolder.date.setText(StringUtil.getTime(Long.valueOf(
					list.get(position).getAdd_time()).longValue()));
			view = convertView;
		} catch (Exception e) {
		}
		return view;
	}

	private class TitleHolder {
		public TextView title;
		public TextView date;
	}
}
