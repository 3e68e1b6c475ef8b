/*
 * Shows the user's points records as three tabs (all, revenue, expenditure) above a single
 * fragment container. Each tab click calls updateShowSelecterView and then showFragment with the
 * same key (0, 1 or 2), so the indicator image and the shown fragment stay in step. The three
 * fragments are created lazily and swapped in with replace, and each swap is pushed on the back
 * stack.
 */
package com.prirolix.main;

import android.app.Activity;
import android.app.FragmentTransaction;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

/**
 * 我的积分Activity
 */
public class MyIntegralActivity extends Activity implements View.OnClickListener {

	// 所有记录Fragment
	private MyIntegralAllFragment mAllIntegralFragment;

	// 收益记录Fragment
	private MyIntegralRevenueFragment mRevenueIntegralFragment;

	// 支出记录Fragment
	private MyIntegralExpenditureFragment mExpenditureIntegralFragment;

	// 切换标签的选中指示图
	private ImageView mSwitchImageSelecter[] = new ImageView[3];

	/**
	 * onCreate runs before onStart, so initView has filled the selector array before onStart first
	 * reads it.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.my_integral_layout);
		initView();
	}

	/**
	 * 初始化View
	 */
	private void initView() {
		findViewById(R.id.my_integral_back).setOnClickListener(this);
		findViewById(R.id.my_integral_switch_all).setOnClickListener(this);
		findViewById(R.id.my_integral_switch_revenue).setOnClickListener(this);
		findViewById(R.id.my_integral_switch_expenditure)
				.setOnClickListener(this);

		// The array slots follow the tab keys used throughout: 0 is all, 1 is revenue and 2 is
		// expenditure.
		mSwitchImageSelecter[0] = (ImageView) findViewById(R.id.my_integral_switch_table_all_selecter);
		mSwitchImageSelecter[1] = (ImageView) findViewById(R.id.my_integral_switch_table_revenue_selecter);
		mSwitchImageSelecter[2] = (ImageView) findViewById(R.id.my_integral_switch_table_expenditure_selecter);
	}

	/**
	 * onStart runs each time the activity becomes visible, so the revenue fragment is replaced in
	 * again on every return. The selector images are reset to the revenue tab to match.
	 */
	@Override
	protected void onStart() {
		super.onStart();
		// 默认显示收益记录
		updateShowSelecterView(1);
		showFragment(1);
	}

	/**
	 * Any id not listed falls through to default and does nothing.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {

		case R.id.my_integral_back:
			// 返回
			finish();
			break;
		case R.id.my_integral_switch_all:
			// 切换到所有记录Fragment
			updateShowSelecterView(0);
			showFragment(0);
			break;
		case R.id.my_integral_switch_revenue:
			// 切换到收益记录Fragment
			updateShowSelecterView(1);
			showFragment(1);
			break;
		case R.id.my_integral_switch_expenditure:
			// 切换到支出记录Fragment
			updateShowSelecterView(2);
			showFragment(2);
			break;
		default:
			break;
		}
	}

	/**
	 * super.onBackPressed pops a back-stack entry if there is one. finish() then closes the
	 * activity, so Back always leaves this screen.
	 */
	@Override
	public void onBackPressed() {
		super.onBackPressed();
		// 返回事件返回点击事件
		finish();
	}

	/**
	 * 更新显示对应的View
	 * 
	 * @param switchKey
	 *            切换键：如果0，则是所有Fragment；如果为1，则是收益记录Fragment；如果为2，则是支出记录Fragment；
	 */
	private void updateShowSelecterView(int switchKey) {
		// Only the image whose index equals switchKey is made visible. For example, key 2 shows
		// just the expenditure indicator, and a key outside 0 to 2 hides all three.
		for (int i = 0; i < mSwitchImageSelecter.length; i++) {
			if (i == switchKey) {
				mSwitchImageSelecter[i].setVisibility(View.VISIBLE);
			} else {
				mSwitchImageSelecter[i].setVisibility(View.INVISIBLE);
			}
		}
	}

	/**
	 * 切换显示的Fragment
	 * 
	 * @param typeKey
	 *            切换键：如果0，则是所有Fragment；如果为1，则是收益记录Fragment；如果为2，则是支出记录Fragment；
	 */
	private void showFragment(int typeKey) {
		// Each fragment object is built once and reused. When a tab is re-selected, that same
		// instance is replaced back in, its onCreateView runs again, and it reloads page 1.
		if (mAllIntegralFragment == null) {
			mAllIntegralFragment = new MyIntegralAllFragment();
		}
		if (mRevenueIntegralFragment == null) {
			mRevenueIntegralFragment = new MyIntegralRevenueFragment();
		}
		if (mExpenditureIntegralFragment == null) {
			mExpenditureIntegralFragment = new MyIntegralExpenditureFragment();
		}
		// 开启事务
		FragmentTransaction transaction = getFragmentManager()
				.beginTransaction();
		// 动态替换加载不同的Fragment
		switch (typeKey) {
		case 0:
			// 显示所有记录Fragment
			transaction.replace(R.id.my_integral_fragment_layout,
					mAllIntegralFragment);
			break;
		case 1:
			// 显示收益记录Fragment
			transaction.replace(R.id.my_integral_fragment_layout,
					mRevenueIntegralFragment);
			break;
		case 2:
			// 显示支出记录Fragment
			transaction.replace(R.id.my_integral_fragment_layout,
					mExpenditureIntegralFragment);
			break;

		}
		// Every switch adds a back-stack entry, including the one made in onStart. An unmatched
		// key still commits a transaction with no operation.
		transaction.addToBackStack(null);
		// 提交事务
		transaction.commit();
	}
}
