/*
 * Shows one day's blood sugar readings for a patient on eight tabbed pages, one fragment per
 * measurement period. initView takes the date and patient id from the extras, using today when no
 * date is given. It then builds or recovers the eight fragments, wires the pager and tab strip,
 * and requests that day's readings. The response is sorted into a per-period slot array, and each
 * fragment gets its slot through setBeanDate. The toolbar item finishes this screen and opens
 * DateChoseActivity with the patient id, so another day can be picked.
 */
package com.tortenix.family.app.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.wutl.common.http.HttpCallBack;
import com.wutl.common.utils.StringUtils;
import com.tortenix.common.api.ZrqRequest;
import com.tortenix.common.bean.BloodSugarBean;
import com.tortenix.common.bean.ResultBean;
import com.tortenix.common.utils.DateUtil;
import com.tortenix.common.utils.IntentUtil;
import com.tortenix.common.utils.JsonUtil;
import com.tortenix.common.utils.WLog;
import com.tortenix.common.widget.PagerSlidingTabStrip;
import com.tortenix.family.R;
import com.tortenix.family.app.base.BaseActivity;
import com.tortenix.family.app.fragment.BloodSugarFragment;

import java.util.ArrayList;
import java.util.List;

public class BloodSugarActivity extends BaseActivity {
	private String date;
	private String patientId;
	private BpPagerAdapter mAdapter;
	private ViewPager pager;
	private PagerSlidingTabStrip pager_tabstrip;
	/**
	 * One slot per period: a reading with period p goes to index p - 1, so periods 1 to 8 fill
	 * slots 0 to 7, matching the eight fragments and TITLES entries.
	 */
	private BloodSugarBean[] sb = new BloodSugarBean[8];
	/**
	 * Filled once in initView in tab order; getItem serves pages from here, so entry i must be the
	 * fragment for tab i.
	 */
	private List<BloodSugarFragment> list_frg=new ArrayList<BloodSugarFragment>();

	@Override
	protected int getLayoutId() {
		return R.layout.aty_blood_sugar;
	}



	@Override
	public void initView() {
		if (getIntent().getExtras() != null) {
			date = getIntent().getExtras().getString("date");
			if (date == null)
				date = DateUtil.getDateJustDate();
			patientId = getIntent().getExtras().getString("id");
		} else {
			date = DateUtil.getDateJustDate();
		}
		setActionBarTitle("" + date);
		for(int i=0;i<8;i++){
			// 界面重建时沿用系统恢复的页面（FragmentPagerAdapter 的 tag）
			BloodSugarFragment frg=(BloodSugarFragment) getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.pager + ":" + i);
			// Either way the list ends with exactly eight entries in position order, which getItem
			// and executeList both index into.
			list_frg.add(frg != null ? frg : BloodSugarFragment.newInstance(i, date, patientId));
		}
		pager_tabstrip=(PagerSlidingTabStrip) findViewById(R.id.pager_tabstrip);
		pager=(ViewPager) findViewById(R.id.pager);
		mAdapter=new BpPagerAdapter(getSupportFragmentManager());
		pager.setAdapter(mAdapter);
		pager_tabstrip.setViewPager(pager);
		// The request is sent only after list_frg is complete, so executeList always finds all
		// eight fragments.
		getBloodSugarList(date);
		toolbar.inflateMenu(R.menu.addtion);
		// Replaces the title of the first item of the inflated menu.
		toolbar.getMenu().getItem(0).setTitle("补录");
		toolbar.setOnMenuItemClickListener(new Toolbar.OnMenuItemClickListener() {
			
			@Override
			public boolean onMenuItemClick(MenuItem item) {
				boolean b=false;
				if (item.getItemId() == R.id.item_addtion) {
					Bundle bd = new Bundle();
					bd.putString("patientId", patientId);
					// Finishing here means DateChoseActivity opens a fresh BloodSugarActivity for
					// the chosen date, so the two screens replace each other instead of stacking.
					IntentUtil.gotoActivityAndFinish(BloodSugarActivity.this,
							DateChoseActivity.class, bd);
					b=true;
				}
				return b;
			}
		});
	}

	@Override
	public void initData() {

	}

	public class BpPagerAdapter extends FragmentPagerAdapter {
		/**
		 * This order fixes the page positions; tab i shows the data from sb[i], that is, period i
		 * + 1.
		 */
		private final String[] TITLES = { "凌晨", "空腹", "早餐后",  "午餐前","午餐后","晚餐前","晚餐后","睡前" };

		public BpPagerAdapter(FragmentManager fm) {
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
			return list_frg.get(position);
		}
	}

	/**
	 * Asks for a single day by passing the same date as start and end. The wait dialog shown here
	 * is hidden on both the failure and the success path.
	 */
	private void getBloodSugarList(String date) {
		showWaitDialog();
		ZrqRequest request = new ZrqRequest("GetBloodSugarList");
		request.put("PatientID", patientId);
		request.put("abnormal", "-1");
		request.put("startTime", date);
		request.put("endTime", date);
		httpUtil.post(request, new HttpCallBack() {
			@Override
			public void onFailure(int errorNo, String strMsg) {
				super.onFailure(errorNo, strMsg);
				hideWaitDialog();
			}

			@Override
			public void onSuccess(String t) {
				super.onSuccess(t);
				hideWaitDialog();
				WLog.log("api", "getBloodSugarList:" + t);
				ResultBean result = JsonUtil.parseJsonObject(t);
				// Only result code 1 is handled; any other code, or a null list, leaves the
				// fragments untouched and shows no message.
				if (result.getResultCode() == 1) {
					Gson gson = new Gson();
					List<BloodSugarBean> blist = gson.fromJson(result
							.getData().get("List"),
							new TypeToken<List<BloodSugarBean>>() {
							}.getType());
					if (blist != null) {
						executeList(blist);
					}
				}
			}

		});
	}

	/**
	 * Clears every slot first, so a period missing from this response gives null instead of a
	 * value from an earlier call. For example, a reading with period "3" lands in sb[2] and goes
	 * to the third tab. Periods that parse to 0 or less are dropped, and when two readings share a
	 * period the later one in the list wins.
	 */
	private void executeList(List<BloodSugarBean> blist) {
		for (int i = 0; i < sb.length; i++)
			sb[i] = null;
		for (BloodSugarBean bsb : blist) {
			int period = StringUtils.toInt(bsb.getPeriod());
			if (period > 0) {
				sb[period - 1] = bsb;
			}
		}
		for (int i = 0; i < list_frg.size(); i++) {
			// Every fragment is called, so an empty period passes null along with the date.
			list_frg.get(i).setBeanDate(sb[i], date);
		}
	}

}
