/*
 * A scrollable tab row bound to a ViewPager. setViewPager builds one text tab per adapter page.
 * The strip is registered as the pager's page listener, so it moves an underline with the scroll,
 * recentres the current tab and recolours the selected one. currentPosition and
 * currentPositionOffset carry the scroll state from the listener callbacks into onDraw. Tapping
 * the already selected tab notifies the host context if it implements OnTabReselectListener.
 */
package com.tortenix.common.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tortenix.common.interf.OnTabReselectListener;

/**
 * ViewPager的标签栏：每页一个标签，点击切换页面，再次点击当前标签通知宿主
 */
public class PagerSlidingTabStrip extends HorizontalScrollView implements ViewPager.OnPageChangeListener {

	private static final int COLOR_SELECTED = Color.parseColor("#3F9FE0");
	private static final int COLOR_NORMAL = Color.parseColor("#666666");

	private LinearLayout tabsContainer;
	private ViewPager pager;
	private int currentPosition = 0;
	private float currentPositionOffset = 0f;
	private int indicatorHeight;
	private int tabPadding;
	private Paint rectPaint;

	public PagerSlidingTabStrip(Context context) {
		this(context, null);
	}

	public PagerSlidingTabStrip(Context context, AttributeSet attrs) {
		super(context, attrs);
		// fillViewport stretches the container when the tabs are narrower than the strip, and
		// setWillNotDraw(false) lets onDraw paint the indicator.
		setFillViewport(true);
		setWillNotDraw(false);
		setHorizontalScrollBarEnabled(false);

		tabsContainer = new LinearLayout(context);
		tabsContainer.setOrientation(LinearLayout.HORIZONTAL);
		tabsContainer.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		addView(tabsContainer);

		indicatorHeight = dp(3);
		tabPadding = dp(16);
		rectPaint = new Paint();
		rectPaint.setAntiAlias(true);
		rectPaint.setColor(COLOR_SELECTED);
	}

	public void setViewPager(ViewPager pager) {
		this.pager = pager;
		// This replaces any page change listener already set on the pager, and the pager needs its
		// adapter before this call.
		pager.setOnPageChangeListener(this);
		tabsContainer.removeAllViews();
		int count = pager.getAdapter().getCount();
		for (int i = 0; i < count; i++) {
			addTab(i, pager.getAdapter().getPageTitle(i));
		}
		currentPosition = pager.getCurrentItem();
		updateTabStyles();
	}

	private void addTab(final int position, CharSequence title) {
		TextView tab = new TextView(getContext());
		tab.setText(title);
		tab.setGravity(Gravity.CENTER);
		tab.setSingleLine();
		tab.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
		tab.setPadding(tabPadding, 0, tabPadding, 0);
		tab.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if (pager.getCurrentItem() == position) {
					if (getContext() instanceof OnTabReselectListener) {
						((OnTabReselectListener) getContext()).onTabReselect();
					}
				} else {
					pager.setCurrentItem(position);
				}
			}
		});
		// WRAP_CONTENT with weight 1 shares any spare width equally among the tabs, while wider
		// content just scrolls.
		tabsContainer.addView(tab, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT, 1.0f));
	}

	private void updateTabStyles() {
		int selected = pager.getCurrentItem();
		for (int i = 0; i < tabsContainer.getChildCount(); i++) {
			TextView tab = (TextView) tabsContainer.getChildAt(i);
			tab.setTextColor(i == selected ? COLOR_SELECTED : COLOR_NORMAL);
		}
	}

	private void scrollToChild(int position, float offset) {
		View tab = tabsContainer.getChildAt(position);
		if (tab == null) {
			return;
		}
		// Centres the tab: with left 300, width 100, offset 0.5 and strip width 400, scrollX is
		// 300 + 50 - 150 = 200, and HorizontalScrollView clamps it to the scroll range.
		int scrollX = tab.getLeft() + (int) (offset * tab.getWidth()) - (getWidth() - tab.getWidth()) / 2;
		scrollTo(scrollX, 0);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		View currentTab = tabsContainer.getChildAt(currentPosition);
		if (currentTab == null) {
			return;
		}
		float left = currentTab.getLeft();
		float right = currentTab.getRight();
		View nextTab = tabsContainer.getChildAt(currentPosition + 1);
		if (currentPositionOffset > 0f && nextTab != null) {
			// Interpolates toward the next tab: a current tab at 0-100, a next tab at 100-220 and
			// an offset of 0.25 give an underline from 25 to 130.
			left = currentPositionOffset * nextTab.getLeft() + (1f - currentPositionOffset) * left;
			right = currentPositionOffset * nextTab.getRight() + (1f - currentPositionOffset) * right;
		}
		int height = getHeight();
		canvas.drawRect(left, height - indicatorHeight, right, height, rectPaint);
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		// position is the page at the left of the visible scroll, and positionOffset runs from 0
		// to 1 toward the next page.
		currentPosition = position;
		currentPositionOffset = positionOffset;
		scrollToChild(position, positionOffset);
		invalidate();
	}

	@Override
	public void onPageSelected(int position) {
		updateTabStyles();
	}

	@Override
	public void onPageScrollStateChanged(int state) {
		// When scrolling stops, the state snaps to the selected page with no offset, so the
		// underline and the scroll rest on a whole tab.
		if (state == ViewPager.SCROLL_STATE_IDLE) {
			currentPosition = pager.getCurrentItem();
			currentPositionOffset = 0f;
			scrollToChild(currentPosition, 0f);
			invalidate();
		}
	}

	private int dp(int value) {
		return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
	}
}
