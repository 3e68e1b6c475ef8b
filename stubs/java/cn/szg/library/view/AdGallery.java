/*
 * Stands in for cn.szg.library.view.AdGallery of an outside utility library: a Gallery of the
 * adapter's images that moves on to the next one every few seconds while it is on screen, until
 * StopScroll is called.
 */
package cn.szg.library.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Gallery;

@SuppressWarnings("deprecation")
public class AdGallery extends Gallery {
	private static final long INTERVAL = 3000;

	private boolean stopped;

	private final Runnable next = new Runnable() {
		@Override
		public void run() {
			if (getCount() > 1) {
				setSelection(getSelectedItemPosition() + 1, true);
			}
			postDelayed(this, INTERVAL);
		}
	};

	public AdGallery(Context context) {
		super(context);
	}

	public AdGallery(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void StopScroll() {
		stopped = true;
		removeCallbacks(next);
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		if (!stopped) {
			removeCallbacks(next);
			postDelayed(next, INTERVAL);
		}
	}

	@Override
	protected void onDetachedFromWindow() {
		removeCallbacks(next);
		super.onDetachedFromWindow();
	}
}
