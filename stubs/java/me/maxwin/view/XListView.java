/*
 * Stands in for me.maxwin.view.XListView, an outside list widget: a list with pull to refresh
 * (drag down at the top) and load more (drag up at the bottom, or tap the footer), which calls
 * its IXListViewListener. Header and footer are built in code.
 */
package me.maxwin.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.huewu.pla.lib.internal.PLA_AdapterView;

/**
 * Dragging while the first row shows grows the header, and while the last row shows grows the
 * footer's bottom padding, by the drag divided by OFFSET_RADIO. Releasing past mTrigger (60dp)
 * calls onRefresh or onLoadMore once, blocked by mRefreshing or mPullLoading until stopRefresh or
 * stopLoadMore. The footer loads, also on tap, only while setPullLoadEnable(true) and
 * showFooterView both hold.
 */
public class XListView extends PLA_AdapterView<ListAdapter> {

	public interface IXListViewListener {
		void onRefresh();

		void onLoadMore();
	}

	private static final float OFFSET_RADIO = 1.8f;

	private IXListViewListener mListener;
	private TextView mHeaderText;
	private TextView mFooterText;
	private int mTrigger;
	private int mHeaderHeight;
	private int mFooterPull;
	private float mLastY = -1;
	private boolean mRefreshing;
	private boolean mPullLoading;
	private boolean mPullLoadEnable;
	private boolean mFooterShown = true;

	public XListView(Context context) {
		super(context);
		init(context);
	}

	public XListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	private void init(Context context) {
		mTrigger = (int) (60 * context.getResources().getDisplayMetrics().density);

		LinearLayout header = new LinearLayout(context);
		mHeaderText = new TextView(context);
		mHeaderText.setGravity(Gravity.CENTER);
		mHeaderText.setText("下拉刷新");
		header.addView(mHeaderText, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0));
		addHeaderView(header, null, false);

		LinearLayout footer = new LinearLayout(context);
		mFooterText = new TextView(context);
		mFooterText.setGravity(Gravity.CENTER);
		mFooterText.setPadding(0, mTrigger / 4, 0, mTrigger / 4);
		mFooterText.setText("查看更多");
		mFooterText.setVisibility(View.GONE);
		mFooterText.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				startLoadMore();
			}
		});
		footer.addView(mFooterText, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT));
		addFooterView(footer, null, false);
	}

	public void setXListViewListener(IXListViewListener listener) {
		mListener = listener;
	}

	public void setPullLoadEnable(boolean enable) {
		mPullLoadEnable = enable;
		updateFooter();
	}

	public void hidFooterView() {
		mFooterShown = false;
		updateFooter();
	}

	public void showFooterView() {
		mFooterShown = true;
		updateFooter();
	}

	public void stopRefresh() {
		if (mRefreshing) {
			mRefreshing = false;
			mHeaderText.setText("下拉刷新");
			setHeaderHeight(0);
		}
	}

	public void stopLoadMore() {
		if (mPullLoading) {
			mPullLoading = false;
			mFooterText.setText("查看更多");
		}
	}

	private void updateFooter() {
		mFooterText.setVisibility(mPullLoadEnable && mFooterShown ? View.VISIBLE : View.GONE);
	}

	private void setHeaderHeight(int height) {
		mHeaderHeight = Math.max(0, height);
		mHeaderText.getLayoutParams().height = mHeaderHeight;
		mHeaderText.requestLayout();
		if (!mRefreshing) {
			mHeaderText.setText(mHeaderHeight > mTrigger ? "松开刷新数据" : "下拉刷新");
		}
	}

	private void setFooterPull(int pull) {
		mFooterPull = Math.max(0, pull);
		mFooterText.setPadding(0, mTrigger / 4, 0, mTrigger / 4 + mFooterPull);
		if (!mPullLoading) {
			mFooterText.setText(mFooterPull > mTrigger ? "松开载入更多" : "查看更多");
		}
	}

	private void startLoadMore() {
		if (mPullLoading || mFooterText.getVisibility() != View.VISIBLE) {
			return;
		}
		mPullLoading = true;
		mFooterText.setText("正在加载...");
		if (mListener != null) {
			mListener.onLoadMore();
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (mLastY == -1) {
			mLastY = ev.getRawY();
		}
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			mLastY = ev.getRawY();
			break;
		case MotionEvent.ACTION_MOVE:
			float deltaY = ev.getRawY() - mLastY;
			mLastY = ev.getRawY();
			if (getFirstVisiblePosition() == 0 && (mHeaderHeight > 0 || deltaY > 0)) {
				setHeaderHeight(mHeaderHeight + (int) (deltaY / OFFSET_RADIO));
			} else if (getLastVisiblePosition() == getCount() - 1 && (mFooterPull > 0 || deltaY < 0)) {
				setFooterPull(mFooterPull - (int) (deltaY / OFFSET_RADIO));
			}
			break;
		default:
			mLastY = -1;
			if (mHeaderHeight > 0) {
				if (!mRefreshing && mHeaderHeight > mTrigger) {
					mRefreshing = true;
					mHeaderText.setText("正在加载...");
					if (mListener != null) {
						mListener.onRefresh();
					}
				}
				// The height changes at once here, where the library's XListView scrolls the
				// header back with a Scroller.
				setHeaderHeight(mRefreshing ? mTrigger : 0);
			}
			if (mFooterPull > 0) {
				boolean load = mFooterPull > mTrigger;
				setFooterPull(0);
				if (load) {
					startLoadMore();
				}
			}
			break;
		}
		return super.onTouchEvent(ev);
	}
}
