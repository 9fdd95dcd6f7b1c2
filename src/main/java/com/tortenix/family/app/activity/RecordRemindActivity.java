/*
 * Screen that only supplies the aty_record_remind layout; its view and data setup methods do
 * nothing.
 */
package com.tortenix.family.app.activity;

import com.tortenix.family.R;
import com.tortenix.family.app.base.BaseActivity;

/**
 * 事项提醒
 *
 */
public class RecordRemindActivity extends BaseActivity{
    @Override
    protected int getLayoutId() {
        return R.layout.aty_record_remind;
    }

    @Override
    public void initView() {

    }

    @Override
    public void initData() {

    }
}
