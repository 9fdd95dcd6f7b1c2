/*
 * A dialog with no title and a transparent background that shows the dialog_custom_progress
 * layout, built through createDialog.
 */
package com.tortenix.common.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Window;

import com.tortenix.common.R;

/**
 * 加载等待对话框
 */
public class CustomProgressDialog extends Dialog {

	public CustomProgressDialog(Context context) {
		super(context);
	}

	public static CustomProgressDialog createDialog(Context context) {
		CustomProgressDialog dialog = new CustomProgressDialog(context);
		// This must come before setContentView, because Android rejects window features requested
		// after the content is set.
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.dialog_custom_progress);
		dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		// Touches outside do not dismiss it; the back key still can, unless setCancelable(false)
		// is called.
		dialog.setCanceledOnTouchOutside(false);
		return dialog;
	}
}
