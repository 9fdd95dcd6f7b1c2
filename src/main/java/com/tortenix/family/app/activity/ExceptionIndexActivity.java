/*
 * Shows one patient's health readings in four tabs: blood pressure, blood sugar, ECG and a further
 * records page. A toolbar action opens the trend chart screen. The patient id is read from the
 * "id" extra and handed to every page, and to the chart screen, under the key "patient".
 * Reselecting the current tab is forwarded to the visible fragment when it implements the reselect
 * listener.
 */
package com.tortenix.family.app.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;

import com.tortenix.common.interf.OnTabReselectListener;
import com.tortenix.common.utils.IntentUtil;
import com.tortenix.common.widget.PagerSlidingTabStrip;
import com.tortenix.family.R;
import com.tortenix.family.app.base.BaseActivity;
import com.tortenix.family.app.fragment.BPValueFragment;
import com.tortenix.family.app.fragment.BloodSugarValueFragment;
import com.tortenix.family.app.fragment.ECGValueFragment;
import com.tortenix.family.app.fragment.MoreRecordFragment;

public class ExceptionIndexActivity extends BaseActivity implements
		OnTabReselectListener {

	private PagerSlidingTabStrip pager_tabstrip;
	private ViewPager pager;
	private ExceptionIndexPagerAdapter mAdapter;
	private String patientId;

	@Override
	public void initView() {
		setActionBarTitle("动态健康数据");

		Bundle bd = getIntent().getExtras();
		// The extra key here is "id", while the pages and ExceptionChartActivity read the id back
		// as "patient".
		patientId = bd.getString("id");

		pager_tabstrip = (PagerSlidingTabStrip) findViewById(R.id.pager_tabstrip);
		pager = (ViewPager) findViewById(R.id.pager);
		mAdapter = new ExceptionIndexPagerAdapter(getSupportFragmentManager());
		pager.setAdapter(mAdapter);
		pager_tabstrip.setViewPager(pager);
		// The menu resource's first item is retitled as the trend chart entry. Its id,
		// item_addtion, is what the click listener below checks.
		toolbar.inflateMenu(R.menu.addtion);
		toolbar.getMenu().getItem(0).setTitle("趋势图");
		toolbar.setOnMenuItemClickListener(new Toolbar.OnMenuItemClickListener() {

			@Override
			public boolean onMenuItemClick(MenuItem item) {
				boolean handled = true;
				if (item.getItemId() == R.id.item_addtion) {

					Bundle bd = new Bundle();
					bd.putString("patient", patientId);
					IntentUtil.gotoActivity(ExceptionIndexActivity.this,
							ExceptionChartActivity.class, bd);

				} else {
					handled = false;
				}
				// Returning false for any other item leaves it to other handlers.
				return handled;
			}
		});

	}

	@Override
	protected int getLayoutId() {
		return R.layout.aty_exception_index;
	}

	@Override
	public void initData() {

	}

	@Override
	public void onTabReselect() {
		try {
			int currentIndex = pager.getCurrentItem();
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

	public class ExceptionIndexPagerAdapter extends FragmentPagerAdapter {

		/**
		 * The titles fix the page count at four, and each index needs a matching case in getItem.
		 */
		private final String[] TITLES = { "血压", "血糖", "心电", "更多" };

		public ExceptionIndexPagerAdapter(FragmentManager fm) {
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

			// Positions beyond the listed cases fall back to the blood pressure page.
			Fragment frg = BPValueFragment.getInstance(bd);
			switch (position) {
			case 0:
				frg = BPValueFragment.getInstance(bd);
				break;
			case 1:
				frg = BloodSugarValueFragment.getInstance(bd);
				break;
			case 2:
				frg = ECGValueFragment.getInstance(bd);
				break;
			case 3:
				frg = MoreRecordFragment.getInstance(bd);
				break;

			default:
				break;
			}
			return frg;

		}

	}

}
