/*
 * Builds one PopupWindow around a ListView in the constructor and keeps it for the menu's life.
 * addItem appends to itemList, which PopAdapter reads for both row count and row text, so an
 * item's list position and the index handed to the listener are the same number. showAsDropDown
 * anchors the window under a view, and a tap on a row closes the window before the listener hears
 * of it.
 */
package com.prirolix.ui;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.prirolix.main.R;

import java.util.ArrayList;

/**
 * A drop-down menu of texts (Meishi_Info's error kinds). A tap on an item closes the menu and
 * hands the item's index, in the order the items were added, to the listener.
 */
public class PopMenu {
	/**
	 * Single store of the texts, shared with PopAdapter; positions follow the order of addItem
	 * calls.
	 */
	private final ArrayList<String> itemList = new ArrayList<String>();
	private final Context context;
	private final PopupWindow popupWindow;
	private final PopAdapter adapter = new PopAdapter();
	/**
	 * Null until setOnItemClickListener is called; a tap then only closes the menu.
	 */
	private OnItemClickListener listener;

	public PopMenu(Context context) {
		this.context = context;
		View view = LayoutInflater.from(context).inflate(R.layout.popmenu, null);
		ListView listView = (ListView) view.findViewById(R.id.listView);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
				// Closing comes first, so the menu is gone whether or not a listener is set.
				dismiss();
				if (listener != null) {
					listener.onItemClick(position);
				}
			}
		});
		// Width comes from a fixed dimension, and height wraps the rows.
		popupWindow = new PopupWindow(view,
				context.getResources().getDimensionPixelSize(R.dimen.popmenu_width),
				ViewGroup.LayoutParams.WRAP_CONTENT);
		// A background lets a touch outside the menu close it.
		popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		popupWindow.setOutsideTouchable(true);
		// A focusable popup takes key events, so the back key closes it as well.
		popupWindow.setFocusable(true);
	}

	public void addItem(String text) {
		itemList.add(text);
		// Refreshes the list, so an item added while the menu is open shows at once.
		adapter.notifyDataSetChanged();
	}

	public void setOnItemClickListener(OnItemClickListener listener) {
		this.listener = listener;
	}

	/**
	 * Shows the menu under parent.
	 */
	public void showAsDropDown(View parent) {
		// No sideways shift; the vertical gap under parent comes from a dimension.
		popupWindow.showAsDropDown(parent, 0,
				context.getResources().getDimensionPixelSize(R.dimen.popmenu_yoff));
	}

	public void dismiss() {
		popupWindow.dismiss();
	}

	public interface OnItemClickListener {
		void onItemClick(int index);
	}

	private class PopAdapter extends BaseAdapter {
		@Override
		public int getCount() {
			return itemList.size();
		}

		@Override
		public Object getItem(int position) {
			return itemList.get(position);
		}

		@Override
		public long getItemId(int position) {
			// The id is the position, the same number the listener receives.
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// A recycled row is reused as it is, since only its text changes per position.
			if (convertView == null) {
				convertView = LayoutInflater.from(context).inflate(R.layout.pomenu_item, parent, false);
			}
			((TextView) convertView.findViewById(R.id.textView)).setText(itemList.get(position));
			return convertView;
		}
	}
}
