/*
 * Sets up the reminder settings screen with its title and registers the drug, check and other
 * reminder rows with the activity's shared click handler, which dispatches on view id.
 */
package com.tortenix.family.app.activity;

import android.view.View;

import com.tortenix.family.R;
import com.tortenix.family.app.base.BaseActivity;

/**
* 提醒设置
*/
public class RemindSettingActivity extends BaseActivity {
    @Override
    protected int getLayoutId() {
        return R.layout.aty_remind_setting;
    }

    @Override
    public void initView() {
        setActionBarTitle("提醒设置");
        findViewById(R.id.rl_remind_drug).setOnClickListener(this);
        findViewById(R.id.rl_remind_check).setOnClickListener(this);
        findViewById(R.id.rl_remind_other).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

        }
    }

    @Override
    public void initData() {

    }
}
