package com.prirolix.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.rendanex.util.StringUtil;
import com.prirolix.bean.Shoucang_newsListBean;
import com.prirolix.main.R;

import java.util.List;

/**
 * Rows of the saved-news list: the news title and the time it was saved, formatted as
 * Shoucang_ListAdapter formats it. The width and where arguments are taken as Shoucang_ListAdapter
 * takes them; this row has no icon for them to size or hide.
 */
public class Shoucang_ListAdapter_1 extends BaseAdapter {
	private LayoutInflater inflater;
	private List<Shoucang_newsListBean> list;

	public Shoucang_ListAdapter_1(Context context,
			List<Shoucang_newsListBean> list, int width, int where) {
		this.inflater = LayoutInflater.from(context);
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
		TitleHolder titleHolder;
		if (convertView == null) {
			titleHolder = new TitleHolder();
			convertView = inflater.inflate(R.layout.shoucang_listadapter_1, null);
			titleHolder.title = (TextView) convertView
					.findViewById(R.id.shoucang_listadapter_title);
			titleHolder.date = (TextView) convertView
					.findViewById(R.id.shoucang_listadapter_date);
			convertView.setTag(titleHolder);
		} else {
			titleHolder = (TitleHolder) convertView.getTag();
		}
		titleHolder.title.setText(list.get(position).getTitle());
		titleHolder.date.setText(StringUtil.getTime3(list.get(position)
				.getCollectionTimeShow()));
		return convertView;
	}

	private class TitleHolder {
		public TextView title;
		public TextView date;
	}
}
