/*
 * Main screen. It places a PatientFragment in its content area and turns each toolbar menu item
 * into a jump to another activity, passing extras only where the target needs them.
 */
package com.tortenix.family.app.activity;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;

import com.google.gson.Gson;
import com.tortenix.common.bean.PatientInfoBean;
import com.tortenix.common.utils.IntentUtil;
import com.tortenix.family.R;
import com.tortenix.family.app.AppContext;
import com.tortenix.family.app.base.BaseActivity;
import com.tortenix.family.app.fragment.PatientFragment;

/**
 * 主界面：成员和会话，菜单进入各个功能
 */
public class MainActivity extends BaseActivity {

	@Override
	protected int getLayoutId() {
		return R.layout.aty_main;
	}

	@Override
	protected int getActionBarTitle() {
		return R.string.app_name;
	}

	@Override
	public void initView() {
		getSupportFragmentManager().beginTransaction().add(R.id.fl_main, new PatientFragment()).commit();

		// The menu is inflated straight into the toolbar, and clicks arrive through the toolbar's
		// own listener.
		toolbar.inflateMenu(R.menu.main);
		toolbar.setOnMenuItemClickListener(new Toolbar.OnMenuItemClickListener() {
			@Override
			public boolean onMenuItemClick(MenuItem item) {
				// A fresh bundle is made per click. Only the exception, mission and basic-info
				// items fill it, so the schedule screen gets an empty one.
				Bundle bd = new Bundle();
				switch (item.getItemId()) {
				case R.id.item_user_info:
					IntentUtil.gotoActivity(MainActivity.this, UserInfoActivity.class);
					return true;
				case R.id.item_modify_pwd:
					IntentUtil.gotoActivity(MainActivity.this, ModifyPwdActivity.class);
					return true;
				case R.id.item_feedback:
					IntentUtil.gotoActivity(MainActivity.this, FeedbackActivity.class);
					return true;
				case R.id.item_about:
					IntentUtil.gotoActivity(MainActivity.this, AboutActivity.class);
					return true;
				case R.id.item_remind_setting:
					IntentUtil.gotoActivity(MainActivity.this, RemindSettingActivity.class);
					return true;
				case R.id.item_record_remind:
					IntentUtil.gotoActivity(MainActivity.this, RecordRemindActivity.class);
					return true;
				case R.id.item_schedule:
					IntentUtil.gotoActivity(MainActivity.this, ScheduleListActivity.class, bd);
					return true;
				case R.id.item_exception:
					// The two list items open the same activity and differ only in the KEY_TYPE
					// value.
					bd.putInt(PatientListActivity.KEY_TYPE, PatientListActivity.TYPE_EXCEPTIOIN);
					IntentUtil.gotoActivity(MainActivity.this, PatientListActivity.class, bd);
					return true;
				case R.id.item_mission:
					bd.putInt(PatientListActivity.KEY_TYPE, PatientListActivity.TYPE_MISSIOIN);
					IntentUtil.gotoActivity(MainActivity.this, PatientListActivity.class, bd);
					return true;
				case R.id.item_basic_info:
					// Parses the JSON saved under key_manage_info. With nothing saved the input is
					// the empty string, for which Gson returns null, so the target receives a null
					// bean.
					PatientInfoBean bean = new Gson().fromJson(AppContext.get("key_manage_info", ""), PatientInfoBean.class);
					bd.putSerializable("bean", bean);
					IntentUtil.gotoActivity(MainActivity.this, PatientRecordBasicInfoActivity.class, bd);
					return true;
				}
				// Unknown items return false, leaving them for other handlers.
				return false;
			}
		});
	}

	@Override
	public void initData() {

	}
}
