/*
 * RelativeLayout subclass whose only constructor passes context, attributes and default style
 * straight to the superclass.
 */
package com.tortenix.family.app.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

public class MainTitleBar extends RelativeLayout {

	public MainTitleBar(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
}
