/*
 * Base fragment that builds its view through a fixed sequence of subclass hooks, gives each
 * fragment its own HttpUtil, and forwards wait-dialog calls to the host activity.
 */
package com.tortenix.common.base;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.tortenix.common.api.HttpUtil;

/**
 * 所有碎片的基类：网络请求与宿主界面的等待框
 */
public abstract class ZrqFragment extends Fragment implements View.OnClickListener {

	protected HttpUtil httpUtil = new HttpUtil();

	protected View view_parent;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// This hook runs before inflation; then initView receives the inflated root before
		// initData runs, so data loading can already reach the views.
		onBeforeInflaterView();
		// Passing false leaves the attaching to the fragment manager; the container only supplies
		// layout parameters.
		view_parent = inflater.inflate(getLayoutId(), container, false);
		initView(view_parent);
		initData();
		return view_parent;
	}

	public abstract int getLayoutId();

	public abstract void initView(View view);

	public abstract void initData();

	public void onBeforeInflaterView() {
	}

	@Override
	public void onClick(View v) {
	}

	public void showWaitDialog() {
		// Does nothing when the host is not a ZrqActivity.
		if (getActivity() instanceof ZrqActivity) {
			((ZrqActivity) getActivity()).showWaitDialog();
		}
	}

	public void hideWaitDialog() {
		if (getActivity() instanceof ZrqActivity) {
			((ZrqActivity) getActivity()).hideWaitDialog();
		}
	}

	@Override
	public void onDestroy() {
		// Cancels this fragment's requests before the fragment is destroyed.
		httpUtil.cancel();
		super.onDestroy();
	}
}
