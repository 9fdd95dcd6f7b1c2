/*
 * Formats and parses dates with SimpleDateFormat in the Chinese locale, building a new formatter
 * on each call. Server timestamps use SERVER_PATTERN. The parse helpers catch ParseException and
 * return 0 ms or the original text, so a malformed string gives a fallback value rather than an
 * exception.
 */
package com.tortenix.common.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * 日期工具，服务器的时间格式为 yyyy-MM-dd'T'HH:mm:ss
 */
public class DateUtil {

	private static final String SERVER_PATTERN = "yyyy-MM-dd'T'HH:mm:ss";

	/**
	 * 按格式解析时间，返回毫秒数，解析失败返回0
	 */
	public static long parseDate(String date, String pattern) {
		try {
			return new SimpleDateFormat(pattern, Locale.CHINA).parse(date).getTime();
		} catch (ParseException e) {
			WLog.log("parseDate failure:" + date);
			// 0 is the epoch, so callers that compare or sort treat an unparsable date as the
			// earliest time.
			return 0;
		}
	}

	/**
	 * 把时间从一种格式转为另一种格式，解析失败返回原文
	 */
	public static String parseDate(String date, String fromPattern, String toPattern) {
		try {
			Date d = new SimpleDateFormat(fromPattern, Locale.CHINA).parse(date);
			return new SimpleDateFormat(toPattern, Locale.CHINA).format(d);
		} catch (ParseException e) {
			WLog.log("parseDate failure:" + date);
			return date;
		}
	}

	public static String getDateJustDate() {
		return format(new Date(), "yyyy-MM-dd");
	}

	/**
	 * 连在一起的当前时间，用于文件名
	 */
	public static String getDateJonit() {
		return format(new Date(), "yyyyMMddHHmmss");
	}

	public static String getYearMonthStr(Calendar cal) {
		return format(cal.getTime(), "yyyy年MM月");
	}

	public static String getDate(int year, int month, int day) {
		Calendar cal = Calendar.getInstance();
		// clear resets every field, including the time of day, before the date is set. The month
		// is zero-based and lenient, so getDate(2023, 0, 32) gives 2023-02-01.
		cal.clear();
		cal.set(year, month, day);
		return format(cal.getTime(), "yyyy-MM-dd");
	}

	public static String convertCalendar(Calendar cal) {
		return format(cal.getTime(), "yyyy-MM-dd HH:mm");
	}

	public static String convertMonthDay(String date) {
		// For example, 2023-07-15T08:30:00 gives 07-15, and getSimpleTime gives 08:30 for the same
		// input.
		return parseDate(date, SERVER_PATTERN, "MM-dd");
	}

	/**
	 * 本周一
	 */
	public static String getWeekFirstDay() {
		return format(getMonday().getTime(), "yyyy-MM-dd");
	}

	/**
	 * 本周日
	 */
	public static String getWeekLastDay() {
		Calendar cal = getMonday();
		cal.add(Calendar.DAY_OF_MONTH, 6);
		return format(cal.getTime(), "yyyy-MM-dd");
	}

	public static String getSimpleTime(String date) {
		return parseDate(date, SERVER_PATTERN, "HH:mm");
	}

	public static String getAmPm(String date) {
		Calendar cal = Calendar.getInstance();
		cal.setTimeInMillis(parseDate(date, SERVER_PATTERN));
		return cal.get(Calendar.HOUR_OF_DAY) < 12 ? "上午" : "下午";
	}

	/**
	 * yyyy-MM-dd 的日期是否晚于当前时间
	 */
	public static boolean isLaterCurrent(String date) {
		// The date parses to midnight at its start, so today already counts as not later; only
		// tomorrow onward returns true.
		return parseDate(date, "yyyy-MM-dd") > System.currentTimeMillis();
	}

	private static Calendar getMonday() {
		Calendar cal = Calendar.getInstance();
		// With Monday as the first day, setting DAY_OF_WEEK stays inside the Monday-to-Sunday
		// week, so on a Sunday it moves back six days rather than forward.
		cal.setFirstDayOfWeek(Calendar.MONDAY);
		cal.set(Calendar.DAY_OF_WEEK, Calendar.MONDAY);
		return cal;
	}

	private static String format(Date date, String pattern) {
		return new SimpleDateFormat(pattern, Locale.CHINA).format(date);
	}
}
