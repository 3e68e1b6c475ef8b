package com.rendanex.util;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.prirolix.main.R;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * A list with pull-down refresh and a "more" footer. It holds its own ListView (getListView), with
 * the pull_down_head header as row 0, so adapter rows start at list position 1, and the
 * pulldown_footer footer after the last row. Pulled down from the top past the header's height and
 * let go, it calls onRefresh and stays open until RefreshComplete. A tap on the footer, or (with
 * enableAutoFetchMore) a scroll that comes to rest at the end, calls onMore, and the footer shows
 * it is loading until notifyDidMore or setShowFooter. RefreshComplete and notifyDidMore may be
 * called from any thread.
 */
public class PullDownView extends LinearLayout {
	/** The header opens by the finger's travel divided by this. */
	private static final float OFFSET_RADIO = 1.8f;
	private static final int STATE_NORMAL = 0;
	private static final int STATE_READY = 1;
	private static final int STATE_REFRESHING = 2;

	private final Handler mUIHandler = new Handler(Looper.getMainLooper());
	private OnPullDownListener mOnPullDownListener;
	private ListView mListView;

	private LinearLayout mHeaderView;
	private View mHeaderContent;
	private ImageView mHeaderArrow;
	private ProgressBar mHeaderProgressBar;
	private TextView mHeaderTips;
	private TextView mHeaderLastUpdated;
	private int mHeaderHeight;
	private boolean mShowHeader = true;
	private boolean mIsRefreshing = false;
	private float mLastY = -1;

	private View mFooterContent;
	private ProgressBar mFooterLoading;
	private TextView mFooterText;
	private boolean mShowFooter = true;
	private boolean mIsFetchMoreing = false;
	private boolean mEnableAutoFetchMore = false;
	private int mAutoFetchIndex = 1;

	public PullDownView(Context context) {
		super(context);
		init(context);
	}

	public PullDownView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	private void init(Context context) {
		setOrientation(VERTICAL);
		LayoutInflater inflater = LayoutInflater.from(context);
		mListView = new ListView(context);
		addView(mListView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

		// The header's wrapper grows as the list is pulled; its content keeps its own height and
		// shows from the bottom up.
		mHeaderView = new LinearLayout(context);
		mHeaderView.setGravity(android.view.Gravity.BOTTOM);
		mHeaderContent = inflater.inflate(R.layout.pull_down_head, mHeaderView, false);
		mHeaderView.addView(mHeaderContent);
		mHeaderArrow = (ImageView) mHeaderContent.findViewById(R.id.head_arrowImageView);
		mHeaderProgressBar = (ProgressBar) mHeaderContent.findViewById(R.id.head_progressBar);
		mHeaderTips = (TextView) mHeaderContent.findViewById(R.id.head_tipsTextView);
		mHeaderLastUpdated = (TextView) mHeaderContent.findViewById(R.id.head_lastUpdatedTextView);
		mHeaderHeight = mHeaderContent.getLayoutParams().height;
		mHeaderView.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0));
		mListView.addHeaderView(mHeaderView, null, false);

		LinearLayout footerView = new LinearLayout(context);
		mFooterContent = inflater.inflate(R.layout.pulldown_footer, footerView, false);
		footerView.addView(mFooterContent);
		mFooterLoading = (ProgressBar) mFooterContent.findViewById(R.id.pulldown_footer_loading);
		mFooterText = (TextView) mFooterContent.findViewById(R.id.pulldown_footer_text);
		mFooterContent.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				fetchMore();
			}
		});
		mListView.addFooterView(footerView, null, false);

		mListView.setOnTouchListener(new OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				return onListTouch(event);
			}
		});
		mListView.setOnScrollListener(new AbsListView.OnScrollListener() {
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				// Only a scroll that comes to rest at the end fetches more, not a layout pass.
				if (scrollState == SCROLL_STATE_IDLE && mEnableAutoFetchMore
						&& mListView.getLastVisiblePosition() >= mListView.getCount() - mAutoFetchIndex) {
					fetchMore();
				}
			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
					int totalItemCount) {
			}
		});
	}

	public void setOnPullDownListener(OnPullDownListener listener) {
		mOnPullDownListener = listener;
	}

	public ListView getListView() {
		return mListView;
	}

	/**
	 * With enable, a scroll that stops within index rows of the list's end (the footer is the
	 * last row) fetches more by itself.
	 */
	public void enableAutoFetchMore(boolean enable, int index) {
		mEnableAutoFetchMore = enable;
		mAutoFetchIndex = index;
	}

	/**
	 * Shows the footer ready for the next "more", ending any fetch still shown as loading.
	 */
	public void setShowFooter() {
		mShowFooter = true;
		mIsFetchMoreing = false;
		mFooterContent.setVisibility(View.VISIBLE);
		mFooterLoading.setVisibility(View.GONE);
		mFooterText.setText("更多");
	}

	/**
	 * Hides the footer: no more is fetched until setShowFooter.
	 */
	public void setHideFooter() {
		mShowFooter = false;
		mFooterContent.setVisibility(View.GONE);
	}

	/**
	 * Lets the list be pulled down to refresh.
	 */
	public void setShowHeader() {
		mShowHeader = true;
	}

	/**
	 * Stops the list being pulled down, closing the header.
	 */
	public void setHideHeader() {
		mShowHeader = false;
		mIsRefreshing = false;
		setHeaderHeight(0);
	}

	/**
	 * Ends a refresh: the header closes and shows the time of this refresh.
	 */
	public void RefreshComplete() {
		mUIHandler.post(new Runnable() {
			@Override
			public void run() {
				mIsRefreshing = false;
				setHeaderState(STATE_NORMAL);
				setHeaderHeight(0);
				mHeaderLastUpdated.setText("最近更新："
						+ new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(new Date()));
			}
		});
	}

	/**
	 * Ends a "more": the footer offers more again.
	 */
	public void notifyDidMore() {
		mUIHandler.post(new Runnable() {
			@Override
			public void run() {
				mIsFetchMoreing = false;
				mFooterLoading.setVisibility(View.GONE);
				mFooterText.setText("更多");
			}
		});
	}

	private void fetchMore() {
		// Nothing is fetched while the list has no rows of its own.
		if (!mShowFooter || mIsFetchMoreing || mListView.getAdapter() == null || mListView.getAdapter()
				.getCount() <= mListView.getHeaderViewsCount() + mListView.getFooterViewsCount()) {
			return;
		}
		mIsFetchMoreing = true;
		mFooterLoading.setVisibility(View.VISIBLE);
		mFooterText.setText("加载中...");
		if (mOnPullDownListener != null) {
			mOnPullDownListener.onMore();
		}
	}

	private boolean onListTouch(MotionEvent event) {
		if (!mShowHeader) {
			return false;
		}
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			mLastY = event.getRawY();
			break;
		case MotionEvent.ACTION_MOVE:
			if (mLastY == -1) {
				mLastY = event.getRawY();
			}
			float deltaY = event.getRawY() - mLastY;
			mLastY = event.getRawY();
			int height = mHeaderView.getLayoutParams().height;
			if (mListView.getFirstVisiblePosition() == 0 && (height > 0 || deltaY > 0)) {
				// At the top: the pull opens the header instead of scrolling the list.
				setHeaderHeight((int) (height + deltaY / OFFSET_RADIO));
				if (!mIsRefreshing) {
					boolean ready = mHeaderView.getLayoutParams().height > mHeaderHeight;
					setHeaderState(ready ? STATE_READY : STATE_NORMAL);
				}
				return true;
			}
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			mLastY = -1;
			if (mHeaderView.getLayoutParams().height > 0) {
				if (!mIsRefreshing && mHeaderView.getLayoutParams().height > mHeaderHeight) {
					mIsRefreshing = true;
					setHeaderState(STATE_REFRESHING);
					if (mOnPullDownListener != null) {
						mOnPullDownListener.onRefresh();
					}
				}
				// A refresh keeps the header open at its own height; otherwise it closes.
				setHeaderHeight(mIsRefreshing ? mHeaderHeight : 0);
			}
			break;
		}
		return false;
	}

	private void setHeaderHeight(int height) {
		ViewGroup.LayoutParams lp = mHeaderView.getLayoutParams();
		lp.height = Math.max(0, height);
		mHeaderView.setLayoutParams(lp);
	}

	private void setHeaderState(int state) {
		mHeaderArrow.setVisibility(state == STATE_REFRESHING ? View.GONE : View.VISIBLE);
		mHeaderProgressBar.setVisibility(state == STATE_REFRESHING ? View.VISIBLE : View.GONE);
		// The arrow points down while pulling and turns up once letting go would refresh.
		mHeaderArrow.setRotation(state == STATE_READY ? 180 : 0);
		if (state == STATE_READY) {
			mHeaderTips.setText("松开刷新");
		} else if (state == STATE_REFRESHING) {
			mHeaderTips.setText("正在刷新...");
		} else {
			mHeaderTips.setText("下拉刷新");
		}
	}

	/**
	 * What the list's owner does on a pull-down (onRefresh) and on "more" (onMore).
	 */
	public interface OnPullDownListener {
		void onRefresh();

		void onMore();
	}
}
