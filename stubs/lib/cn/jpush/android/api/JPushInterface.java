/* Stand-in for the JPush push SDK (not served by any registry): a plain stand-in that keeps nothing and answers setAlias at once. */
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
