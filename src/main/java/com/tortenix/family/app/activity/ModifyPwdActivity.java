/*
 * Lets the signed-in user change their password. Clicking submit runs modifyPwd, which needs all
 * three fields filled and the new password equal to its confirmation. updatePwd then posts the old
 * and new passwords with the manager id and user id saved in AppContext at login. The reply's
 * result code chooses between the success and failure toasts, and the fields keep their text
 * either way.
 */
package com.tortenix.family.app.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.wutl.common.http.HttpCallBack;
import com.wutl.common.utils.StringUtils;
import com.tortenix.common.api.ZrqRequest;
import com.tortenix.common.bean.ResultBean;
import com.tortenix.common.utils.JsonUtil;
import com.tortenix.common.utils.WLog;
import com.tortenix.family.R;
import com.tortenix.family.app.AppContext;
import com.tortenix.family.app.base.BaseActivity;

public class ModifyPwdActivity extends BaseActivity {

	private EditText et_old_pwd;
	private EditText et_new_pwd;
	private EditText et_affirm_pwd;
	/**
	 * Kept as a field only so that initView can attach the click listener to it.
	 */
	private Button btn_submit;
	@Override
	protected int getLayoutId() {
		return R.layout.aty_modify_pwd;
	}

	@Override
	public void initView() {
		setActionBarTitle("修改密码");
		et_old_pwd = (EditText) findViewById(R.id.et_old_pwd);
		et_new_pwd = (EditText) findViewById(R.id.et_new_pwd);
		et_affirm_pwd = (EditText) findViewById(R.id.et_affirm_pwd);
		btn_submit = (Button) findViewById(R.id.btn_submit);
		btn_submit.setOnClickListener(this);
	}

	@Override
	public void initData() {

	}

	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.btn_submit:
			modifyPwd();
			break;
		default:break;
		}
	}

	private void modifyPwd(){
		// Emptiness is checked on the raw, untrimmed text, so input made only of spaces passes
		// this check.
		if(StringUtils.isEmpty(et_old_pwd.getText().toString())||StringUtils.isEmpty(et_new_pwd.getText().toString())||StringUtils.isEmpty(et_affirm_pwd.getText().toString())){
			Toast.makeText(this, "请将信息补充完整",Toast.LENGTH_SHORT).show();
			return;
		}
		// The new password and its confirmation must match exactly, case-sensitive and untrimmed;
		// for example, "abc" and "abc " count as different.
		if(!et_new_pwd.getText().toString().equals(et_affirm_pwd.getText().toString())){
			Toast.makeText(this, "两次输入的密码不一致", Toast.LENGTH_SHORT).show();
			return;
		}
		updatePwd();
	}
	
	private void updatePwd(){
		ZrqRequest request = new ZrqRequest("UpdatePwd");
		// Both ids fall back to "0" when nothing was saved, and the request is still sent.
		request.put("id", AppContext.get("key_mamage_id","0"));
		request.put("userID", AppContext.get("key_userid","0"));
		request.put("oldpwd", et_old_pwd.getText().toString());
		request.put("password", et_new_pwd.getText().toString());
		request.put("loginType","2");
		httpUtil.post(request, new HttpCallBack() {
			@Override
			public void onFailure(int errorNo, String strMsg) {
				super.onFailure(errorNo, strMsg);
				WLog.log("api", "updatePwd failure:"+strMsg);
				Toast.makeText(ModifyPwdActivity.this, "网络异常", Toast.LENGTH_SHORT).show();
			}
			@Override
			public void onSuccess(String t) {
				super.onSuccess(t);
				WLog.log("api", "updatePwd success:"+t);
				ResultBean result = JsonUtil.parseJsonObject(t);
				// Any code other than 1 shows one generic failure toast; the server's message is
				// not shown.
				if(result.getResultCode()==1){
					Toast.makeText(ModifyPwdActivity.this, "修改成功", Toast.LENGTH_SHORT).show();
				}else{
					Toast.makeText(ModifyPwdActivity.this, "修改失败", Toast.LENGTH_SHORT).show();
				}
			}
		});
	}
}
