/*
 * Supplies app-specific settings to the inherited chat SDK model: roster off, SDK logging on, and
 * the process name from the context's package name.
 */
package com.tortenix.family.easemob.chat;

import android.content.Context;

import com.tortenix.common.bean.PatientForDocBean;
import com.tortenix.family.easemob.applib.model.DefaultHXSDKModel;

import java.util.HashMap;
import java.util.Map;

/**
 * 业务层 model
 * 设置属性
 * 获取联系人
 */
public class ZrqHXSDKModel extends DefaultHXSDKModel {

	public ZrqHXSDKModel(Context ctx) {
		super(ctx);
	}

	/**
	 * 返回false，表示不使用环信的服务器。
	 */
	@Override
	public boolean getUseHXRoster() {
		return false;
	}

	/**
	 * 是否允许环信输出日志
	 */
	@Override
	public boolean isDebugMode() {
		return true;
	}

	/**
	 * 获取联系人列表
	 */
	public Map<String,PatientForDocBean> getContactList() {
		// Each call builds a new empty map, so no contacts are returned and edits are not kept.
		return new HashMap<String,PatientForDocBean>();
	}

	@Override
	public String getAppProcessName() {
		return context.getPackageName();
	}
}
