/*
 * Stands in for com.origamilabs.library.views.StaggeredGridView, an outside widget: a scrolling
 * grid of two columns over a ListAdapter, each item going under the shorter column, with item
 * click and long-click listeners.
 */
package com.origamilabs.library.views;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ScrollView;

import java.util.ArrayList;
import java.util.List;

public class StaggeredGridView extends ScrollView {

	public interface OnItemClickListener {
		void onItemClick(StaggeredGridView parent, View view, int position, long id);
	}

	public interface OnItemLongClickListener {
		boolean onItemLongClick(StaggeredGridView parent, View view, int position, long id);
	}

	/**
	 * Fixed at two here, unlike the library's grid, whose column count setColumnCount changes.
	 */
	private static final int COLUMNS = 2;

	private final Columns mColumns;
	private ListAdapter mAdapter;
	private OnItemClickListener mOnItemClickListener;
	private OnItemLongClickListener mOnItemLongClickListener;

	private final DataSetObserver mObserver = new DataSetObserver() {
		@Override
		public void onChanged() {
			fill();
		}

		@Override
		public void onInvalidated() {
			fill();
		}
	};

	public StaggeredGridView(Context context) {
		this(context, null);
	}

	public StaggeredGridView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mColumns = new Columns(context);
		addView(mColumns, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
	}

	public void setFastScrollEnabled(boolean enabled) {
		setVerticalScrollBarEnabled(enabled);
	}

	public void setAdapter(ListAdapter adapter) {
		if (mAdapter != null) {
			mAdapter.unregisterDataSetObserver(mObserver);
		}
		mAdapter = adapter;
		mColumns.removeAllViews();
		if (mAdapter != null) {
			mAdapter.registerDataSetObserver(mObserver);
		}
		fill();
	}

	public void setOnItemClickListener(OnItemClickListener listener) {
		mOnItemClickListener = listener;
	}

	public void setOnItemLongClickListener(OnItemLongClickListener listener) {
		mOnItemLongClickListener = listener;
	}

	/** Rebinds every item, handing each position the view it had before. */
	private void fill() {
		List<View> old = new ArrayList<View>();
		for (int i = 0; i < mColumns.getChildCount(); i++) {
			old.add(mColumns.getChildAt(i));
		}
		mColumns.removeAllViews();
		int count = mAdapter == null ? 0 : mAdapter.getCount();
		// Builds and attaches a view for every item at once, where the library makes views only
		// for items on screen and recycles those that scroll off.
		for (int i = 0; i < count; i++) {
			final int position = i;
			// Each position gets back its own earlier view whatever its view type, where the
			// library's recycler keeps views apart by getItemViewType.
			final View view = mAdapter.getView(i, i < old.size() ? old.get(i) : null, mColumns);
			view.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (mOnItemClickListener != null) {
						mOnItemClickListener.onItemClick(StaggeredGridView.this, v, position, mAdapter.getItemId(position));
					}
				}
			});
			view.setOnLongClickListener(new View.OnLongClickListener() {
				@Override
				public boolean onLongClick(View v) {
					return mOnItemLongClickListener != null && mOnItemLongClickListener.onItemLongClick(
							StaggeredGridView.this, v, position, mAdapter.getItemId(position));
				}
			});
			mColumns.addView(view);
		}
	}

	/** Lays its children out in columns of equal width, each under the shortest column. */
	private static class Columns extends ViewGroup {
		private int[] mLefts = new int[0];
		private int[] mTops = new int[0];

		Columns(Context context) {
			super(context);
		}

		@Override
		protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
			int width = MeasureSpec.getSize(widthMeasureSpec);
			int columnWidth = width / COLUMNS;
			int[] heights = new int[COLUMNS];
			int count = getChildCount();
			mLefts = new int[count];
			mTops = new int[count];
			for (int i = 0; i < count; i++) {
				View child = getChildAt(i);
				if (child.getVisibility() == GONE) {
					continue;
				}
				ViewGroup.LayoutParams lp = child.getLayoutParams();
				int heightSpec = lp != null && lp.height >= 0
						? MeasureSpec.makeMeasureSpec(lp.height, MeasureSpec.EXACTLY)
						: MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
				child.measure(MeasureSpec.makeMeasureSpec(columnWidth, MeasureSpec.EXACTLY), heightSpec);
				int column = 0;
				for (int c = 1; c < COLUMNS; c++) {
					if (heights[c] < heights[column]) {
						column = c;
					}
				}
				mLefts[i] = column * columnWidth;
				mTops[i] = heights[column];
				heights[column] += child.getMeasuredHeight();
			}
			int height = 0;
			for (int h : heights) {
				height = Math.max(height, h);
			}
			setMeasuredDimension(width, resolveSize(height, heightMeasureSpec));
		}

		@Override
		protected void onLayout(boolean changed, int l, int t, int r, int b) {
			for (int i = 0; i < getChildCount() && i < mTops.length; i++) {
				View child = getChildAt(i);
				if (child.getVisibility() != GONE) {
					child.layout(mLefts[i], mTops[i], mLefts[i] + child.getMeasuredWidth(),
							mTops[i] + child.getMeasuredHeight());
				}
			}
		}
	}
}
