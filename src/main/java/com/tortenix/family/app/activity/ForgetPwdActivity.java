/*
 * Sends a phone number to the server's "ForgetPwd" action so a new password can be delivered, and
 * reports each outcome with a short toast. The send button goes through onClick to sendMobile.
 * That method checks the field is non-empty, posts the request through the inherited httpUtil, and
 * reads the reply's result code in the callback.
 */
package com.tortenix.family.app.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.wutl.common.http.HttpCallBack;
import com.wutl.common.utils.StringUtils;
import com.tortenix.common.api.ZrqRequest;
import com.tortenix.common.bean.ResultBean;
import com.tortenix.common.utils.JsonUtil;
import com.tortenix.family.R;
import com.tortenix.family.app.base.BaseActivity;

public class ForgetPwdActivity extends BaseActivity {

	/**
	 * Phone-number input bound in initView; sendMobile reads its text twice, once for the empty
	 * check and once for the request body.
	 */
	private EditText etMobiel;

	@Override
	protected int getLayoutId() {
		return R.layout.aty_forget_pwd;
	}

	@Override
	public void initView() {
		setActionBarTitle("忘记密码");
		etMobiel = (EditText) findViewById(R.id.et_mobile);
		// The activity itself is the click listener, so onClick has to dispatch by view id.
		findViewById(R.id.btn_send).setOnClickListener(this);
	}

	@Override
	public void initData() {

	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.btn_send) {
			sendMobile();
		}
	}

	private void sendMobile() {
		// Only an empty string is rejected here; the number is not trimmed or format-checked
		// before it is sent.
		if (StringUtils.isEmpty(etMobiel.getText().toString())) {
			Toast.makeText(this, "请输入手机号码", Toast.LENGTH_SHORT).show();
		} else {
			ZrqRequest request = new ZrqRequest("ForgetPwd");
			request.put("Mobile", etMobiel.getText().toString());
			httpUtil.post(request, new HttpCallBack() {
				@Override
				public void onSuccess(String t) {
					super.onSuccess(t);
					ResultBean result = JsonUtil.parseJsonObject(t);
					// A result code of 1 means success. Any other code shows the server's "Msg"
					// entry, or a generic retry prompt when that entry is empty.
					if (result.getResultCode() == 1) {
						Toast.makeText(ForgetPwdActivity.this, "新密码已发送至您的手机，请注意查收",
								Toast.LENGTH_SHORT).show();
					} else {
						String msg = result.getData().get("Msg");
						if (StringUtils.isEmpty(msg)) {
							Toast.makeText(ForgetPwdActivity.this, "发送新密码失败，请重试",
									Toast.LENGTH_SHORT).show();
						} else {
							Toast.makeText(ForgetPwdActivity.this, msg,
									Toast.LENGTH_SHORT).show();
						}
					}
				}

				@Override
				public void onFailure(int errorNo, String strMsg) {
					super.onFailure(errorNo, strMsg);
					// Every transport failure shows the same network-error toast, whatever errorNo
					// holds.
					Toast.makeText(ForgetPwdActivity.this, "网络异常",
							Toast.LENGTH_SHORT).show();
				}
			});
		}

	}

}
