/* Stand-in for the JPush push SDK (not served by any registry): the push service, kept in memory. */
package cn.jpush.android.api;

import android.content.Context;

/**
 * Names this device for pushes (alias) and stops pushes.
 */
public class JPushInterface {
	public static void setAlias(Context context, String alias, TagAliasCallback callback) {
		callback.gotResult(0, alias, null);
	}

	public static void stopPush(Context context) {
	}
}
