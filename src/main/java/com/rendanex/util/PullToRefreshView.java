package com.rendanex.util;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * TuJiFragment keeps a field of this type and never sets or calls it (its list pulls through
 * PullDownView), so only the view itself is here.
 */
public class PullToRefreshView extends LinearLayout {

	public PullToRefreshView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
