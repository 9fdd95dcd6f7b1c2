/*
 * Handles the second registration step. It takes the mobile number and code passed in by
 * RegisterActivity, checks the password length and confirmation, and posts a Register request. On
 * result code 1 it swaps the form for a message view. After two seconds it opens LoginActivity
 * with FLAG_ACTIVITY_CLEAR_TOP; any other result shows a failure toast.
 */
package com.tortenix.family.app.activity;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.wutl.common.http.HttpCallBack;
import com.tortenix.common.api.ZrqRequest;
import com.tortenix.common.bean.ResultBean;
import com.tortenix.common.utils.JsonUtil;
import com.tortenix.common.utils.WLog;
import com.tortenix.family.R;
import com.tortenix.family.app.AppContext;
import com.tortenix.family.app.base.BaseActivity;

public class RegisterPwdActivity extends BaseActivity {
    private String mobile;
    private EditText et_pwd, et_affirm_pwd;

    private LinearLayout ll_register_pwd;
    private TextView tv_after_register;

    @Override
    protected int getLayoutId() {
        return R.layout.aty_register_pwd;
    }

    @Override
    public void initView() {
        setActionBarTitle("注册");

        // getExtras is dereferenced directly, so this activity must be started with a Bundle, as
        // RegisterActivity does.
        mobile = getIntent().getExtras().getString("mobile");

        et_pwd = (EditText) findViewById(R.id.et_pwd);
        et_affirm_pwd = (EditText) findViewById(R.id.et_affirm_pwd);
        ll_register_pwd = (LinearLayout) findViewById(R.id.ll_register_pwd);
        tv_after_register = (TextView) findViewById(R.id.tv_after_register);

        findViewById(R.id.btn_save).setOnClickListener(this);
    }

    @Override
    public void initData() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_save:
                // The bounds are inclusive on the raw text: lengths 4 to 17 pass, while 3 or 18
                // are rejected.
                if (et_pwd.getText().length() < 4 || et_pwd.getText().length() > 17) {
                    Toast.makeText(this, "输入的密码长度不对", Toast.LENGTH_SHORT).show();
                } else {
                    // The comparison is exact and case-sensitive, so a trailing space in either
                    // field causes a mismatch.
                    if (!et_pwd.getText().toString().equals(et_affirm_pwd.getText().toString())) {
                        Toast.makeText(this, "两次输入的密码不一致", Toast.LENGTH_SHORT).show();
                    } else {
                        register();
                    }
                }
                break;
        }
    }


    private void register() {
        ZrqRequest request = new ZrqRequest(AppContext.get("key_api_server", "https://api.family-app.example/api/apiFamily/"), "Register");
        request.put("loginName", mobile);
        request.put("password", et_pwd.getText().toString());
        // The code is read from the launching intent's extras at request time rather than kept in
        // a field.
        request.put("code", getIntent().getExtras().getString("code"));

        httpUtil.post(request, new HttpCallBack() {
            @Override
            public void onFailure(int errorNo, String strMsg) {
                super.onFailure(errorNo, strMsg);
                WLog.log("api", "register failed:" + strMsg);
                Toast.makeText(RegisterPwdActivity.this, "网络异常", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onSuccess(String t) {
                super.onSuccess(t);
                WLog.log("api", "register success:" + t);
                // A result code of 1 is treated as successful registration; every other value
                // falls through to the failure toast.
                ResultBean result = JsonUtil.parseJsonObject(t);

                if (result.getResultCode() == 1) {
                    // Hiding the form and showing the post-registration text keeps the message on
                    // screen during the delay.
                    ll_register_pwd.setVisibility(View.GONE);
                    tv_after_register.setVisibility(View.VISIBLE);
                    // The two-second wait runs on a worker thread, so the main thread is not
                    // blocked while the message shows.
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                Thread.sleep(2000);
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            }
                            Intent intent = new Intent(RegisterPwdActivity.this, LoginActivity.class);
                            // If LoginActivity is already in the task, CLEAR_TOP removes the
                            // activities above it, including both registration screens.
                            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            startActivity(intent);

                        }
                    }).start();

                } else {
                    // A failed registration leaves the form in place so the user can submit again.
                    Toast.makeText(RegisterPwdActivity.this, "注册失败", Toast.LENGTH_SHORT).show();
                }


            }
        });

    }
}
