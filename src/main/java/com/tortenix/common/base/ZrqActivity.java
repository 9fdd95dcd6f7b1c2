/*
 * Base screen for the app's activities. In onCreate it registers itself in WActivityStack, calls
 * the onBeforeSetContentLayout hook, then sets the content view in one of two ways. With
 * hasActionBar() true, the subclass layout goes under a Toolbar whose back icon finishes the
 * screen; otherwise the layout is set directly. It then calls initView and initData, in that
 * order. One wait dialog per screen is created on first use and reused. onDestroy cancels the
 * screen's httpUtil and removes the screen from the stack before the framework teardown.
 */
package com.tortenix.common.base;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.tortenix.common.R;
import com.tortenix.common.api.HttpUtil;
import com.tortenix.common.widget.CustomProgressDialog;
import com.wutl.common.ui.WActivityStack;

/**
 * 所有界面的基类：标题栏、网络请求与等待框
 */
public abstract class ZrqActivity extends FragmentActivity implements View.OnClickListener {

	protected HttpUtil httpUtil = new HttpUtil();

	protected Toolbar toolbar;

	private CustomProgressDialog waitDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		WActivityStack.create().addActivity(this);
		// Runs before any content view exists, so subclasses can change window settings here.
		onBeforeSetContentLayout();
		if (hasActionBar()) {
			LinearLayout layout = new LinearLayout(this);
			layout.setOrientation(LinearLayout.VERTICAL);
			toolbar = new Toolbar(this);
			toolbar.setNavigationIcon(R.mipmap.actionbar_back_icon_normal);
			toolbar.setNavigationContentDescription("返回");
			toolbar.setNavigationOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					finish();
				}
			});
			// Zero means no title resource, which is the default, so the toolbar keeps no title
			// unless a subclass overrides getActionBarTitle or later calls setActionBarTitle.
			if (getActionBarTitle() != 0) {
				toolbar.setTitle(getActionBarTitle());
			}
			layout.addView(toolbar, new LinearLayout.LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
			// Attaching to the vertical layout puts the subclass layout below the toolbar.
			LayoutInflater.from(this).inflate(getLayoutId(), layout, true);
			setContentView(layout);
		} else {
			setContentView(getLayoutId());
		}
		// Both run after setContentView, so findViewById already works inside them.
		initView();
		initData();
	}

	protected abstract int getLayoutId();

	public abstract void initView();

	public abstract void initData();

	protected boolean hasActionBar() {
		return true;
	}

	protected int getActionBarTitle() {
		return 0;
	}

	protected void setActionBarTitle(String title) {
		// The toolbar is null when hasActionBar() returns false, and then this call does nothing.
		if (toolbar != null) {
			toolbar.setTitle(title);
		}
	}

	protected void onBeforeSetContentLayout() {
	}

	@Override
	public void onClick(View v) {
	}

	public void showWaitDialog() {
		// Created lazily and kept, so repeated show and hide calls reuse one dialog.
		if (waitDialog == null) {
			waitDialog = CustomProgressDialog.createDialog(this);
		}
		waitDialog.show();
	}

	public void hideWaitDialog() {
		if (waitDialog != null) {
			waitDialog.dismiss();
		}
	}

	@Override
	protected void onDestroy() {
		// Cancelled before super.onDestroy, so callbacks from pending requests are not left for a
		// destroyed screen.
		httpUtil.cancel();
		WActivityStack.create().finishActivity(this);
		super.onDestroy();
	}
}
