package com.prirolix.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.prirolix.bean.SpecialCategoryListBean;
import com.prirolix.main.R;

import java.util.List;

/**
 * The category grid of a topic: one cell per category, showing its name. The topic screen adds
 * categories to the list it gets from getRushGoodsBean and then calls notifyDataSetChanged.
 */
public class GridViewAdapter2 extends BaseAdapter {
	private LayoutInflater inflater;
	private List<SpecialCategoryListBean> list;

	public GridViewAdapter2(Context context, List<SpecialCategoryListBean> list) {
		this.inflater = LayoutInflater.from(context);
		this.list = list;
	}

	public List<SpecialCategoryListBean> getRushGoodsBean() {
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
		TextView name;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.gridview_category_adapter, null);
			name = (TextView) convertView.findViewById(R.id.gridview_category_tv);
			convertView.setTag(name);
		} else {
			name = (TextView) convertView.getTag();
		}
		name.setText(list.get(position).getName());
		return convertView;
	}
}
