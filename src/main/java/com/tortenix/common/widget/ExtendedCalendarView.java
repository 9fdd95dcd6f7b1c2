/*
 * A seven-column month grid backed by CalendarAdapter, which shares this view's Calendar and the
 * list of date strings that have data. Month steps and a new data list change that Calendar or
 * list and then refresh the adapter. Taps on real days go to the OnDayClickListener.
 */
package com.tortenix.common.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;

import com.tortenix.common.adapter.CalendarAdapter;
import com.tortenix.common.bean.Day;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * 月历控件：星期标题加当月日期，有数据的日期带标记
 */
public class ExtendedCalendarView extends LinearLayout implements AdapterView.OnItemClickListener {

	private GridView calendar;
	private CalendarAdapter mAdapter;
	private Calendar cal;
	private List<String> listHasDataDate = new ArrayList<String>();
	private OnDayClickListener dayListener;

	public ExtendedCalendarView(Context context) {
		this(context, null);
	}

	public ExtendedCalendarView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
		cal = Calendar.getInstance();
		calendar = new GridView(context);
		calendar.setNumColumns(7);
		calendar.setStretchMode(GridView.STRETCH_COLUMN_WIDTH);
		calendar.setSelector(new ColorDrawable(Color.TRANSPARENT));
		mAdapter = new CalendarAdapter(context, cal, listHasDataDate);
		calendar.setAdapter(mAdapter);
		calendar.setOnItemClickListener(this);
		addView(calendar, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
	}

	/**
	 * Returns the live Calendar shared with the adapter, so changing it moves the shown month at
	 * the next refresh.
	 */
	public Calendar getCal() {
		return cal;
	}

	public void previousMonth() {
		// Calendar clamps the day when the month changes, so a step back from March 31 lands on
		// February 28 or 29, not in March.
		cal.add(Calendar.MONTH, -1);
		refresh();
	}

	public void nextMonth() {
		cal.add(Calendar.MONTH, 1);
		refresh();
	}

	public void setListHasDataDate(List<String> list) {
		// The new list replaces the old reference and is handed to the adapter through
		// refreshDays.
		listHasDataDate = list;
		refresh();
	}

	private void refresh() {
		// Resets to the first of the month before the adapter rebuilds its days.
		cal.set(Calendar.DAY_OF_MONTH, 1);
		mAdapter.refreshDays(listHasDataDate, cal);
		mAdapter.notifyDataSetChanged();
	}

	public void setOnDayClickListener(OnDayClickListener listener) {
		this.dayListener = listener;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Day day = (Day) mAdapter.getItem(position);
		// Blank cells have day 0 and are ignored; dayListener must be set before any real day is
		// tapped.
		if (day.getDay() == 0) {
			return;
		}
		dayListener.onDayClicked(parent, view, position, id, day);
	}

	public interface OnDayClickListener {
		public void onDayClicked(AdapterView<?> adapter, View view, int position, long id, Day day);
	}
}
