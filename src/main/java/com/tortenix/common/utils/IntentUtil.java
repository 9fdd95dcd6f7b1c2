/*
 * Starts activities from a context, optionally with a Bundle of extras, and can also close the
 * caller or wait for a result.
 */
package com.tortenix.common.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

/**
 * 界面跳转
 */
public class IntentUtil {

	public static void gotoActivity(Context context, Class<?> cls) {
		context.startActivity(new Intent(context, cls));
	}

	public static void gotoActivity(Context context, Class<?> cls, Bundle bundle) {
		Intent intent = new Intent(context, cls);
		intent.putExtras(bundle);
		context.startActivity(intent);
	}

	public static void gotoActivityAndFinish(Activity activity, Class<?> cls, Bundle bundle) {
		// Starts the next screen before finishing, so the caller's context is still valid for
		// startActivity.
		gotoActivity(activity, cls, bundle);
		activity.finish();
	}

	public static void gotoActivityForResult(Activity activity, Class<?> cls, Bundle bundle, int requestCode) {
		Intent intent = new Intent(activity, cls);
		intent.putExtras(bundle);
		// The requestCode comes back in onActivityResult of the same activity.
		activity.startActivityForResult(intent, requestCode);
	}
}
