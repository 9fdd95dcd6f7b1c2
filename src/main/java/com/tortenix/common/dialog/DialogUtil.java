/*
 * Shows a DatePickerDialog preset from a text date, falling back to today.
 */
package com.tortenix.common.dialog;

import android.app.DatePickerDialog;
import android.content.Context;

import com.tortenix.common.utils.WLog;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/**
 * 常用对话框
 */
public class DialogUtil {

	/**
	 * 选择日期，初始为 date（yyyy-M-d），无法解析时为今天
	 */
	public static void showDatePickDialog(Context context, String date, DatePickerDialog.OnDateSetListener listener) {
		Calendar cal = Calendar.getInstance();
		try {
			// The single-letter pattern also accepts padded input: 2023-07-05 and 2023-7-5 both
			// set the 5th of July 2023, and Calendar.MONTH then gives 6, the zero-based month the
			// dialog expects.
			cal.setTime(new SimpleDateFormat("yyyy-M-d", Locale.CHINA).parse(date));
		} catch (ParseException e) {
			WLog.log("showDatePickDialog parse failure:" + date);
		}
		new DatePickerDialog(context, listener, cal.get(Calendar.YEAR), cal.get(Calendar.MONTH),
				cal.get(Calendar.DAY_OF_MONTH)).show();
	}
}
