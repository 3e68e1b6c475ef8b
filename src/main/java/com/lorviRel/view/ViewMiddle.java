package com.lorviRel.view;

import android.content.Context;

import com.prirolix.main.R;

/**
 * The middle drop-down of LorviRel, the category filter. It lists and reports like ViewLeft.
 */
public class ViewMiddle extends ViewLeft {

	public ViewMiddle(Context context, String[] items, String[] itemsVaule) {
		super(context, items, itemsVaule, R.layout.view_distance);
	}
}
