/*
 * Backs a grid of action buttons in which each ActionBean supplies an icon resource and a caption,
 * with cells recycled through a ViewHolder. A tap is dispatched on the caption text, so the
 * captions also act as action keys. Two captions start another activity and finish the host, two
 * show the same long toast, and any other caption does nothing.
 */
package com.prirolix.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.prirolix.bean.ActionBean;
import com.prirolix.main.PagesFragment;
import com.prirolix.main.R;
import com.prirolix.ui.Search;

import java.util.List;

/**
 * 功能按钮网格的适配器
 */
public class AdapterGridItemAction extends BaseAdapter {
	/**
	 * Held by reference, so changes to this list appear after the host calls notifyDataSetChanged.
	 */
	private List<ActionBean> list;
	private Context context;
	private LayoutInflater inflater;

	public AdapterGridItemAction(Context context, List<ActionBean> list) {
		this.list = list;
		this.context = context;
		inflater = LayoutInflater.from(this.context);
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
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// Only a new cell is inflated and searched for child views; a recycled cell already
		// carries its ViewHolder as its tag.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.grid_item_action, null);
			holder = new ViewHolder();
			holder.ll_action = (LinearLayout) convertView.findViewById(R.id.ll_action);
			holder.iv_img = (ImageView) convertView.findViewById(R.id.iv_img);
			holder.tv_txt = (TextView) convertView.findViewById(R.id.tv_txt);
			convertView.setTag(holder);
		} else
			holder = (ViewHolder) convertView.getTag();

		holder.iv_img.setImageResource(list.get(position).getImg());
		holder.tv_txt.setText(list.get(position).getTxt());

		// A new listener is set on every bind, so a recycled cell acts on its current position and
		// not the one it was built for.
		holder.ll_action.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (list.get(position).getTxt().equals("搜索")) {
					// The context must be an Activity, because it is cast to Activity to finish
					// the current screen after the next one starts.
					Intent it = new Intent(context, Search.class);
					context.startActivity(it);
					((Activity) context).finish();
				} else if (list.get(position).getTxt().equals("关于金山")) {
					Intent it = new Intent(context, PagesFragment.class);
					context.startActivity(it);
					((Activity) context).finish();
				} else if (list.get(position).getTxt().equals("夜间")) {
					Toast.makeText(context, "敬请期待", Toast.LENGTH_LONG).show();
				} else if (list.get(position).getTxt().equals("邀请好友")) {
					Toast.makeText(context, "敬请期待", Toast.LENGTH_LONG).show();
				}
			}
		});

		return convertView;
	}

	private class ViewHolder {
		ImageView iv_img;
		TextView tv_txt;
		LinearLayout ll_action;
	}
}
