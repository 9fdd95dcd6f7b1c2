/*
 * Gives every fragment the same httpUtil setup as BaseActivity, in the hook that runs before the
 * fragment inflates its view. Unlike BaseActivity, it does not call the super hook.
 */
package com.tortenix.family.app.base;

import com.tortenix.common.base.ZrqFragment;
import com.tortenix.family.BuildConfig;
import com.tortenix.family.app.AppContext;
import com.tortenix.family.app.api.PrivateMethod;

public abstract class BaseFragment extends ZrqFragment {

	@Override
	public void onBeforeInflaterView() {
		httpUtil.setApiVersion(AppContext.get("api_version", "1.0"));
		httpUtil.setAppKey(BuildConfig.APP_KEY);
		httpUtil.setPrivateUrl(AppContext.get("key_api_server", PrivateMethod.API_SERVER));
	}
}
