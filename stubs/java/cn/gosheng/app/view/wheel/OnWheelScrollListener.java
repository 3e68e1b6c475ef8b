/*
 * Stands in for cn.gosheng.app.view.wheel.OnWheelScrollListener of an outside wheel-picker
 * widget: told when the user starts and stops scrolling a wheel.
 */
package cn.gosheng.app.view.wheel;

public interface OnWheelScrollListener {
	void onScrollingStarted(AbstractWheel wheel);

	void onScrollingFinished(AbstractWheel wheel);
}
