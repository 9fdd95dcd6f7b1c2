/*
 * Writes debug-level messages to the Android log, using the tag WLog when no tag is given.
 */
package com.tortenix.common.utils;

import android.util.Log;

/**
 * 日志输出
 */
public class WLog {

	private static final String TAG = "WLog";

	public static void log(String msg) {
		log(TAG, msg);
	}

	public static void log(String tag, String msg) {
		Log.d(tag, msg);
	}
}
