/*
 * Shows the about screen: the app's version name and two tappable rows handled in onClick. The
 * official-website row opens the system browser (ACTION_VIEW) at one of two fixed pages, picked by
 * the build's APP_KEY; the disclaimer row is matched but has no action.
 */
package com.tortenix.family.app.activity;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import com.wutl.common.utils.SystemTool;
import com.tortenix.family.BuildConfig;
import com.tortenix.family.R;
import com.tortenix.family.app.base.BaseActivity;

/**
 * 关于
 */
public class AboutActivity extends BaseActivity {

    private TextView tv_app_version;

    @Override
    protected int getLayoutId() {

        return R.layout.aty_about;
    }

    @Override
    protected int getActionBarTitle() {

        return R.string.mine_about;
    }

    /**
     * Registers this activity as the click listener for both rows, so every tap goes to onClick
     * below.
     */
    public void initView() {

        tv_app_version = (TextView) findViewById(R.id.tv_app_version);

        tv_app_version.setText(SystemTool.getAppVersionName(this));

        findViewById(R.id.rl_disclaimer).setOnClickListener(this);

        findViewById(R.id.rl_offical_website).setOnClickListener(this);

    }

    public void initData() {

    }

    public void onClick(View v) {

        switch (v.getId()) {
        case R.id.rl_offical_website:
            Uri uri;
            // With the BuildConfig shown, APP_KEY is "10003", so the first page is chosen; any
            // other key gets the second.
            if(BuildConfig.APP_KEY.equalsIgnoreCase("10003")){
                uri = Uri.parse("http://www.family-care.example/");
            }else{
                uri = Uri.parse("http://admin.family-care.example/");

            }
            Intent it = new Intent(Intent.ACTION_VIEW, uri);
            startActivity(it);
            break;
        case R.id.rl_disclaimer:

            break;
        default:
            break;
        }
    }

}
