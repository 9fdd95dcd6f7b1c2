/* Stand-in for the com.wutl.common toolkit (not served by any registry): the stack of open activities. */
package com.wutl.common.ui;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * The app's open activities, so that logout can finish them all.
 */
public class WActivityStack {
	private static final WActivityStack instance = new WActivityStack();
	private final List<Activity> activities = new ArrayList<Activity>();

	public static WActivityStack create() {
		return instance;
	}

	public void addActivity(Activity activity) {
		activities.add(activity);
	}

	public void finishActivity(Activity activity) {
		activities.remove(activity);
		if (!activity.isFinishing()) {
			activity.finish();
		}
	}

	public void finishAllActivity() {
		for (Activity activity : new ArrayList<Activity>(activities)) {
			activity.finish();
		}
		activities.clear();
	}
}
