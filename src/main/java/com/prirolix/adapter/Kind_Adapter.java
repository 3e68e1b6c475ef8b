/*
 * Turns each GoodStoreCategoryList in the list into one grid cell. getView inflates kind_adapter
 * only when the grid has no old cell to hand back. It keeps the cell's two child views in a
 * ViewHolder set as the cell's tag, then fills them from the bean at that position.
 */
package com.prirolix.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.prirolix.bean.GoodStoreCategoryList;
import com.prirolix.main.R;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/**
 * Cells of the category grid on the service tab: the category's picture over its name. Cell
 * positions are list indexes, which is how the tab finds the category that was tapped.
 */
public class Kind_Adapter extends BaseAdapter {
	private LayoutInflater inflater;
	/**
	 * Held as given, not copied, so getCount and getView see whatever the list holds at the moment
	 * they run.
	 */
	private List<GoodStoreCategoryList> list;

	public Kind_Adapter(Context context, List<GoodStoreCategoryList> list) {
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
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = inflater.inflate(R.layout.kind_adapter, null);
			holder.kind_pic = (ImageView) convertView.findViewById(R.id.kind_pic);
			holder.kind_title = (TextView) convertView.findViewById(R.id.kind_title);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		GoodStoreCategoryList bean = list.get(position);
		holder.kind_title.setText(bean.getTypeName());
		// This also runs on reused cells, so the loader is given this position's path for that
		// same ImageView each time.
		ImageLoader.getInstance().displayImage(bean.getPicPath(), holder.kind_pic);
		return convertView;
	}

	private class ViewHolder {
		ImageView kind_pic;
		TextView kind_title;
	}
}
