/*
 * Keeps one global chat helper. The constructor registers the new object as the static instance.
 * onInit then sets the app context, builds the model through the subclass's createModel, and
 * creates the notifier. The stored id and password go through that model, so onInit must run
 * before any of their getters or setters.
 */
package com.tortenix.family.easemob.applib.controller;

import android.content.Context;

import com.easemob.EMCallBack;
import com.easemob.chat.EMChatManager;
import com.tortenix.family.easemob.applib.model.DefaultHXSDKModel;
import com.tortenix.family.easemob.applib.model.HXNotifier;

/**
 * 环信 SDK 的全局帮助类：初始化 model 和通知，保存登录信息，登出
 */
public abstract class HXSDKHelper {
	/**
	 * Holds the most recently constructed helper, and is null until a subclass is created.
	 */
	private static HXSDKHelper me = null;

	protected Context appContext = null;

	protected DefaultHXSDKModel hxModel = null;

	protected HXNotifier notifier = null;

	public HXSDKHelper() {
		me = this;
	}

	public static HXSDKHelper getInstance() {
		return me;
	}

	public void onInit(Context context) {
		appContext = context;
		// appContext is assigned first because subclasses build their model from it.
		hxModel = createModel();
		notifier = new HXNotifier(context);
	}

	protected abstract DefaultHXSDKModel createModel();

	public HXNotifier getNotifier() {
		return notifier;
	}

	public boolean isLogined() {
		// Requires both stored credentials and the chat manager's own login state.
		return getHXId() != null && getPassword() != null && EMChatManager.getInstance().isLoggedIn();
	}

	public String getHXId() {
		return hxModel.getHXId();
	}

	public void setHXId(String hxId) {
		hxModel.saveHXId(hxId);
	}

	public String getPassword() {
		return hxModel.getPwd();
	}

	public void setPassword(String password) {
		hxModel.savePassword(password);
	}

	public void logout(EMCallBack callback) {
		// Only the password is cleared and the id stays stored, which is enough to make isLogined
		// return false.
		setPassword(null);
		EMChatManager.getInstance().logout(callback);
	}
}
