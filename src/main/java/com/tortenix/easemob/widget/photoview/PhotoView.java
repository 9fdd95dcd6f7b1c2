/*
 * Adds no behavior: both constructors pass straight to ImageView, so it works as a plain
 * ImageView.
 */
package com.tortenix.easemob.widget.photoview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * 显示大图（心电图）的 ImageView
 */
public class PhotoView extends ImageView {

	public PhotoView(Context context) {
		super(context);
	}

	public PhotoView(Context context, AttributeSet attr) {
		super(context, attr);
	}
}
