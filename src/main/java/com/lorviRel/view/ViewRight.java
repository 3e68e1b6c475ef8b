package com.lorviRel.view;

import android.content.Context;

import com.prirolix.main.R;

/**
 * The right drop-down of LorviRel, the sort order. It lists and reports like ViewLeft.
 */
public class ViewRight extends ViewLeft {

	public ViewRight(Context context, String[] items, String[] itemsVaule) {
		super(context, items, itemsVaule, R.layout.view_distance);
	}
}
