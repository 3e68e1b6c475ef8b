/*
 * Hosts four order lists behind four tabs, keeping one selector image per tab and swapping the
 * matching fragment into a single container. Tab keys 0 to 3 index both mSwitchImageSelecter and
 * the fragment choice in showFragment, and each tab click updates the selector before replacing
 * the fragment. The four fragments are created on first use and reused afterwards. A cancel
 * reported by the key-0 fragment is forwarded to whatever OkCancleCallBack was registered through
 * setOkCancleCallBack.
 */
package com.prirolix.main;

import android.app.Activity;
import android.app.FragmentTransaction;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

public class MyOrderActivity extends Activity implements View.OnClickListener {

	/**
	 * Slot i is the selector image for tab key i, matching the keys passed by onClick.
	 */
	private ImageView[] mSwitchImageSelecter = new ImageView[4];

	private NoGotoOrderFragment mNoGotoOrderFragment;
	private OkGotoOrderFragment mOkGotoOrderFragment;
	private CancleOrderFragment mCancleOrderFragment;
	private InvalidOrderFragment mInvalidOrderFragment;
	private OkCancleCallBack mOkCancleCallBack;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.my_order_layout);
		initView();
	}

	private void initView() {
		findViewById(R.id.my_order_back).setOnClickListener(this);
		findViewById(R.id.my_order_switch_no_goto).setOnClickListener(this);
		findViewById(R.id.my_order_switch_ok_goto).setOnClickListener(this);
		findViewById(R.id.my_order_switch_cancle).setOnClickListener(this);
		findViewById(R.id.my_order_switch_invalid).setOnClickListener(this);
		mSwitchImageSelecter[0] = (ImageView) findViewById(R.id.my_order_switch_table_no_goto_selecter_id);
		mSwitchImageSelecter[1] = (ImageView) findViewById(R.id.my_order_switch_table_ok_goto_selecter_id);
		mSwitchImageSelecter[2] = (ImageView) findViewById(R.id.my_order_switch_table_cancle_selecter_id);
		mSwitchImageSelecter[3] = (ImageView) findViewById(R.id.my_order_switch_table_invalid_selecter_id);
	}

	@Override
	protected void onStart() {
		super.onStart();
		// onStart runs every time the activity becomes visible, so coming back to it switches to
		// tab 0 again.
		updateShowSelecterView(0);
		showFragment(0);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.my_order_back:
				finish();
				break;
			case R.id.my_order_switch_no_goto:
				updateShowSelecterView(0);
				showFragment(0);
				break;
			case R.id.my_order_switch_ok_goto:
				updateShowSelecterView(1);
				showFragment(1);
				break;
			case R.id.my_order_switch_cancle:
				updateShowSelecterView(2);
				showFragment(2);
				break;
			case R.id.my_order_switch_invalid:
				updateShowSelecterView(3);
				showFragment(3);
				break;
		}
	}

	private void updateShowSelecterView(int switchKey) {
		for (int i = 0; i < mSwitchImageSelecter.length; i++) {
			if (i == switchKey) {
				mSwitchImageSelecter[i].setVisibility(View.VISIBLE);
			} else {
				mSwitchImageSelecter[i].setVisibility(View.INVISIBLE);
			}
		}
	}

	private void showFragment(int typeKey) {
		// All four fragments are created together on the first call and kept, so later switches
		// reuse the same instances.
		if (mNoGotoOrderFragment == null) {
			mNoGotoOrderFragment = new NoGotoOrderFragment();
			// Only the key-0 fragment is given a cancel callback.
			mNoGotoOrderFragment.setCancleCallBack(onCreateCancleCallBack());
		}
		if (mOkGotoOrderFragment == null) {
			mOkGotoOrderFragment = new OkGotoOrderFragment();
		}
		if (mCancleOrderFragment == null) {
			mCancleOrderFragment = new CancleOrderFragment();
		}
		if (mInvalidOrderFragment == null) {
			mInvalidOrderFragment = new InvalidOrderFragment();
		}
		FragmentTransaction transaction = getFragmentManager().beginTransaction();
		switch (typeKey) {
			case 0:
				transaction.replace(R.id.my_order_show_list_layout, mNoGotoOrderFragment);
				break;
			case 1:
				transaction.replace(R.id.my_order_show_list_layout, mOkGotoOrderFragment);
				break;
			case 2:
				transaction.replace(R.id.my_order_show_list_layout, mCancleOrderFragment);
				break;
			case 3:
				transaction.replace(R.id.my_order_show_list_layout, mInvalidOrderFragment);
				break;
		}
		transaction.addToBackStack(null);    //增加回退栈
		transaction.commit();
	}

	@Override
	public void onBackPressed() {
		// finish follows the default back handling, so back ends the activity even when tab
		// switches sit on the back stack.
		super.onBackPressed();
		finish();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	private NoGotoOrderFragment.CancleCallBack onCreateCancleCallBack() {
		return new NoGotoOrderFragment.CancleCallBack() {
			@Override
			public void cancleOkCallBack(boolean isOk) {
				// Only a true result is forwarded, and only when a listener has been registered;
				// false is dropped.
				if (isOk) {
					if (mOkCancleCallBack != null) {
						mOkCancleCallBack.okCancleCallBack(true);
					}
				}
			}
		};
	}

	public void setOkCancleCallBack(OkCancleCallBack okCallBack) {
		mOkCancleCallBack = okCallBack;
	}

	public interface OkCancleCallBack {
		void okCancleCallBack(boolean isOk);
	}


}
