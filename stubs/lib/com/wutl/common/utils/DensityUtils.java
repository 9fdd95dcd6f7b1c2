/* Stand-in for the com.wutl.common toolkit (not served by any registry): screen sizes. */
package com.wutl.common.utils;

import android.content.Context;

/**
 * Screen measures in pixels.
 */
public class DensityUtils {

	public static int getScreenW(Context context) {
		return context.getResources().getDisplayMetrics().widthPixels;
	}
}
