/*
 * Draws a 270-degree arc with a value text centred inside it; showState picks the colour of both
 * from STATE_COLORS. state is only stored and read back, and drawing uses showState alone.
 */
package com.tortenix.common.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

/**
 * 圆弧数值控件：数值居中显示，圆弧颜色表示状态（0 未录入，1 偏低，2 正常，3 偏高）
 */
public class ArcValueView extends View {

	/**
	 * Indexed by showState, so showState must be 0-3.
	 */
	private static final int[] STATE_COLORS = { Color.parseColor("#CCCCCC"), Color.parseColor("#68CAF7"),
			Color.parseColor("#90E065"), Color.parseColor("#F25A5A") };

	private String text = "";
	private int showState = 0;
	private int state = 0;
	private Paint arcPaint;
	private Paint textPaint;
	private RectF oval = new RectF();

	public ArcValueView(Context context) {
		this(context, null);
	}

	public ArcValueView(Context context, AttributeSet attrs) {
		super(context, attrs);
		arcPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		arcPaint.setStyle(Paint.Style.STROKE);
		arcPaint.setStrokeCap(Paint.Cap.ROUND);
		textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		textPaint.setTextAlign(Paint.Align.CENTER);
	}

	public void setText(String text) {
		this.text = text;
		invalidate();
	}

	public void setShowState(int showState) {
		this.showState = showState;
		invalidate();
	}

	public void setState(int state) {
		// Unlike the other two setters, this one does not redraw.
		this.state = state;
	}

	public int getState() {
		return state;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// The default size is 180dp; resolveSize keeps an exact size and caps the default at an
		// AT_MOST limit.
		int def = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 180, getResources().getDisplayMetrics());
		setMeasuredDimension(resolveSize(def, widthMeasureSpec), resolveSize(def, heightMeasureSpec));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		int size = Math.min(getWidth(), getHeight());
		float stroke = size / 14f;
		float cx = getWidth() / 2f;
		float cy = getHeight() / 2f;
		// The radius leaves half a stroke inside the square: size 280 gives a stroke of 20 and a
		// radius of 130, so the outer edge reaches 140.
		float radius = (size - stroke) / 2f;
		oval.set(cx - radius, cy - radius, cx + radius, cy + radius);
		arcPaint.setStrokeWidth(stroke);
		arcPaint.setColor(STATE_COLORS[showState]);
		// Starting at 135 degrees and sweeping 270 clockwise runs from lower left over the top to
		// lower right, leaving the bottom quarter open.
		canvas.drawArc(oval, 135, 270, false, arcPaint);
		textPaint.setColor(showState == 0 ? Color.parseColor("#999999") : STATE_COLORS[showState]);
		textPaint.setTextSize(size / 4f);
		Paint.FontMetrics fm = textPaint.getFontMetrics();
		// Ascent is negative, so shifting the baseline by half of ascent plus descent centres the
		// glyphs vertically on cy.
		canvas.drawText(text, cx, cy - (fm.ascent + fm.descent) / 2f, textPaint);
	}
}
