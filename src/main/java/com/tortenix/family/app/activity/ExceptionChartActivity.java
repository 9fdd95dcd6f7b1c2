/*
 * Shows trend charts for one patient in two swipeable tabs, blood pressure and blood sugar.
 * initView reads the patient id from the "patient" extra. The pager adapter passes that id to each
 * chart fragment in a fresh Bundle. Reselecting the current tab is forwarded to the visible
 * fragment when it listens for reselects.
 */
package com.tortenix.family.app.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;

import com.tortenix.common.interf.OnTabReselectListener;
import com.tortenix.common.widget.PagerSlidingTabStrip;
import com.tortenix.family.R;
import com.tortenix.family.app.base.BaseActivity;
import com.tortenix.family.app.fragment.BPChartFragment;
import com.tortenix.family.app.fragment.BloodSugarChartFragment;

public class ExceptionChartActivity extends BaseActivity implements
		OnTabReselectListener {

	private PagerSlidingTabStrip pager_tabstrip;
	private ViewPager pager;
	private ExceptionChartPagerAdapter mAdapter;
	private String patientId;

	@Override
	public void initView() {
		setActionBarTitle("动态健康数据趋势图");

		Bundle bd = getIntent().getExtras();
		// This must run before the pager gets its adapter, because getItem reads patientId when it
		// builds pages.
		patientId = bd.getString("patient");

		pager_tabstrip = (PagerSlidingTabStrip) findViewById(R.id.pager_tabstrip);
		pager = (ViewPager) findViewById(R.id.pager);
		mAdapter = new ExceptionChartPagerAdapter(getSupportFragmentManager());
		pager.setAdapter(mAdapter);
		pager_tabstrip.setViewPager(pager);
	}

	@Override
	protected int getLayoutId() {
		return R.layout.aty_exception_chart;
	}

	@Override
	public void initData() {

	}

	@Override
	public void onTabReselect() {
		try {
			int currentIndex = pager.getCurrentItem();
			// FragmentPagerAdapter tags its pages "android:switcher:<pager id>:<position>", so
			// rebuilding that tag finds the fragment for the page on screen.
			Fragment currentFragment = getSupportFragmentManager()
					.findFragmentByTag("android:switcher:" + R.id.pager + ":" + currentIndex);
			if (currentFragment != null
					&& currentFragment instanceof OnTabReselectListener) {
				OnTabReselectListener listener = (OnTabReselectListener) currentFragment;
				listener.onTabReselect();
			}
		} catch (NullPointerException e) {
		}
	}

	public class ExceptionChartPagerAdapter extends FragmentPagerAdapter {

		/**
		 * The array length sets the page count, so each new title needs a matching case in
		 * getItem.
		 */
		private final String[] TITLES = { "血压", "血糖", };

		public ExceptionChartPagerAdapter(FragmentManager fm) {
			super(fm);
		}

		@Override
		public CharSequence getPageTitle(int position) {
			return TITLES[position];
		}

		@Override
		public int getCount() {
			return TITLES.length;
		}

		@Override
		public Fragment getItem(int position) {
			Bundle bd = new Bundle();
			bd.putString("patient", patientId);

			// Any position without a case keeps this blood pressure fragment, so getItem never
			// returns null.
			Fragment frg = BPChartFragment.getInstance(bd);
			switch (position) {
			case 0:
				frg = BPChartFragment.getInstance(bd);
				break;
			case 1:
				frg = BloodSugarChartFragment.getInstance(bd);
				break;

			default:
				break;
			}
			return frg;

		}

	}

}
