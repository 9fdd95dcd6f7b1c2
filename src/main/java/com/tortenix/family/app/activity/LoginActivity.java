/*
 * Signs a family-side user in, first to the app server and then to the chat server, before opening
 * MainActivity. If the chat helper already reports a session, onBeforeSetContentLayout jumps
 * straight to MainActivity. Otherwise login validates input and posts "Login", then stores the
 * returned manager id and user id in AppContext. It then starts the contact sync and logs in to
 * chat with the reply's password. Chat success loads conversations, updates the nickname, sets the
 * login flag and push alias, and moves on.
 */
package com.tortenix.family.app.activity;

import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;

import com.easemob.EMCallBack;
import com.easemob.chat.EMChatManager;
import com.google.gson.Gson;
import com.wutl.common.http.HttpCallBack;
import com.wutl.common.utils.StringUtils;
import com.tortenix.common.api.ZrqRequest;
import com.tortenix.common.bean.PatientInfoBean;
import com.tortenix.common.bean.ResultBean;
import com.tortenix.common.utils.IntentUtil;
import com.tortenix.common.utils.JsonUtil;
import com.tortenix.common.utils.WLog;
import com.tortenix.dao.family.Member;
import com.tortenix.easemob.util.CommonUtils;
import com.tortenix.family.R;
import com.tortenix.family.app.AppContext;
import com.tortenix.family.app.base.BaseActivity;
import com.tortenix.family.app.util.MemberDBHelper;
import com.tortenix.family.easemob.chat.ZrqHXSDKHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Set;

/**
 * 登陆页面
 */
public class LoginActivity extends BaseActivity {
	/**
	 * Account and password inputs. Any change to the account clears the password, so a typed
	 * password is not carried over to a different account.
	 */
	private EditText et_account;
	private EditText et_password;
	/**
	 * Set only when an existing chat session redirects to MainActivity; onResume returns early
	 * when it is true.
	 */
	private boolean autoLogin = false;
	/**
	 * Trimmed values captured when the user submits. The chat login and its success callback reuse
	 * the username after the server reply arrives.
	 */
	private String currentUsername;
	private String currentPassword;

	@Override
	protected void onBeforeSetContentLayout() {
		super.onBeforeSetContentLayout();
		// This runs before the layout is set, so an already signed-in user leaves without the
		// login views being built.
		if (ZrqHXSDKHelper.getInstance().isLogined()) {
			autoLogin = true;
			startActivity(new Intent(LoginActivity.this, MainActivity.class));
			finish();
		}
	}

	@Override
	protected int getLayoutId() {
		return R.layout.aty_login;
	}

	@Override
	protected boolean hasActionBar() {
		return false;
	}

	@Override
	public void initView() {
		et_account = (EditText) findViewById(R.id.username);
		et_password = (EditText) findViewById(R.id.password);
		et_account.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				// This fires on every change, including the setText below that restores the saved
				// user name.
				et_password.setText("");
			}
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {

			}
		});
		// Prefills the account field with the last user name saved in AppContext.
		if (!StringUtils.isEmpty(AppContext.getInstance().getUserName())) {
			et_account.setText(AppContext.getInstance().getUserName());
		}
		findViewById(R.id.btn_login).setOnClickListener(this);
		findViewById(R.id.btn_forget_pwd).setOnClickListener(this);
		findViewById(R.id.btn_register).setOnClickListener(this);
	}

	@Override
	public void initData() {

	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		switch (id) {
		case R.id.btn_login:
			login();
			break;
		case R.id.btn_register:
			IntentUtil.gotoActivity(LoginActivity.this, RegisterActivity.class);
			break;
		case R.id.btn_forget_pwd:
			IntentUtil.gotoActivity(LoginActivity.this, ForgetPwdActivity.class);
			break;
		default:
			break;
		}
	}

	public void login() {
		// The checks run in order: network, then username, then password. The first one that fails
		// shows its toast and returns before the wait dialog appears.
		if (!CommonUtils.isNetWorkConnected(this)) {
			Toast.makeText(this, R.string.network_isnot_available,
					Toast.LENGTH_SHORT).show();
			return;
		}
		currentUsername = et_account.getText().toString().trim();
		currentPassword = et_password.getText().toString().trim();

		if (TextUtils.isEmpty(currentUsername)) {
			Toast.makeText(this, R.string.User_name_cannot_be_empty,
					Toast.LENGTH_SHORT).show();
			return;
		}
		if (TextUtils.isEmpty(currentPassword)) {
			Toast.makeText(this, R.string.Password_cannot_be_empty,
					Toast.LENGTH_SHORT).show();
			return;
		}

		showWaitDialog();
		// The server base is read from the "key_api_server" setting, with a built-in fallback when
		// it is unset.
		ZrqRequest request = new ZrqRequest(AppContext.get("key_api_server", "https://api.health-service.example/api/apiFamily/"),"Login");
		request.put("loginName", currentUsername);
		request.put("password", currentPassword);
		httpUtil.post(request, new HttpCallBack() {
			@Override
			public void onFailure(int errorNo, String strMsg) {
				super.onFailure(errorNo, strMsg);
				WLog.log("api", "login failed:" + strMsg);
				hideWaitDialog();
				Toast.makeText(getApplicationContext(), "登录失败",
						Toast.LENGTH_SHORT).show();
			}

			@Override
			public void onSuccess(String t) {
				super.onSuccess(t);
				WLog.log("api", "success");
				final ResultBean bean = JsonUtil.parseJsonObject(t);
				if (bean.getResultCode() == 1) { //登录成功
					// The chat password comes from the server reply, not from the typed password,
					// and it is this value that is saved to AppContext after chat login.
					final String hxPwd = bean.getData().get("password");
					String id = bean.getData().get("ID");
					//保存获取到的管理者id和userId
					AppContext.set("key_mamage_id", id);
					// Both ids are stored before initializeContacts, because the contact requests
					// read "key_mamage_id" from AppContext.
					AppContext.set("key_userid",bean.getData().get("UserID"));
					//登录成功后初始化联系人列表：
					initializeContacts();
					// 调用sdk登陆方法登陆聊天服务器
					EMChatManager.getInstance().login(currentUsername,  hxPwd, new EMCallBack() {
						@Override
						public void onSuccess() {
							// 登陆成功，保存用户名密码
							AppContext.getInstance().setUserName(currentUsername);
							AppContext.getInstance().setPassword(hxPwd);
							// If loading conversations throws, the session is logged out, a
							// failure toast is shown, and MainActivity is not opened.
							try {
								//加载所有会话到内存
								EMChatManager.getInstance().loadAllConversations();
								
							} catch (Exception e) {
								e.printStackTrace();
								// 加载会话失败，不让进入主页面
								runOnUiThread(new Runnable() {
									public void run() {
										hideWaitDialog();
										AppContext.getInstance().logout(null);
										Toast.makeText(getApplicationContext(), R.string.login_failure_failed, Toast.LENGTH_LONG).show();
									}
								});
								return;
							}
							// 更新当前用户的nickname
							boolean updatenick = EMChatManager.getInstance().updateCurrentUserNick(AppContext.currentUserNick.trim());
							if (!updatenick) {
								Log.e("LoginActivity", "update current user nick fail");
							}
							// The dialog is hidden only while the activity is not already
							// finishing.
							if (!LoginActivity.this.isFinishing()){
								hideWaitDialog();
							}
							AppContext.set("KEY_HAS_LOGIN",true); //保存登陆标志
							// 设置极光推送别名
							JPushInterface.setAlias(getApplicationContext(), "d" + AppContext.get("key_mamage_id", "0"), new TagAliasCallback() {
								@Override
								public void gotResult(int code, String alias, Set<String> tags) {
									Log.e("wutl", "ResultCode :" + code + ",resson :" + alias);
								}
							});
							//跳转
							Intent intent = new Intent(LoginActivity.this, MainActivity.class);
							startActivity(intent);
							finish();
						}

						@Override
						public void onProgress(int progress, String status) {
						}

						@Override
						public void onError(final int code, final String message) {
							runOnUiThread(new Runnable() {
								public void run() {
									hideWaitDialog();
									Toast.makeText(getApplicationContext(), getString(R.string.Login_failed) + message, Toast.LENGTH_SHORT).show();
								}
							});
						}
					});
				} else {
					// For any result code other than 1, the dialog is hidden and the server's
					// message is shown, with a generic failure text when that message is empty.
					hideWaitDialog();
					String msg = bean.getMsg();
					Toast.makeText(getApplicationContext(), StringUtils.isEmpty(msg)?"登录失败":msg,
					Toast.LENGTH_SHORT).show();
				}
			}
		});
	}
	// initial contacts
	private void initializeContacts() {
		// Both requests are sent without waiting for each other; their callbacks finish in any
		// order.
		fetchFamilyMember();
		getManageInfo();
	}

	private void fetchFamilyMember() {
		//获取亲友列表
		ZrqRequest request = new ZrqRequest(AppContext.get("key_api_server", "https://api.health-service.example/api/apiFamily/"),"GetFamilyList");
		request.put("PatientID", AppContext.get("key_mamage_id","0"));
		httpUtil.post(request, new HttpCallBack() {
			@Override
			public void onFailure(int errorNo, String strMsg) {
				super.onFailure(errorNo, strMsg);
				Toast.makeText(getApplicationContext(), "获取亲友列表失败", Toast.LENGTH_SHORT).show();
			}

			@Override
			public void onSuccess(String t) {
				super.onSuccess(t);
				WLog.log("api", "fetchfamilymember success:" + t);
				ResultBean result = JsonUtil.parseJsonObject(t);
				if (result.getResultCode() == 1) {
					List<HashMap<String, String>> list = JsonUtil
							.parseJsonArray(result.getData().get("List"));
					// The local member table is cleared before the empty check, so an empty or
					// missing list leaves the table empty.
					MemberDBHelper.getInstance(LoginActivity.this).removeAll();
					if (list == null || list.size() == 0) {
						return;
					}
					List<Member> memberList = new ArrayList<Member>();
					// Each entry becomes a Member with account, name and picture blanked and
					// unread counters set to zero; getPatientInfo fills in the details later.
					for (int i = 0; i < list.size(); i++) {
						HashMap<String, String> map = list.get(i);
						Member member = new Member();
						member.setDrid(map.get("Drid"));
						member.setNickname(map.get("Nickname"));
						member.setPatientAccount("");
						member.setPatientID(map.get("PatientID"));
						member.setPatientName("");
						member.setPicturePath("");
						member.setUserID(map.get("UserID"));
						member.setUnreadException(0);
						member.setUnreadChat(0);
						memberList.add(member);
					}
					for (int i = 0; i < memberList.size(); i++) {
						// One detail request is sent per member, and rows are inserted in whatever
						// order the replies arrive.
						getPatientInfo(memberList.get(i));
					}
				}
			}
		});
	}

	private void getPatientInfo(final Member member) {
		ZrqRequest request = new ZrqRequest("GetPatientInfo");
		request.put("PatientID", member.getPatientID());
		httpUtil.post(request, new HttpCallBack() {

			@Override
			public void onSuccess(String t) {
				super.onSuccess(t);
				WLog.log("api", "getPatientInfo success:" + t);
				ResultBean result = JsonUtil.parseJsonObject(t);
				if (result.getResultCode() == 1) {
					Gson gson = new Gson();
					PatientInfoBean patientInfoBean = gson.fromJson(result.getData()
							.get("PatientInfo"), PatientInfoBean.class);

					member.setPatientName(patientInfoBean.getPatientName());
					// The account is stored lowercased, and the gender is converted from the sex
					// string with StringUtils.toInt.
					member.setPatientAccount(patientInfoBean.getPatientAccount().toLowerCase());
					member.setPicturePath(patientInfoBean.getPicturePath());
					member.setPatientGender(StringUtils.toInt(patientInfoBean.getPatientSex()));
					member.setPatientBirthday(patientInfoBean.getBirthday());
					// A reply with code 1 inserts the enriched member. A reply with any other code
					// inserts nothing, while a transport failure below still inserts the
					// list-level data.
					MemberDBHelper.getInstance(LoginActivity.this).insert(member);
				}
			}

			@Override
			public void onFailure(int errorNo, String strMsg) {
				super.onFailure(errorNo, strMsg);
				// 详情取不到时仍保存列表中的成员
				MemberDBHelper.getInstance(LoginActivity.this).insert(member);
			}
		});
	}

	private void getManageInfo() {
		ZrqRequest request = new ZrqRequest("GetPatientInfo");
		request.put("PatientID", AppContext.get("key_mamage_id","0"));
		httpUtil.post(request, new HttpCallBack() {

			@Override
			public void onSuccess(String t) {
				super.onSuccess(t);
				WLog.log("api", "getPatientInfo success:" + t);
				ResultBean result = JsonUtil.parseJsonObject(t);
				if (result.getResultCode() == 1) { //保存管理者信息
					// Saves the raw "PatientInfo" JSON string under "key_manage_info". Other
					// result codes and failures leave the earlier value in place.
					AppContext.set("key_manage_info", result.getData().get("PatientInfo"));
				}
			}

			@Override
			public void onFailure(int errorNo, String strMsg) {
				super.onFailure(errorNo, strMsg);
			}
		});
	}
	@Override
	protected void onResume() {
		super.onResume();
		if (autoLogin) {
			return;
		}
	}
}
