/*
 * Stands in for cn.gosheng.app.view.wheel.WheelVerticalView of an outside wheel-picker widget
 * (R.styleable names it): the vertical wheel that layouts place, scrolling as AbstractWheel does.
 */
package cn.gosheng.app.view.wheel;

import android.content.Context;
import android.util.AttributeSet;

public class WheelVerticalView extends AbstractWheel {

	public WheelVerticalView(Context context) {
		this(context, null);
	}

	public WheelVerticalView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public WheelVerticalView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
}
