/*
 * Binds message entries, each a map from string keys to values, into rows that show the sender,
 * the title, a formatted time and a rounded icon. getView reuses row views through a TitleHolder
 * kept in the row's tag and reassigns the shared titleHolder field on each call.
 */
package com.prirolix.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.rendanex.util.StringUtil;
import com.rendanex.util.Util;
import com.prirolix.main.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 
 * 我的消息适配器
 * 
 */
public class MyNoticeAdapter extends BaseAdapter {
	private Context context = null;
	TitleHolder titleHolder;
	Bitmap bitmap = null;
	private List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
	String fileName;

	public MyNoticeAdapter(Context context, List<Map<String, Object>> list) {
		this.context = context;
		// The given list replaces the empty list created at the field, so a null argument makes
		// getCount throw.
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

	/**
	 * Any exception while binding is swallowed and the partly bound row is returned.
	 */
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		LayoutInflater inflater = LayoutInflater.from(context);
		View view = null;

		try {
			if (convertView == null) {
				titleHolder = new TitleHolder();
				convertView = inflater.inflate(R.layout.mynoticeadapter, null);

				titleHolder.name = (TextView) convertView
						.findViewById(R.id.mynoticeadapter_name);
				titleHolder.content = (TextView) convertView
						.findViewById(R.id.mynoticeadapter_content);
				titleHolder.add_time = (TextView) convertView
						.findViewById(R.id.mynoticeadapter_date);
				titleHolder.icon = (ImageView) convertView
						.findViewById(R.id.mynoticeadapter_icon);

				convertView.setTag(titleHolder);
			} else {
				titleHolder = (TitleHolder) convertView.getTag();
			}

			// Each map needs the keys sender, title, add_time and isnew. A missing key makes
			// toString throw, and the row comes back partly bound.
			titleHolder.name.setText(list.get(position).get("sender")
					.toString());
			titleHolder.content.setText(list.get(position).get("title")
					.toString());
			titleHolder.add_time
					.setText(StringUtil.getTime3(Long.valueOf(list.get(position)
							.get("add_time").toString())));
			// The isnew value is only kept on the holder and changes nothing that is shown.
			titleHolder.isnews = list.get(position).get("isnew").toString();

			// The same admin_icon drawable is decoded and rounded again on every bind, so every
			// row gets the same icon as its background.
			Bitmap bmp = BitmapFactory.decodeResource(context.getResources(),
					R.drawable.admin_icon);
			titleHolder.icon.setBackgroundDrawable(new BitmapDrawable(context
					.getResources(), Util.getRoundedCornerBitmap(bmp)));
			view = convertView;

		} catch (Exception ex) {
			view = convertView;
		}
		return view;
	}

	/**
	 * Holds one row's views plus the isnew value read on the last bind of that row.
	 */
	private class TitleHolder {
		ImageView icon;
		String isnews;
		public TextView name;
		public TextView content;
		public TextView add_time;
	}

}
