/*
 * Maps each row index to one map of the list and shows its "title" value in a cityname TextView; a
 * reused row keeps that TextView as its tag, so only new rows are inflated.
 */
package com.prirolix.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.prirolix.main.R;

import java.util.List;
import java.util.Map;

/**
 * Rows of the area list: each map holds the area's name under "title".
 */
public class NewCityadapter extends BaseAdapter {
	private LayoutInflater inflater;
	/**
	 * Kept by reference; getCount reads its size on every call.
	 */
	private List<Map<String, Object>> list;

	public NewCityadapter(Context context, List<Map<String, Object>> list) {
		this.inflater = LayoutInflater.from(context);
		this.list = list;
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
			convertView = inflater.inflate(R.layout.newcityadapter, null);
			name = (TextView) convertView.findViewById(R.id.cityname);
			convertView.setTag(name);
		} else {
			name = (TextView) convertView.getTag();
		}
		// String.valueOf accepts any value under "title", so a map with no such key, or with null
		// there, shows the text "null".
		name.setText(String.valueOf(list.get(position).get("title")));
		return convertView;
	}
}
