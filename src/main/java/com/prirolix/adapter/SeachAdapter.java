package com.prirolix.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.prirolix.bean.HotWordListBean;
import com.prirolix.main.R;

import java.util.List;

/**
 * The hot-word grid of the search screen: one cell per word. The screen adds the words to the
 * list it gets from getRushGoodsBean, and a tap searches for the word at that position.
 */
public class SeachAdapter extends BaseAdapter {
	private LayoutInflater inflater;
	private List<HotWordListBean> list;

	public SeachAdapter(Context context, List<HotWordListBean> list) {
		this.inflater = LayoutInflater.from(context);
		this.list = list;
	}

	public List<HotWordListBean> getRushGoodsBean() {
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
		TextView word;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.seach_gridviewadapter, null);
			word = (TextView) convertView.findViewById(R.id.seach_gridview_tv);
			convertView.setTag(word);
		} else {
			word = (TextView) convertView.getTag();
		}
		word.setText(list.get(position).getName());
		return convertView;
	}
}
