/*
 * Builds a two-part toggle in code from two text views placed side by side. Clicking one marks it
 * selected and then notifies an optional listener with its index. Selection is drawn by replacing
 * every segment's background and text colour on each change, so the look follows selectedIndex.
 */
package com.tortenix.common.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 两段式切换控件
 */
public class SegmentView extends LinearLayout {

	private static final int COLOR_MAIN = Color.parseColor("#3F9FE0");

	private TextView[] segments = new TextView[2];
	private int selectedIndex = 0;
	private onSegmentViewClickListener listener;

	public SegmentView(Context context) {
		this(context, null);
	}

	public SegmentView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(HORIZONTAL);
		setGravity(Gravity.CENTER);
		String[] texts = { "消息", "家人" };
		int padH = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 20, getResources().getDisplayMetrics());
		int padV = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 5, getResources().getDisplayMetrics());
		for (int i = 0; i < segments.length; i++) {
			final int index = i;
			TextView tv = new TextView(context);
			tv.setText(texts[i]);
			tv.setGravity(Gravity.CENTER);
			tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
			tv.setPadding(padH, padV, padH, padV);
			tv.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					// The look is updated before the listener runs, so the listener sees the new
					// selection.
					setSelectedAtIndex(index);
					if (listener != null) {
						listener.onSegmentViewClick(v, index);
					}
				}
			});
			segments[i] = tv;
			addView(tv);
		}
		// Sets the initial look. Calling setSelectedAtIndex from code does not notify the
		// listener.
		setSelectedAtIndex(0);
	}

	public void setSelectedAtIndex(int index) {
		selectedIndex = index;
		float r = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4, getResources().getDisplayMetrics());
		for (int i = 0; i < segments.length; i++) {
			// An index other than 0 or 1 leaves both segments unselected.
			boolean selected = i == selectedIndex;
			GradientDrawable bg = new GradientDrawable();
			bg.setColor(selected ? COLOR_MAIN : Color.WHITE);
			// Stroke width is 2 raw pixels, not dp.
			bg.setStroke(2, COLOR_MAIN);
			if (i == 0) {
				// Radii go in x,y pairs for top-left, top-right, bottom-right and bottom-left. The
				// first segment is therefore rounded on its left side and the second on its right,
				// and together they read as one pill.
				bg.setCornerRadii(new float[] { r, r, 0, 0, 0, 0, r, r });
			} else {
				bg.setCornerRadii(new float[] { 0, 0, r, r, r, r, 0, 0 });
			}
			segments[i].setBackgroundDrawable(bg);
			segments[i].setTextColor(selected ? Color.WHITE : COLOR_MAIN);
		}
	}

	public void setOnSegmentViewClickListener(onSegmentViewClickListener listener) {
		this.listener = listener;
	}

	public interface onSegmentViewClickListener {
		public void onSegmentViewClick(View v, int position);
	}
}
