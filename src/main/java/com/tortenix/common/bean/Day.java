/*
 * One cell of the month calendar: the day number, the year, a zero-based month and a flag for
 * whether that date has data. A day of 0 marks a blank cell outside the month, which
 * ExtendedCalendarView ignores on click.
 */
package com.tortenix.common.bean;

import android.content.Context;
import android.widget.BaseAdapter;

/**
 * 日历中的一天，day 为 0 时是本月以外的空白格
 */
public class Day {

	private Context context;
	private BaseAdapter adapter;
	private int day;
	private int year;
	private int month;
	private int startDay;
	private boolean hasData;

	public Day(Context context, int day, int year, int month) {
		this.context = context;
		this.day = day;
		this.year = year;
		this.month = month;
	}

	public int getDay() {
		return day;
	}

	public int getYear() {
		return year;
	}

	/**
	 * @return 月份，从0开始
	 */
	public int getMonth() {
		// 0 is January, as with Calendar.MONTH.
		return month;
	}

	/**
	 * @param startDay 这一天的儒略日
	 */
	public void setStartDay(int startDay) {
		this.startDay = startDay;
	}

	public void setAdapter(BaseAdapter adapter) {
		this.adapter = adapter;
	}

	public boolean isHasData() {
		return hasData;
	}

	public void setHasData(boolean hasData) {
		this.hasData = hasData;
	}
}
