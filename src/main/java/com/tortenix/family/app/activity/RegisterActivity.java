/*
 * Handles the first registration step: it collects a mobile number and a verification code.
 * Tapping the obtain-code view checks the number's format, disables the view, starts a 120-second
 * countdown and posts a SendCode request. The countdown is driven by reGetRunnable, which reposts
 * itself on the handler once a second. The click handler and the runnable share reGetTime and
 * currentTime, and onDestroy removes any pending tick. Tapping save needs both fields to be
 * non-empty, then hands them to RegisterPwdActivity in a Bundle.
 */
package com.tortenix.family.app.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.wutl.common.http.HttpCallBack;
import com.wutl.common.utils.StringUtils;
import com.tortenix.common.api.ZrqRequest;
import com.tortenix.common.utils.IntentUtil;
import com.tortenix.common.utils.WLog;
import com.tortenix.family.R;
import com.tortenix.family.app.AppContext;
import com.tortenix.family.app.base.BaseActivity;

import java.util.regex.Pattern;

/**
* 注册页面 第一步
*/
public class RegisterActivity extends BaseActivity {

    private EditText et_phone_num, et_verify_code;
    private TextView tv_obtain_verify_code;


    /**
     * reGetTime is the starting value of the countdown. currentTime holds the seconds left;
     * reGetRunnable decrements it, and each accepted obtain-code tap resets it from reGetTime.
     */
    private int reGetTime = 120; // 重新发送倒计时 120秒
    private int currentTime = 120;
    /**
     * The handler is created while the activity is constructed on the main thread, so
     * reGetRunnable runs on the main looper and can update views directly.
     */
    private Handler handler = new Handler();


    @Override
    protected int getLayoutId() {
        return R.layout.aty_register;
    }

    @Override
    public void initView() {
        setActionBarTitle("注册");

        et_phone_num = (EditText) findViewById(R.id.et_phone_num);

        tv_obtain_verify_code = (TextView) findViewById(R.id.tv_obtain_verify_code);
        et_verify_code = (EditText) findViewById(R.id.et_verify_code);

        tv_obtain_verify_code.setOnClickListener(this);
        findViewById(R.id.btn_save).setOnClickListener(this);
    }

    @Override
    public void initData() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_obtain_verify_code:
                if (isMobile(et_phone_num.getText().toString())) {
                    // The countdown is reset before it restarts, so a tap after it expires counts
                    // a full 120 seconds again.
                    currentTime = reGetTime;
                    tv_obtain_verify_code.setBackgroundResource(R.drawable.auth_count_time_bg);
                    tv_obtain_verify_code.setTextColor(Color.WHITE);
                    tv_obtain_verify_code.setText("还有(" + reGetTime + ")秒");

                    // The view stays unclickable until the runnable counts down to zero, which
                    // blocks a second SendCode request while the countdown runs.
                    tv_obtain_verify_code.setClickable(false);
                    // The first tick is one second out, and the label already reads 120, so that
                    // tick shows 119.
                    handler.postDelayed(reGetRunnable, 1000);

                    // The countdown has already started when the request goes out, and a failed
                    // request does not stop it.
                    getVerifyCode();
                } else {
                    //手机号错误
                    Toast.makeText(this, "请输入正确的电话号码", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.btn_save:
                if (StringUtils.isEmpty(et_phone_num.getText().toString()) || StringUtils.isEmpty(et_verify_code.getText().toString())) {
                    Toast.makeText(this, "请填写验证码", Toast.LENGTH_SHORT).show();
                } else {
                    // 验证码由服务器在注册时校验
                    Bundle bd = new Bundle();
                    // These keys must match the names RegisterPwdActivity reads: "mobile" in
                    // initView and "code" in register.
                    bd.putString("mobile", et_phone_num.getText().toString());
                    bd.putString("code", et_verify_code.getText().toString());
                    IntentUtil.gotoActivity(this, RegisterPwdActivity.class, bd);
                }
                break;
        }
    }

    /**
     * 判断手机格式是否正确
     */
    private boolean isMobile(String mobile) {
        // A null or empty input returns false without running the pattern.
        boolean flag = false;
        if (!StringUtils.isEmpty(mobile)) {
            // 验证手机号
            Pattern phone = Pattern.compile("^(1[0-9][0-9])\\d{8}$");
            // The pattern accepts exactly 11 digits that start with 1. For example, "13812345678"
            // matches, while a 10-digit number or one starting with 2 does not.
            flag = phone.matcher(mobile).matches();
        }
        return flag;
    }


    // 一秒Runnable
    private Runnable reGetRunnable = new Runnable() {

        @Override
        public void run() {
            // The decrement happens before the check, so a countdown from 120 takes 120 ticks.
            // When currentTime goes from 1 to 0, the resend branch runs.
            currentTime = currentTime - 1;
            if (currentTime <= 0) {
                //重新获取验证码
                tv_obtain_verify_code.setBackgroundResource(R.drawable.auth_resend_bg);
                tv_obtain_verify_code.setText("重新发送");
                tv_obtain_verify_code.setClickable(true);
                // This branch does not repost, so the chain of ticks ends here. Removing callbacks
                // also clears any copy that is still queued.
                handler.removeCallbacks(reGetRunnable);
            } else {
                //更新UI 重新发送 倒计时
                tv_obtain_verify_code.setText("还有(" + currentTime + ")秒");
                // The tap is kept disabled on each tick while time remains.
                tv_obtain_verify_code.setClickable(false);
                handler.postDelayed(reGetRunnable, 1000);
            }

        }
    };

    private void getVerifyCode() {
        // The base address is read from the stored "key_api_server" setting, with a built-in
        // default, and the action is SendCode.
        ZrqRequest request = new ZrqRequest(AppContext.get("key_api_server", "https://api.family-app.example/api/apiFamily/"), "SendCode");
        request.put("Mobile", et_phone_num.getText().toString());

        httpUtil.post(request, new HttpCallBack() {
            @Override
            public void onSuccess(String t) {
                super.onSuccess(t);
                // Only the arrival of the response is logged; its body is not parsed and its
                // result code is not checked.
                WLog.log("verifyCode response received");
            }

            @Override
            public void onFailure(int errorNo, String strMsg) {
                super.onFailure(errorNo, strMsg);
                Toast.makeText(RegisterActivity.this, "验证码发送失败", Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    protected void onDestroy() {
        // The pending tick is removed before the activity is torn down, so the runnable never
        // updates views of a destroyed activity.
        handler.removeCallbacks(reGetRunnable);
        super.onDestroy();
    }
}
