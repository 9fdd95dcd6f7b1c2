/*
 * Application subclass that stores itself in a static field at startup and then serves as a global
 * access point. Its static helpers read and write the default shared preferences, lazily open the
 * family database session, and build image URLs for the image loader. Chat login calls go to one
 * shared helper. Static methods that use instance work only after onCreate has run.
 */
package com.tortenix.family.app;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.preference.PreferenceManager;
import android.widget.ImageView;

import com.easemob.EMCallBack;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.tortenix.common.api.UrlMethod;
import com.tortenix.dao.family.DaoMaster;
import com.tortenix.dao.family.DaoSession;
import com.tortenix.family.easemob.chat.ZrqHXSDKHelper;

/**
 * 全局应用程序类：设置、数据库、聊天登录信息、图片加载
 */
public class AppContext extends Application {

	private static AppContext instance;

	private static DaoSession daoSession;

	private static ZrqHXSDKHelper hxSDKHelper = new ZrqHXSDKHelper();

	public static String currentUserNick = "";

	@Override
	public void onCreate() {
		super.onCreate();
		instance = this;
		// The chat helper and the image loader are both initialized here, before any screen can
		// use them.
		hxSDKHelper.onInit(this);
		ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(this));
	}

	public static AppContext getInstance() {
		return instance;
	}

	public static Context context() {
		return instance;
	}

	public static Resources resources() {
		return instance.getResources();
	}

	public static DaoSession getDaoSession(Context context) {
		// Opens the database on the first call and returns the same session afterwards; later
		// calls ignore their context.
		if (daoSession == null) {
			DaoMaster.OpenHelper helper = new DaoMaster.DevOpenHelper(context, "family-db", null);
			DaoMaster daoMaster = new DaoMaster(helper.getWritableDatabase());
			daoSession = daoMaster.newSession();
		}
		return daoSession;
	}

	private static SharedPreferences getPreferences() {
		return PreferenceManager.getDefaultSharedPreferences(instance);
	}

	public static String get(String key, String defValue) {
		return getPreferences().getString(key, defValue);
	}

	public static boolean get(String key, boolean defValue) {
		return getPreferences().getBoolean(key, defValue);
	}

	public static void set(String key, String value) {
		// commit writes synchronously and returns only once the preferences are saved.
		getPreferences().edit().putString(key, value).commit();
	}

	public static void set(String key, boolean value) {
		getPreferences().edit().putBoolean(key, value).commit();
	}

	public String getUserName() {
		return hxSDKHelper.getHXId();
	}

	public void setUserName(String username) {
		hxSDKHelper.setHXId(username);
	}

	public void setPassword(String pwd) {
		hxSDKHelper.setPassword(pwd);
	}

	public void logout(EMCallBack emCallBack) {
		hxSDKHelper.logout(emCallBack);
	}

	public static void displayDiagnose(ImageView img, String name) {
		// The URL is the server domain saved under key_server_domain, or the default when none is
		// saved, followed by /ftproot/Diagnosehistory/ and the file name.
		ImageLoader.getInstance().displayImage(get("key_server_domain", UrlMethod.DEFAULT_DIAGNOSE_URL) + "/ftproot/Diagnosehistory/" + name, img);
	}

	public static void displayPortrait(ImageView img, String name) {
		ImageLoader.getInstance().displayImage(get("key_server_domain", UrlMethod.DEFAULT_PORTRATI_URL) + "/ftproot/UploadHeadPortrait/" + name, img);
	}

	public static void displayLocal(ImageView img, String path) {
		ImageLoader.getInstance().displayImage("file://" + path, img);
	}
}
