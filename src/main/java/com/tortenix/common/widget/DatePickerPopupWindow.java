/*
 * A bottom popup with a date picker and a 24-hour time picker. Save hands the chosen moment to the
 * listener as a Calendar and closes the popup; Cancel just closes it.
 */
package com.tortenix.common.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.inputmethod.InputMethodManager;
import android.widget.DatePicker;
import android.widget.PopupWindow;
import android.widget.TimePicker;

import com.tortenix.common.R;

import java.util.Calendar;

/**
 * 日期时间选择弹出框
 */
public class DatePickerPopupWindow extends PopupWindow implements View.OnClickListener {

	private DatePicker dp_date;
	private TimePicker tp_time;
	private OnDatePickerPopupWindowListener listener;

	public DatePickerPopupWindow(Activity activity, OnDatePickerPopupWindowListener l) {
		this.listener = l;
		View view = LayoutInflater.from(activity).inflate(R.layout.pop_date_picker, null);
		this.setContentView(view);
		this.setWidth(LayoutParams.MATCH_PARENT);
		this.setHeight(LayoutParams.WRAP_CONTENT);
		this.setFocusable(true);
		// Focusable and outside-touchable let a tap outside or the back key close the popup; a
		// non-null background is also set so that outside taps are delivered on older Android
		// versions.
		this.setOutsideTouchable(true);
		this.setBackgroundDrawable(new BitmapDrawable());

		dp_date = (DatePicker) view.findViewById(R.id.dp_date);
		tp_time = (TimePicker) view.findViewById(R.id.tp_time);
		tp_time.setIs24HourView(true);
		view.findViewById(R.id.btn_cancel).setOnClickListener(this);
		view.findViewById(R.id.btn_save).setOnClickListener(this);
	}

	public void show(Context ctx, View parent) {
		InputMethodManager imm = (InputMethodManager) ctx.getSystemService(Context.INPUT_METHOD_SERVICE);
		// Hides the soft keyboard first, so it does not cover the popup anchored at the bottom.
		imm.hideSoftInputFromWindow(parent.getWindowToken(), 0);
		this.showAtLocation(parent, Gravity.BOTTOM, 0, 0);
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.btn_save) {
			Calendar cal = Calendar.getInstance();
			// DatePicker months are zero-based like Calendar's. Seconds and milliseconds are
			// zeroed, so picking 14:05 gives exactly 14:05:00.000.
			cal.set(dp_date.getYear(), dp_date.getMonth(), dp_date.getDayOfMonth(),
					tp_time.getCurrentHour(), tp_time.getCurrentMinute(), 0);
			cal.set(Calendar.MILLISECOND, 0);
			// The listener is called before dismiss and must be non-null.
			listener.onDateChose(cal);
			dismiss();
		} else if (id == R.id.btn_cancel) {
			dismiss();
		}
	}

	public interface OnDatePickerPopupWindowListener {
		public void onDateChose(Calendar cal);
	}
}
