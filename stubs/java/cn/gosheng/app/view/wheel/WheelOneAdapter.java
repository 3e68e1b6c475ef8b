/*
 * Stands in for cn.gosheng.app.view.wheel.WheelOneAdapter of an outside wheel-picker widget: the
 * items of a wheel, one text each.
 */
package cn.gosheng.app.view.wheel;

import android.content.Context;

public class WheelOneAdapter {
	private final String[] items;

	public WheelOneAdapter(Context context, String[] items) {
		this.items = items;
	}

	public int getItemsCount() {
		return items.length;
	}

	public CharSequence getItemText(int index) {
		return items[index];
	}
}
