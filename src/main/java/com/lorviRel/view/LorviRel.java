package com.lorviRel.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.ToggleButton;

import com.prirolix.main.R;

import java.util.ArrayList;

/**
 * A row of filter tabs, each opening its own drop-down panel under the row. setValue gives the
 * tab titles and the panels in the same order; the order is the tab position that getTitle and
 * setTitle take. Each panel is told through ViewBaseAction when it opens and when it closes.
 * Only one panel is open at a time: tapping its tab again, tapping the dimmed screen under it, or
 * onPressBack closes it.
 */
public class LorviRel extends LinearLayout implements PopupWindow.OnDismissListener {

	private ArrayList<ToggleButton> mToggleButtons = new ArrayList<ToggleButton>();
	private ArrayList<View> mViewArray = new ArrayList<View>();
	private ArrayList<PopupWindow> mPopupWindows = new ArrayList<PopupWindow>();
	/** Position of the open panel, or -1 when none is open. */
	private int selectPosition = -1;

	public LorviRel(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(LinearLayout.HORIZONTAL);
	}

	public void setValue(ArrayList<String> textArray, ArrayList<View> viewArray) {
		mViewArray = viewArray;
		LayoutInflater inflater = LayoutInflater.from(getContext());
		for (int i = 0; i < viewArray.size(); i++) {
			ToggleButton tButton = (ToggleButton) inflater.inflate(
					R.layout.toggle_button, this, false);
			tButton.setText(textArray.get(i));
			final int position = i;
			tButton.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					onClickTab(position);
				}
			});
			addView(tButton);
			mToggleButtons.add(tButton);

			// The panel sits on a dimmed layer that fills the screen below the tabs; a tap on
			// the layer closes the panel. The tabs stay outside it and keep their taps.
			RelativeLayout layer = new RelativeLayout(getContext());
			layer.addView(viewArray.get(i), new RelativeLayout.LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.WRAP_CONTENT));
			layer.setBackgroundColor(0xb0000000);
			layer.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					onPressBack();
				}
			});
			PopupWindow popupWindow = new PopupWindow(layer,
					ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.MATCH_PARENT);
			popupWindow.setOnDismissListener(this);
			mPopupWindows.add(popupWindow);
		}
	}

	/**
	 * Closes the open panel, if any, and unchecks its tab.
	 */
	public void onPressBack() {
		if (selectPosition >= 0) {
			mPopupWindows.get(selectPosition).dismiss();
		}
	}

	public String getTitle(int position) {
		return mToggleButtons.get(position).getText().toString();
	}

	public void setTitle(String valueText, int position) {
		mToggleButtons.get(position).setText(valueText);
	}

	private void onClickTab(int position) {
		int open = selectPosition;
		onPressBack();
		if (open == position) {
			return;
		}
		selectPosition = position;
		mToggleButtons.get(position).setChecked(true);
		((ViewBaseAction) mViewArray.get(position)).show();
		mPopupWindows.get(position).showAsDropDown(this);
	}

	@Override
	public void onDismiss() {
		if (selectPosition >= 0) {
			mToggleButtons.get(selectPosition).setChecked(false);
			((ViewBaseAction) mViewArray.get(selectPosition)).hide();
			selectPosition = -1;
		}
	}
}
