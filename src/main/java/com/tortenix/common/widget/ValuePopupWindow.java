/*
 * A bottom-anchored popup for picking one or two integers. showSingle or showTwoWheel sets the
 * title, ranges and starting values, stores the listener for that showing, hides the keyboard and
 * shows the window. Save passes both wheel values to the listener and closes the popup; cancel
 * only closes it. The same instance can be shown again with new ranges.
 */
package com.tortenix.common.widget;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.inputmethod.InputMethodManager;
import android.widget.NumberPicker;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.tortenix.common.R;

/**
 * 数值选择弹出框：单个或两个滚轮
 */
public class ValuePopupWindow extends PopupWindow implements View.OnClickListener {

	private View view;
	private TextView tv_title;
	private NumberPicker np_value_1, np_value_2;
	private OnValuePopupWindowListener listener;

	public ValuePopupWindow(Context ctx) {
		view = LayoutInflater.from(ctx).inflate(R.layout.pop_value_picker, null);
		this.setContentView(view);
		this.setWidth(LayoutParams.MATCH_PARENT);
		this.setHeight(LayoutParams.WRAP_CONTENT);
		this.setFocusable(true);
		this.setOutsideTouchable(true);
		this.setBackgroundDrawable(new BitmapDrawable());

		tv_title = (TextView) view.findViewById(R.id.tv_title);
		np_value_1 = (NumberPicker) view.findViewById(R.id.np_value_1);
		np_value_2 = (NumberPicker) view.findViewById(R.id.np_value_2);
		// Blocks focus on the pickers' inner text field, so values are chosen by scrolling rather
		// than typed.
		np_value_1.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
		np_value_2.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
		view.findViewById(R.id.btn_cancel).setOnClickListener(this);
		view.findViewById(R.id.btn_save).setOnClickListener(this);
	}

	public void showSingle(Context ctx, View parent, String title, int min, int max, int def,
			OnValuePopupWindowListener l) {
		this.listener = l;
		tv_title.setText(title);
		setPicker(np_value_1, min, max, def);
		// While the second wheel is hidden, save reports 0 as its value.
		np_value_2.setVisibility(View.GONE);
		show(ctx, parent);
	}

	public void showTwoWheel(Context ctx, View parent, String title, int min1, int max1, int def1,
			int min2, int max2, int def2, OnValuePopupWindowListener l) {
		this.listener = l;
		tv_title.setText(title);
		setPicker(np_value_1, min1, max1, def1);
		setPicker(np_value_2, min2, max2, def2);
		np_value_2.setVisibility(View.VISIBLE);
		show(ctx, parent);
	}

	private void setPicker(NumberPicker np, int min, int max, int def) {
		np.setMinValue(min);
		np.setMaxValue(max);
		np.setWrapSelectorWheel(false);
		// Wrapping is off before the value is set, so a def outside the range is pinned to the
		// nearer bound. With min 30, max 200 and def 250, the wheel shows 200.
		np.setValue(def);
	}

	private void show(Context ctx, View parent) {
		InputMethodManager imm = (InputMethodManager) ctx.getSystemService(Context.INPUT_METHOD_SERVICE);
		// Hides any soft keyboard open over the parent's window before the popup covers the bottom
		// of the screen.
		imm.hideSoftInputFromWindow(parent.getWindowToken(), 0);
		this.showAtLocation(parent, Gravity.BOTTOM, 0, 0);
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.btn_save) {
			// Visibility decides whether the second wheel counts, so it matches whichever show
			// method ran last.
			int value2 = np_value_2.getVisibility() == View.VISIBLE ? np_value_2.getValue() : 0;
			listener.onValuePopupSave(np_value_1.getValue(), value2);
			dismiss();
		} else if (id == R.id.btn_cancel) {
			dismiss();
		}
	}

	public interface OnValuePopupWindowListener {
		public void onValuePopupSave(int value1, int value2);
	}
}
