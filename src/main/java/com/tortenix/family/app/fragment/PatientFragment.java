/*
 * Patient screen that switches a shared container between a chat-history list and a contact list,
 * and lets the user toggle a busy flag. A SegmentView picks the tab, and switchView creates each
 * child on first use and afterwards only hides and shows it, so both keep their state. An
 * "action_latest_chat" broadcast, registered in initView and unregistered in onDestroy, forces the
 * first tab. The busy flag lives in AppContext under "key_busy_state" and is flipped through a
 * confirm dialog.
 */
package com.tortenix.family.app.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import com.tortenix.common.dialog.CommonDialog;
import com.tortenix.common.widget.SegmentView;
import com.tortenix.family.R;
import com.tortenix.family.app.AppContext;
import com.tortenix.family.app.base.BaseFragment;

/**
 * 我的患者界面
 *
 */
public class PatientFragment extends BaseFragment {
	
	public static PatientFragment fragment;
	
	/**
	 * Both children stay null until their tab is first chosen, then are added once and reused
	 * through show and hide.
	 */
	private ChatAllHistoryFragment chatAllHistoryFragment;
	
	private ContactlistFragment contactlistFragment;

	/**
	 * The activity's manager, not a child manager, so the children are added to the activity's
	 * R.id.realcontent container.
	 */
	private FragmentManager fragmentManager;
	
	private SegmentView seg_patient;
	
	/**
	 * Moves both the segment highlight and the content to index 0, keeping the two in step.
	 */
	private BroadcastReceiver latestChatReceiver = new BroadcastReceiver() {
		
		@Override
		public void onReceive(Context context, Intent intent) {
			if(intent.getAction().equalsIgnoreCase("action_latest_chat")) {
				seg_patient.setSelectedAtIndex(0);
				switchView(0);
			}
		}
	};
	
	
	@Override
	public int getLayoutId() {
		return R.layout.frg_main_patient;
	}

	@Override
	public void initView(View view) {
		// 获取fragmentManager
		fragmentManager = getActivity().getSupportFragmentManager();
		seg_patient = (SegmentView) view_parent.findViewById(R.id.seg_patient);
		view_parent.findViewById(R.id.layout_avoid_disturb).setOnClickListener(this);
		
		seg_patient.setOnSegmentViewClickListener(new SegmentView.onSegmentViewClickListener() {
			
			@Override
			public void onSegmentViewClick(View v, int position) {
				switchView(position);
			}
		});
		
		switchView(0);
		
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("action_latest_chat");
		// Registered on the activity, so onDestroy must unregister it with the same activity.
		getActivity().registerReceiver(latestChatReceiver, intentFilter);
	}

	@Override
	public void initData() {

	}
	
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.layout_avoid_disturb:
			final boolean busy_state = AppContext.get("key_busy_state", false);
			CommonDialog dlg = new CommonDialog(getActivity());
			// The title names the state being switched to: a stored true shows "空闲", a stored
			// false shows "忙碌".
			dlg.setTitle("切换状态:" + (busy_state ? "空闲" : "忙碌"));
			dlg.setMessage(busy_state ? "新消息将正常提示" : "新消息将静音,同时提醒患者您当前忙碌");
			
			dlg.setNegativeButton("取消", new DialogInterface.OnClickListener() {
				
				@Override
				public void onClick(DialogInterface dialog, int which) {
					dialog.dismiss();
				}
			});
			dlg.setPositiveButton("确定", new DialogInterface.OnClickListener() {
				
				@Override
				public void onClick(DialogInterface dialog, int which) {
					// Writes the opposite of the value read when the dialog opened; it is not read
					// again on confirm.
					AppContext.set("key_busy_state", !busy_state);
					dialog.dismiss();
				}
			});
			dlg.show();
			break;
		}
	}

	/**
	 * Hides every existing child first so only the chosen one shows; an index other than 0 or 1
	 * commits with both hidden.
	 */
	private void switchView(int index) {
		// 取得fragment的事务
		FragmentTransaction transaction = fragmentManager.beginTransaction();
		// 隐藏所有碎片
		hideFragment(transaction);

		switch (index) {
		case 0:
			if (chatAllHistoryFragment == null) {
				chatAllHistoryFragment = new ChatAllHistoryFragment();
				transaction.add(R.id.realcontent, chatAllHistoryFragment);
			} else {
				transaction.show(chatAllHistoryFragment);
			}
			break;
		case 1:
			if (contactlistFragment == null) {
				contactlistFragment = new ContactlistFragment();
				transaction.add(R.id.realcontent, contactlistFragment);
			} else {
				transaction.show(contactlistFragment);
			}
			break;
		}
		transaction.commit();
	}

	private void hideFragment(FragmentTransaction transaction) {
		if (chatAllHistoryFragment != null) {
			transaction.hide(chatAllHistoryFragment);
		}
		if (contactlistFragment != null) {
			transaction.hide(contactlistFragment);
		}
	}
	

	@Override
	public void onDestroy() {
		super.onDestroy();
		getActivity().unregisterReceiver(latestChatReceiver);
	}

}
