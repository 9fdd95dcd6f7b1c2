/*
 * Builds a month grid: seven Sunday-first weekday titles, blank cells up to the month's first
 * weekday, then one Day per date. The constructor moves the Calendar to day 1 and calls
 * refreshDays. refreshDays fills the days array, whose length getCount reports, and dayList, which
 * getView indexes by position, so the two must stay aligned. A Day that matches a yyyy-MM-dd
 * string from the list gets a dot, and today's cell is highlighted.
 */
package com.tortenix.common.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.format.Time;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tortenix.common.R;
import com.tortenix.common.bean.Day;
import com.tortenix.common.utils.DateUtil;
import com.tortenix.common.utils.WLog;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;

public class CalendarAdapter extends BaseAdapter {
	Context context;
	ArrayList<Day> dayList = new ArrayList<>();
	/** 当前月份 */
	Calendar cal;

	/** 每周的第一天 */
	static final int FIRST_DAY_OF_WEEK = 0;

	/**
	 * Sets the caller's Calendar to day 1 in place, because refreshDays takes its weekday as the
	 * weekday of the month's first day.
	 */
	public CalendarAdapter(Context context, Calendar cal ,List<String> list) {
		this.cal = cal;
		this.context = context;
		cal.set(Calendar.DAY_OF_MONTH, 1);
		refreshDays(list,cal);
	}

	public int getCount() {
		return days.length;
	}

	public Object getItem(int position) {
		return dayList.get(position);
	}

	public long getItemId(int position) {
		return 0;
	}

	/**
	 * In January this moves the shared cal back a year and leaves its month unchanged. The result
	 * wraps January (0) to 11; for any other month it is the month minus one.
	 */
	public int getPrevMonth(){
		if (cal.get(Calendar.MONTH) == cal.getActualMinimum(Calendar.MONTH)) {
			cal.set(Calendar.YEAR, cal.get(Calendar.YEAR) - 1);
		}
		int month = cal.get(Calendar.MONTH);
		int prevMonth = month == 0 ? 11 : month - 1;
		return prevMonth;
	}
	
	public int getMonth(){
		return cal.get(Calendar.MONTH);
	}
	public View getView(int position, View convertView, ViewGroup parent) {
		View v;
		LayoutInflater vi = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// These positions never read dayList; the placeholder Days at these indexes only keep
		// later positions aligned.
		if (position >= 0 && position < 7) {// 前7格为星期标题：日，一，二，三，四，五，六。
			v = vi.inflate(R.layout.day_of_week, null);
			TextView day = (TextView) v.findViewById(R.id.textView1);
			if (position == 0)
				day.setText("日");
			else if (position ==1 ) 
				day.setText("一");
			else if (position == 2) 
				day.setText("二");
			else if (position ==3 ) 
				day.setText("三");
			else if (position ==4 )
				day.setText("四");
			else if (position ==5 ) 
				day.setText("五");
			else if (position ==6 ) 
				day.setText("六");
				
		} else {
			v = vi.inflate(R.layout.day_view, null);
			//当前时间的日期画个背景
			FrameLayout today = (FrameLayout) v.findViewById(R.id.today_frame);
			Calendar cal = Calendar.getInstance(TimeZone.getDefault(),Locale.getDefault());
			Day d = dayList.get(position);
			TextView dayTV = (TextView) v.findViewById(R.id.textView1);
			if (d.getYear() == cal.get(Calendar.YEAR)
					&& d.getMonth() == cal.get(Calendar.MONTH)
					&& d.getDay() == cal.get(Calendar.DAY_OF_MONTH)) {
				today.setVisibility(View.VISIBLE);
				dayTV.setTextColor(Color.WHITE);
			} else {
				today.setVisibility(View.GONE);
				dayTV.setTextColor(Color.parseColor("#666666"));
			}
			RelativeLayout rl = (RelativeLayout) v.findViewById(R.id.rl);
			ImageView red= (ImageView) v.findViewById(R.id.image_dot);
			red.setVisibility(View.VISIBLE);
			dayTV.setVisibility(View.VISIBLE);
			rl.setVisibility(View.VISIBLE);
			Day day = dayList.get(position);
			if(day.isHasData()){
				red.setVisibility(View.VISIBLE);
			}else{
				red.setVisibility(View.INVISIBLE);
			}

			if (day.getDay() == 0) {
                /* DAY=0 为本月以外的空白占位格，不显示 */
				rl.setVisibility(View.GONE);
			} else {
				dayTV.setVisibility(View.VISIBLE);
				dayTV.setText(String.valueOf(day.getDay()));
			}
		}
		return v;
	}

	public String[] days;

	// 刷新[月份的天]的方法
	public void refreshDays(List<String> lists,Calendar cal) {
		this.cal = cal;
		dayList.clear();
		WLog.log("mm"+DateUtil.getYearMonthStr(cal));
		// 本月天数加上星期标题一行
		int lastDay = cal.getActualMaximum(Calendar.DAY_OF_MONTH) + 7;
		int firstDay = cal.get(Calendar.DAY_OF_WEEK);
		int year = cal.get(Calendar.YEAR);
		int month = cal.get(Calendar.MONTH);
		TimeZone tz= TimeZone.getDefault();
		// Example: a 30-day month starting on Wednesday has firstDay 4, giving 30 + 7 + 3 = 40
		// cells: 7 titles, 3 blanks and 30 dates. A month starting on Sunday gets 37 cells.
		if (firstDay == 1) {
			days = new String[lastDay + (FIRST_DAY_OF_WEEK * 0)];
		} else {
			days = new String[lastDay + firstDay - 1];
		}

		int a=0;
		if (firstDay > 1) {
			// This adds firstDay + 7 placeholders, which is 11 in the Wednesday example. The
			// removal below drops one of them, so day 1 lands at position 10.
			for (a = 0; a < firstDay + (FIRST_DAY_OF_WEEK * 0) + 7; a++) {
				days[a] = "";
				Day d = new Day(context, 0, 0, 0);
				dayList.add(d);
			}
		} else {
			for (a = 0; a < 7; a++) {
				days[a] = "";
				Day d = new Day(context, 0, 0, 0);
				dayList.add(d);
			}
			// Starting the date loop at index 0 keeps all seven placeholders and puts day 1 at
			// list position 7, under the Sunday title.
			a=1;
		}

		int j = 1;
		if (a>0&&dayList.size()>0&& a != 1) {
			dayList.remove(a-1);
		}
		for (int i = a-1; i < days.length; i++) {
			Day d = new Day(context, j, year, month);
			Calendar cTemp = Calendar.getInstance();
			cTemp.set(year, month, j);
			int startDay = Time.getJulianDay(cTemp.getTimeInMillis(), TimeUnit.MILLISECONDS.toSeconds(tz.getOffset(cTemp.getTimeInMillis())));
			d.setAdapter(this);
			d.setStartDay(startDay);
			days[i] = "" + j++;
			// Each list string is parsed again for every date, and the loop stops at the first
			// match; a null list throws.
			for (int k=0;k<lists.size();k++){
				int[] tmp = convertDate(lists.get(k));
				if (tmp[0] == d.getYear() && tmp[1] == d.getMonth() && tmp[2] == d.getDay()) {
					d.setHasData(true);
					break;
				}
			}
			dayList.add(d);
		}
	}


	/**
	 * Returns {year, month, day} with a zero-based month, matching the month stored in each Day;
	 * unparseable text gets -1s that match no cell.
	 */
	private int[] convertDate(String sTime){
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd",Locale.CHINA);
		Date mDate = new Date();
		try {
			mDate = sdf.parse(sTime);
		} catch (ParseException e) {
			e.printStackTrace();
			return new int[] { -1, -1, -1 };// 不能识别的日期不标记任何一天
		}
		//获取日历信息
		Calendar cal = Calendar.getInstance();
		//使用日历设置日期
		cal.setTime(mDate);
		//将set值转换成int值
		int year = cal.get(Calendar.YEAR);
		int month = cal.get(Calendar.MONTH);
		int day = cal.get(Calendar.DAY_OF_MONTH);
		int[] result = {year,month,day};
		return result;
	}

}
