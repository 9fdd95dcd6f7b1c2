/*
 * An AlertDialog.Builder subclass; callers set the title, message and buttons through the
 * inherited builder methods.
 */
package com.tortenix.common.dialog;

import android.app.AlertDialog;
import android.content.Context;

/**
 * 通用的提示对话框：标题、内容与取消/确定按钮
 */
public class CommonDialog extends AlertDialog.Builder {

	public CommonDialog(Context context) {
		super(context);
	}
}
