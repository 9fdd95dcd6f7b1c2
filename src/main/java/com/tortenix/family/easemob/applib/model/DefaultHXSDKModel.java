/*
 * Stores the chat user name and password in the app's default shared preferences and reads them
 * back, returning null when a value is absent. The other three getters return fixed defaults that
 * subclasses can override.
 */
package com.tortenix.family.easemob.applib.model;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

/**
 * 默认的 model，保存环信的用户名和密码
 */
public class DefaultHXSDKModel {
	private static final String PREF_USERNAME = "username";
	private static final String PREF_PWD = "pwd";

	protected Context context = null;

	public DefaultHXSDKModel(Context ctx) {
		context = ctx;
	}

	public boolean saveHXId(String hxId) {
		SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
		// commit writes synchronously and returns whether the write succeeded.
		return preferences.edit().putString(PREF_USERNAME, hxId).commit();
	}

	public String getHXId() {
		SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
		return preferences.getString(PREF_USERNAME, null);
	}

	public boolean savePassword(String pwd) {
		SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
		// Putting null removes the key, so getPwd then returns null.
		return preferences.edit().putString(PREF_PWD, pwd).commit();
	}

	public String getPwd() {
		SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
		return preferences.getString(PREF_PWD, null);
	}

	/**
	 * This and the next two getters return fixed defaults: false, false and null.
	 */
	public boolean getUseHXRoster() {
		return false;
	}

	public boolean isDebugMode() {
		return false;
	}

	public String getAppProcessName() {
		return null;
	}
}
