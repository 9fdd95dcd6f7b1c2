/*
 * Ties the generic helper to ZrqHXSDKModel and gives a typed accessor to the shared instance.
 */
package com.tortenix.family.easemob.chat;

import com.tortenix.family.easemob.applib.controller.HXSDKHelper;
import com.tortenix.family.easemob.applib.model.DefaultHXSDKModel;

/**
 * 业务层的环信帮助类
 */
public class ZrqHXSDKHelper extends HXSDKHelper {

	public static ZrqHXSDKHelper getInstance() {
		// Casts the most recently constructed helper, so it fails if that helper is another
		// subclass and returns null before any helper exists.
		return (ZrqHXSDKHelper) HXSDKHelper.getInstance();
	}

	@Override
	protected DefaultHXSDKModel createModel() {
		return new ZrqHXSDKModel(appContext);
	}
}
