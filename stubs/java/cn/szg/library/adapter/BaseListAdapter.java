/*
 * Stands in for cn.szg.library.adapter.BaseListAdapter of an outside utility library: a
 * BaseAdapter over a list its subclasses read as "list" and fill with addAll.
 */
package cn.szg.library.adapter;

import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseListAdapter<T> extends BaseAdapter {
	protected List<T> list = new ArrayList<T>();

	public void addAll(List<T> items) {
		list.addAll(items);
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public T getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
}
