/*
 * Lists ActivityBean entries as rows of the hd_adapter layout, each with a type icon and a
 * shortened theme. getView reuses recycled rows through a ViewHolder. getShowHuodongTubiao maps
 * the numeric type to one of three drawables. getList returns the backing list itself, so callers
 * can change it in place.
 */
package com.prirolix.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.prirolix.bean.ActivityBean;
import com.prirolix.main.R;

import java.util.List;

/**
 * 点击活动中的列表项适配器
 */
public class Huodong_Adapter extends BaseAdapter {
	private String name;
	private Context context;
	private LayoutInflater inflater;
	private Bitmap bitmap;
	private List<ActivityBean> list;
	/**
	 * Icons returned by getShowHuodongTubiao for types 0, 1 and 2.
	 */
	private static final int IS_HUI_RES_ID = R.drawable.d_ishui;
	private static final int IS_SHI_RES_ID = R.drawable.d_isshi;
	private static final int IS_ZHU_RES_ID = R.drawable.d_iszhu;

	public Huodong_Adapter(Context context, List<ActivityBean> list) {
		this.context = context;
		this.list = list;
		this.inflater = LayoutInflater.from(context);
	}
	
	public List<ActivityBean> getList() {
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
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = inflater.inflate(R.layout.hd_adapter, null);
			holder.hd_name = (TextView) convertView.findViewById(R.id.hd_adapter_tv);
			holder.hd_pic = (ImageView) convertView.findViewById(R.id.hd_adapter_img);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		/** 小图标选择显示 **/
		holder.hd_pic.setImageResource(getShowHuodongTubiao(list.get(position).getType()));

		// A theme longer than 19 characters is cut to 19 and "..." is added, so a 25-character
		// theme is shown as 22 characters. A null or empty theme clears the text left by a
		// recycled row.
		if (!TextUtils.isEmpty(list.get(position).getTheme())) {
			String str = list.get(position).getTheme();
			if (str.length() > 19) {
				str = str.substring(0, 19);
				str+="...";
			}
			holder.hd_name.setText(str);
		} else {
			holder.hd_name.setText("");
		}

		return convertView;
	}

	private int getShowHuodongTubiao(int type) {
		// Starts at the type-0 icon, so any type other than 1 or 2, such as -1 or 7, also gets it.
		int resId = IS_HUI_RES_ID;
		switch (type) {
		case 0:
			resId = IS_HUI_RES_ID;
			break;
		case 1:
			resId = IS_SHI_RES_ID;
			break;
		case 2:
			resId = IS_ZHU_RES_ID;
			break;
		}
		return resId;
	}

	private class ViewHolder {
		TextView hd_name;
		ImageView hd_pic;
	}
}
