/*
 * Maps an animation fraction to a value that runs past the end value and then settles back onto
 * it.
 */
package com.tortenix.family.app.widget;

import android.animation.TypeEvaluator;

/**
 * 回弹效果的估值器（back out 缓动：先越过终点再回落）
 */
public class KickBackAnimator implements TypeEvaluator<Float> {

	private final float s = 1.70158f;
	private float mDuration = 0f;

	public void setDuration(float duration) {
		mDuration = duration;
	}

	@Override
	public Float evaluate(float fraction, Float startValue, Float endValue) {
		// t/d equals fraction, so with a nonzero duration the curve depends only on fraction. At
		// fraction 1 the result is exactly endValue, and at fraction 0 it is exactly startValue.
		float t = mDuration * fraction;
		float b = startValue.floatValue();
		float c = endValue.floatValue() - startValue.floatValue();
		float d = mDuration;
		return calculate(t, b, c, d);
	}

	private Float calculate(float t, float b, float c, float d) {
		// For an animation from 0 to 1 at fraction 0.8, t becomes -0.2, which gives 1 + 0.04 ×
		// 1.1613 ≈ 1.046, an overshoot of about 4.6%.
		return c * ((t = t / d - 1) * t * ((s + 1) * t + s) + 1) + b;
	}
}
