package com.lorviRel.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.prirolix.main.R;

/**
 * The left drop-down of LorviRel, the place filter: a list of names, each with the id it stands
 * for. A tap marks the row and hands the listener that id and name. A group that came back empty
 * from the server arrives as null arrays and gives an empty list.
 */
public class ViewLeft extends RelativeLayout implements ViewBaseAction {

	private ListView mListView;
	private String[] items;
	private String[] itemsVaule;
	private OnSelectListener mOnSelectListener;

	public ViewLeft(Context context, String[] items, String[] itemsVaule) {
		this(context, items, itemsVaule, R.layout.view_region);
	}

	ViewLeft(Context context, String[] items, String[] itemsVaule, int layout) {
		super(context);
		this.items = items == null ? new String[0] : items;
		this.itemsVaule = itemsVaule == null ? new String[0] : itemsVaule;
		LayoutInflater.from(context).inflate(layout, this, true);
		mListView = (ListView) findViewById(R.id.listView);
		mListView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
		mListView.setAdapter(new ArrayAdapter<String>(context, R.layout.choose_item,
				this.items));
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				mListView.setItemChecked(position, true);
				if (mOnSelectListener != null) {
					mOnSelectListener.getValue(ViewLeft.this.itemsVaule[position],
							ViewLeft.this.items[position]);
				}
			}
		});
	}

	public void setOnSelectListener(OnSelectListener onSelectListener) {
		mOnSelectListener = onSelectListener;
	}

	public interface OnSelectListener {
		/**
		 * @param distance the id of the chosen row
		 * @param showText the name shown on the row
		 */
		public void getValue(String distance, String showText);
	}

	/**
	 * Brings the marked row into sight when the panel opens.
	 */
	@Override
	public void show() {
		int checked = mListView.getCheckedItemPosition();
		if (checked != ListView.INVALID_POSITION) {
			mListView.setSelection(checked);
		}
	}

	/**
	 * Nothing to put away: the list keeps its mark for the next opening.
	 */
	@Override
	public void hide() {
	}
}
