/*
 * Implemented by a host Activity; PagerSlidingTabStrip calls it when the selected tab is tapped
 * again.
 */
package com.tortenix.common.interf;

/**
 * 再次点击当前标签时通知页面
 */
public interface OnTabReselectListener {
	void onTabReselect();
}
