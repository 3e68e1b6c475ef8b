package com.prirolix.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.prirolix.main.R;

/**
 * A ListView with pull-down refresh and load-more. Its header (zlistview_header) opens as the list
 * is pulled down from the top; let go past the header's height and it stays open while the
 * listener's onRefresh runs, until stopRefresh. Its footer (zlistview_footer) loads more on a tap,
 * or when the list is pulled up from its end, until stopLoadMore; setNoMore shows that there is
 * nothing left. The header is row 0, so adapter rows start at list position 1.
 */
public class ZListView extends ListView {
	/** The header opens by the finger's travel divided by this. */
	private static final float OFFSET_RADIO = 1.8f;
	/** How far (px) the list must be pulled up from its end to load more. */
	private static final int PULL_LOAD_MORE_DELTA = 50;
	private static final int STATE_NORMAL = 0;
	private static final int STATE_READY = 1;
	private static final int STATE_LOADING = 2;

	private ZListViewListener mListViewListener;
	private float mLastY = -1;

	private View mHeaderView;
	private ImageView mHeaderArrow;
	private ProgressBar mHeaderProgressBar;
	private TextView mHeaderHintView;
	private TextView mHeaderTimeView;
	private int mHeaderViewHeight;
	private boolean mPullRefreshing = false;

	private View mFooterContent;
	private ProgressBar mFooterProgressBar;
	private TextView mFooterHintView;
	private TextView mFooterNoMoreView;
	private boolean mEnablePullLoad = false;
	private boolean mPullLoading = false;
	private boolean mNoMore = false;
	private float mFooterPull = 0;

	public ZListView(Context context) {
		super(context);
		initWithContext(context);
	}

	public ZListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initWithContext(context);
	}

	private void initWithContext(Context context) {
		LayoutInflater inflater = LayoutInflater.from(context);
		mHeaderView = inflater.inflate(R.layout.zlistview_header, null);
		mHeaderArrow = (ImageView) mHeaderView.findViewById(R.id.zlistview_header_arrow);
		mHeaderProgressBar = (ProgressBar) mHeaderView.findViewById(R.id.zlistview_header_progressbar);
		mHeaderHintView = (TextView) mHeaderView.findViewById(R.id.zlistview_header_hint_textview);
		mHeaderTimeView = (TextView) mHeaderView.findViewById(R.id.zlistview_header_time);
		mHeaderViewHeight = mHeaderView.findViewById(R.id.zlistview_header_content).getLayoutParams().height;
		// Closed until pulled.
		mHeaderView.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0));
		addHeaderView(mHeaderView, null, false);

		View footerView = inflater.inflate(R.layout.zlistview_footer, null);
		mFooterContent = footerView.findViewById(R.id.zlistview_footer_content);
		mFooterProgressBar = (ProgressBar) footerView.findViewById(R.id.zlistview_footer_progressbar);
		mFooterHintView = (TextView) footerView.findViewById(R.id.zlistview_footer_hint_textview);
		mFooterNoMoreView = (TextView) footerView.findViewById(R.id.zlistview_footer_nomore);
		mFooterContent.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				startLoadMore();
			}
		});
		addFooterView(footerView, null, false);
		mFooterContent.setVisibility(View.GONE);
	}

	public void setZListViewListener(ZListViewListener l) {
		mListViewListener = l;
	}

	/**
	 * Turns load-more on or off. Turning it on also clears what setNoMore showed.
	 */
	public void setPullLoadEnable(boolean enable) {
		mEnablePullLoad = enable;
		mNoMore = false;
		mPullLoading = false;
		if (enable) {
			mFooterContent.setVisibility(View.VISIBLE);
			setFooterState(STATE_NORMAL);
		} else {
			mFooterContent.setVisibility(View.GONE);
		}
	}

	/**
	 * Closes the header after a refresh.
	 */
	public void stopRefresh() {
		mPullRefreshing = false;
		setHeaderState(STATE_NORMAL);
		setHeaderHeight(0);
	}

	/**
	 * Ends a load-more; the footer offers more again.
	 */
	public void stopLoadMore() {
		mPullLoading = false;
		if (!mNoMore) {
			setFooterState(STATE_NORMAL);
		}
	}

	/**
	 * Ends a load-more and shows that there is nothing more; no further load-more is started
	 * until setPullLoadEnable(true).
	 */
	public void setNoMore() {
		mPullLoading = false;
		mNoMore = true;
		mFooterContent.setVisibility(View.VISIBLE);
		mFooterHintView.setVisibility(View.GONE);
		mFooterProgressBar.setVisibility(View.GONE);
		mFooterNoMoreView.setVisibility(View.VISIBLE);
	}

	/**
	 * The text under the header's hint, e.g. when the list was last refreshed.
	 */
	public void setRefreshTime(String time) {
		mHeaderTimeView.setText(time);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (mLastY == -1) {
			mLastY = ev.getRawY();
		}
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			mLastY = ev.getRawY();
			mFooterPull = 0;
			break;
		case MotionEvent.ACTION_MOVE:
			float deltaY = ev.getRawY() - mLastY;
			mLastY = ev.getRawY();
			if (getFirstVisiblePosition() == 0 && (getHeaderHeight() > 0 || deltaY > 0)) {
				// At the top: the pull opens the header instead of scrolling.
				setHeaderHeight((int) (getHeaderHeight() + deltaY / OFFSET_RADIO));
				if (!mPullRefreshing) {
					setHeaderState(getHeaderHeight() > mHeaderViewHeight ? STATE_READY : STATE_NORMAL);
				}
				setSelection(0);
				return true;
			} else if (canLoadMore() && getLastVisiblePosition() == getCount() - 1 && deltaY < 0) {
				mFooterPull -= deltaY;
				setFooterState(mFooterPull > PULL_LOAD_MORE_DELTA ? STATE_READY : STATE_NORMAL);
			}
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			mLastY = -1;
			if (getFirstVisiblePosition() == 0 && getHeaderHeight() > 0) {
				if (!mPullRefreshing && getHeaderHeight() > mHeaderViewHeight) {
					mPullRefreshing = true;
					setHeaderState(STATE_LOADING);
					if (mListViewListener != null) {
						mListViewListener.onRefresh();
					}
				}
				// A refresh keeps the header open at its own height; otherwise it closes.
				setHeaderHeight(mPullRefreshing ? mHeaderViewHeight : 0);
			}
			if (mFooterPull > PULL_LOAD_MORE_DELTA) {
				startLoadMore();
			}
			mFooterPull = 0;
			break;
		}
		return super.onTouchEvent(ev);
	}

	private boolean canLoadMore() {
		return mEnablePullLoad && !mNoMore && !mPullLoading;
	}

	private void startLoadMore() {
		if (!canLoadMore()) {
			return;
		}
		mPullLoading = true;
		setFooterState(STATE_LOADING);
		if (mListViewListener != null) {
			mListViewListener.onLoadMore();
		}
	}

	private int getHeaderHeight() {
		return mHeaderView.getLayoutParams().height;
	}

	private void setHeaderHeight(int height) {
		ViewGroup.LayoutParams lp = mHeaderView.getLayoutParams();
		lp.height = Math.max(0, height);
		mHeaderView.setLayoutParams(lp);
	}

	private void setHeaderState(int state) {
		mHeaderArrow.setVisibility(state == STATE_LOADING ? View.INVISIBLE : View.VISIBLE);
		mHeaderProgressBar.setVisibility(state == STATE_LOADING ? View.VISIBLE : View.INVISIBLE);
		switch (state) {
		case STATE_READY:
			mHeaderArrow.setImageResource(R.drawable.zlistview_arrow_up);
			mHeaderHintView.setText(R.string.zlistview_header_hint_ready);
			break;
		case STATE_LOADING:
			mHeaderHintView.setText(R.string.zlistview_header_hint_loading);
			break;
		default:
			mHeaderArrow.setImageResource(R.drawable.zlistview_arrow);
			mHeaderHintView.setText("下拉刷新");
			break;
		}
	}

	private void setFooterState(int state) {
		mFooterNoMoreView.setVisibility(View.GONE);
		mFooterProgressBar.setVisibility(state == STATE_LOADING ? View.VISIBLE : View.GONE);
		mFooterHintView.setVisibility(state == STATE_LOADING ? View.GONE : View.VISIBLE);
		mFooterHintView.setText(state == STATE_READY ? R.string.zlistview_footer_hint_ready
				: R.string.zlistview_footer_hint_normal);
	}

	/**
	 * What the list's owner does on a pull-down (onRefresh) and on load-more (onLoadMore).
	 */
	public interface ZListViewListener {
		void onRefresh();

		void onLoadMore();
	}
}
