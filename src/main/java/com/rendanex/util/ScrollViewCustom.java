package com.rendanex.util;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.HorizontalScrollView;

/**
 * A HorizontalScrollView that tells when a scroll has come to rest and where it stopped: at the
 * left edge, at the right edge or in between. TuJiFragment starts the watch on each finger lift
 * (startScrollerTask) and shows or hides its "more" arrow from the answer.
 */
public class ScrollViewCustom extends HorizontalScrollView {
	/** How often, in ms, the position is compared while the scroll settles. */
	private static final int CHECK_INTERVAL = 100;
	private int initialPosition;
	private OnScrollStopListner onScrollStopListner;

	private final Runnable scrollerTask = new Runnable() {
		@Override
		public void run() {
			int newPosition = getScrollX();
			if (initialPosition != newPosition) {
				// Still moving: look again after the next interval.
				initialPosition = newPosition;
				postDelayed(this, CHECK_INTERVAL);
				return;
			}
			if (onScrollStopListner == null) {
				return;
			}
			onScrollStopListner.onScrollStoped();
			View child = getChildAt(0);
			if (newPosition <= 0) {
				onScrollStopListner.onScrollToLeftEdge();
			} else if (child != null && newPosition + getWidth() >= child.getMeasuredWidth()) {
				onScrollStopListner.onScrollToRightEdge();
			} else {
				onScrollStopListner.onScrollToMiddle();
			}
		}
	};

	public ScrollViewCustom(Context context) {
		super(context);
	}

	public ScrollViewCustom(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * Starts watching the scroll position until it stops changing.
	 */
	public void startScrollerTask() {
		initialPosition = getScrollX();
		removeCallbacks(scrollerTask);
		postDelayed(scrollerTask, CHECK_INTERVAL);
	}

	public void setOnScrollStopListner(OnScrollStopListner listner) {
		onScrollStopListner = listner;
	}

	public interface OnScrollStopListner {
		void onScrollStoped();

		void onScrollToLeftEdge();

		void onScrollToRightEdge();

		void onScrollToMiddle();
	}
}
