/*
 * Wraps the system notification manager; reset cancels every notification this app has posted.
 */
package com.tortenix.family.easemob.applib.model;

import android.app.NotificationManager;
import android.content.Context;

/**
 * 新消息通知，界面回到前台时清除
 */
public class HXNotifier {
	protected NotificationManager notificationManager;

	public HXNotifier(Context context) {
		notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
	}

	public void reset() {
		notificationManager.cancelAll();
	}
}
