/*
 * A month calendar for choosing the day whose blood sugar readings to view. initView adds the
 * calendar and, when the custom toolbar exists, sets up back navigation plus previous/next month
 * buttons that also refresh the month title. It then fetches all the patient's readings to mark
 * the days that have data. Tapping a day opens BloodSugarActivity for that date and patient and
 * finishes this screen.
 */
package com.tortenix.family.app.activity;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.wutl.common.http.HttpCallBack;
import com.tortenix.common.api.ZrqRequest;
import com.tortenix.common.bean.BloodSugarBean;
import com.tortenix.common.bean.Day;
import com.tortenix.common.bean.ResultBean;
import com.tortenix.common.utils.DateUtil;
import com.tortenix.common.utils.IntentUtil;
import com.tortenix.common.utils.JsonUtil;
import com.tortenix.common.utils.WLog;
import com.tortenix.common.widget.ExtendedCalendarView;
import com.tortenix.family.R;
import com.tortenix.family.app.base.BaseActivity;

import java.util.ArrayList;
import java.util.List;

public class DateChoseActivity extends BaseActivity {
	private ExtendedCalendarView calendarView;
	private Toolbar customeToolbar;
	private TextView tv_title;
	private LinearLayout rl_main;
	private String patientId;
	/**
	 * Distinct day strings that have readings, handed to the calendar so those days can be marked.
	 */
	private List<String> list = new ArrayList<String>();

	@Override
	protected int getLayoutId() {
		return R.layout.aty_date_chose;
	}

	@Override
	protected boolean hasActionBar() {
		return false;
	}

	@Override
	public void initView() {
		// Read under "patientId", which BloodSugarActivity uses, and passed on as "id", the key
		// BloodSugarActivity reads.
		patientId = getIntent().getExtras().getString("patientId");
		rl_main = (LinearLayout) findViewById(R.id.rl_main);
		calendarView = new ExtendedCalendarView(this);
		rl_main.addView(calendarView);
		customeToolbar = (Toolbar) findViewById(R.id.ctoolbar);
		if (customeToolbar != null) {
			customeToolbar.setTitle("");
			customeToolbar
					.setNavigationIcon(R.mipmap.actionbar_back_icon_normal);
			customeToolbar.setNavigationContentDescription("返回");
			customeToolbar.setNavigationOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					finish();
				}
			});
			tv_title = (TextView) customeToolbar
					.findViewById(R.id.tv_actionbar_title);
			// The title and the month buttons are wired only when ctoolbar is found, since onClick
			// relies on tv_title.
			tv_title.setText(DateUtil.getYearMonthStr(calendarView.getCal()));
			findViewById(R.id.ibtn_pre).setOnClickListener(this);
			findViewById(R.id.ibtn_next).setOnClickListener(this);
		}
		getBloodSugarList();
		calendarView
				.setOnDayClickListener(new ExtendedCalendarView.OnDayClickListener() {
					
					@Override
					public void onDayClicked(AdapterView<?> adapter, View view,
							int position, long id, Day day) {
						Bundle bd=new Bundle();
						bd.putString("date", DateUtil.getDate(day.getYear(), day.getMonth(), day.getDay()));
						bd.putString("id", patientId);
						IntentUtil.gotoActivityAndFinish(DateChoseActivity.this, BloodSugarActivity.class, bd);
					}
				});
	}

	@Override
	public void initData() {

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ibtn_pre:
			calendarView.previousMonth();
			tv_title.setText(DateUtil.getYearMonthStr(calendarView.getCal()));
			break;
		case R.id.ibtn_next:
			calendarView.nextMonth();
			tv_title.setText(DateUtil.getYearMonthStr(calendarView.getCal()));
			break;
		}
	}

	/**
	 * Uses fixed, widely spaced bounds so the marks cover any month the user can page to. No wait
	 * dialog is shown, so the calendar stays usable while loading.
	 */
	private void getBloodSugarList() {
		ZrqRequest request = new ZrqRequest("GetBloodSugarList");
		request.put("PatientID", patientId);
		request.put("abnormal", "-1");
		request.put("startTime", "1970-01-01");
		request.put("endTime", "2050-01-01");
		httpUtil.post(request, new HttpCallBack() {
			@Override
			public void onFailure(int errorNo, String strMsg) {
				super.onFailure(errorNo, strMsg);
			}

			@Override
			public void onSuccess(String t) {
				super.onSuccess(t);
				WLog.log("api", "getBloodSugarList:" + t);
				ResultBean result = JsonUtil.parseJsonObject(t);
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
	 * Keeps the part of each CreateDate before the first "T", so a "<day>T<time>" value becomes
	 * "<day>". The contains check stores each day once, however many readings it has.
	 */
	private void executeList(List<BloodSugarBean> blist) {
		for (BloodSugarBean b : blist) {
			String simD = b.getCreateDate().split("T")[0];
			if (!list.contains(simD))
				list.add(simD);
		}
		calendarView.setListHasDataDate(list);
	}

}
