/*
 * Sets up the shared httpUtil for every activity before its content layout is set: API version,
 * app key and server URL. The version and URL come from AppContext, with "1.0" and
 * PrivateMethod.API_SERVER as defaults. Each time an activity resumes, it resets the notifier of
 * HXSDKHelper.
 */
package com.tortenix.family.app.base;

import com.tortenix.common.base.ZrqActivity;
import com.tortenix.family.BuildConfig;
import com.tortenix.family.app.AppContext;
import com.tortenix.family.app.api.PrivateMethod;
import com.tortenix.family.easemob.applib.controller.HXSDKHelper;

public abstract class BaseActivity extends ZrqActivity {

	@Override
	protected void onBeforeSetContentLayout() {
		super.onBeforeSetContentLayout();

		// These values are set in this hook so that requests sent from the subclass's setup
		// already use them.
		httpUtil.setApiVersion(AppContext.get("api_version", "1.0"));
		httpUtil.setAppKey(BuildConfig.APP_KEY);
		httpUtil.setPrivateUrl(AppContext.get("key_api_server", PrivateMethod.API_SERVER));
	}

	@Override
	protected void onResume() {
		super.onResume();

		// This runs on every resume, not just the first, so each return to the foreground resets
		// the notifier.
		HXSDKHelper.getInstance().getNotifier().reset();
	}
}
