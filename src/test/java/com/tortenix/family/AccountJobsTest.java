/*
 * Robolectric tests that drive the account screens against the back end started by AppTestCase.
 * Most tests begin with newFamily, which registers a fresh manager with password "123456" and
 * optional members. They then act through type, click, menu and choose. Synchronous checks read
 * ShadowToast directly, while answers from the server are awaited with toast or waitFor. Outcomes
 * are also checked on the back end itself through direct api calls, such as logging in with old
 * and new passwords.
 */
package com.tortenix.family;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Looper;
import android.view.View;

import com.easemob.chat.EMChatManager;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.tortenix.common.bean.PatientInfoBean;
import com.tortenix.dao.family.Member;
import com.tortenix.family.app.AppContext;
import com.tortenix.family.app.activity.*;
import com.tortenix.family.app.util.MemberDBHelper;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.net.URL;
import java.nio.file.Files;
import java.time.Duration;

/** Log in, register, forgot / change password, user info, feedback and about, through the app's screens. */
public class AccountJobsTest extends AppTestCase {

	@Test
	public void logsInSavingMembersManagerInfoAndChat() throws Exception {
		// One member is registered, so login(1) waits until exactly that member is saved locally.
		String[] ids = newFamily("儿子");
		MainActivity main = login(1);
		Member m = MemberDBHelper.getInstance(main).findByPatientId(ids[0]);
		assertEquals("儿子", m.getNickname());
		assertEquals("儿子名", m.getPatientName());
		// The key is read with the exact spelling the app stores.
		assertEquals(managerId, AppContext.get("key_mamage_id", ""));
		assertEquals(manager, new Gson().fromJson(AppContext.get("key_manage_info", ""), PatientInfoBean.class).getPatientAccount());
		assertEquals(manager, EMChatManager.getInstance().getCurrentUser());

		// A second account with no members is logged in after logout. The local store must end up
		// empty, so the first account's member does not remain.
		AppContext.getInstance().logout(null);
		newFamily();
		login(0);
		assertEquals(0, MemberDBHelper.getInstance(main).findAll().size());
	}

	@Test
	public void loginRefusesEmptyFieldsWrongPasswordAndNoNetwork() throws Exception {
		newFamily();
		LoginActivity a = Robolectric.buildActivity(LoginActivity.class).setup().get();
		// The empty username is reported before the password is checked.
		click(a, R.id.btn_login);
		assertEquals("用户名不能为空", ShadowToast.getTextOfLatestToast());
		type(a, R.id.username, manager);
		click(a, R.id.btn_login);
		assertEquals("密码不能为空", ShadowToast.getTextOfLatestToast());
		type(a, R.id.password, "654321");
		click(a, R.id.btn_login);
		// The wrong-password answer comes from the server, so the test waits for the toast instead
		// of reading it at once.
		toast("用户名或密码错误");
		// With no active network the login is refused before any request is made.
		shadowOf((ConnectivityManager) a.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
		click(a, R.id.btn_login);
		assertEquals("网络不可用", ShadowToast.getTextOfLatestToast());
		// None of the four attempts started another screen.
		assertNull(shadowOf(a).getNextStartedActivity());
	}

	@Test
	public void registersInTwoStepsAndTheNewAccountLogsIn() throws Exception {
		RegisterActivity r = Robolectric.buildActivity(RegisterActivity.class).setup().get();
		type(r, R.id.et_phone_num, "12345");
		click(r, R.id.tv_obtain_verify_code);
		assertEquals("请输入正确的电话号码", ShadowToast.getTextOfLatestToast());
		// "139" plus eight zero-padded digits. For example, a nanoTime remainder of 1234 gives
		// "13900001234", which passes the phone check that "12345" failed.
		manager = String.format("139%08d", System.nanoTime() % 100000000);
		type(r, R.id.et_phone_num, manager);
		// The code is read from what the back end prints while the button is clicked.
		String code = sms("code for " + manager + ": (\\d+)", () -> {
			click(r, R.id.tv_obtain_verify_code);
			return null;
		});
		// The countdown starts at 120, and one idled second of the main looper takes it to 119.
		assertEquals("还有(120)秒", text(r, R.id.tv_obtain_verify_code));
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		assertEquals("还有(119)秒", text(r, R.id.tv_obtain_verify_code));
		// the back end checks the code when the account is made
		type(r, R.id.et_verify_code, "x" + code);
		// The screen accepts the wrong code and moves on, so the failure shows only on the
		// password step.
		click(r, R.id.btn_save);
		RegisterPwdActivity wrong = Robolectric.buildActivity(RegisterPwdActivity.class, shadowOf(r).getNextStartedActivity())
				.setup().get();
		type(wrong, R.id.et_pwd, "123456");
		type(wrong, R.id.et_affirm_pwd, "123456");
		click(wrong, R.id.btn_save);
		toast("注册失败");
		// ResultCode 0 proves no account was created by the failed attempt.
		assertEquals(0, api("Login", "loginName", manager, "password", "123456").get("ResultCode").getAsInt());
		// Retried from the first screen with the real code; the next intent must carry the phone
		// as "mobile".
		type(r, R.id.et_verify_code, code);
		click(r, R.id.btn_save);
		Intent next = shadowOf(r).getNextStartedActivity();
		assertEquals(RegisterPwdActivity.class.getName(), next.getComponent().getClassName());
		assertEquals(manager, next.getStringExtra("mobile"));

		RegisterPwdActivity p = Robolectric.buildActivity(RegisterPwdActivity.class, next).setup().get();
		// A three-character password is refused for its length before the two fields are compared.
		type(p, R.id.et_pwd, "123");
		click(p, R.id.btn_save);
		assertEquals("输入的密码长度不对", ShadowToast.getTextOfLatestToast());
		type(p, R.id.et_pwd, "123456");
		type(p, R.id.et_affirm_pwd, "123457");
		click(p, R.id.btn_save);
		assertEquals("两次输入的密码不一致", ShadowToast.getTextOfLatestToast());
		type(p, R.id.et_affirm_pwd, "123456");
		click(p, R.id.btn_save);
		// Waits for the server reply that starts the login screen. The after-register notice is
		// visible by then.
		waitFor(() -> shadowOf(p).peekNextStartedActivity() != null);
		assertEquals(View.VISIBLE, p.findViewById(R.id.tv_after_register).getVisibility());
		assertEquals(LoginActivity.class.getName(), shadowOf(p).getNextStartedActivity().getComponent().getClassName());
		// The new account has no members yet.
		login(0);
		assertEquals(manager, EMChatManager.getInstance().getCurrentUser());
	}

	@Test
	public void forgottenPasswordIsReplaced() throws Exception {
		newFamily();
		ForgetPwdActivity a = Robolectric.buildActivity(ForgetPwdActivity.class).setup().get();
		click(a, R.id.btn_send);
		assertEquals("请输入手机号码", ShadowToast.getTextOfLatestToast());
		// An unregistered number is refused by the server, so its toast is awaited.
		type(a, R.id.et_mobile, "10000000000");
		click(a, R.id.btn_send);
		toast("该手机号未注册");
		type(a, R.id.et_mobile, manager);
		String pwd = sms("new password for " + manager + ": (\\d+)", () -> {
			click(a, R.id.btn_send);
			toast("新密码已发送至您的手机，请注意查收");
			return null;
		});
		// Only the password from the SMS works afterwards; the old "123456" now fails.
		assertEquals(1, api("Login", "loginName", manager, "password", pwd).get("ResultCode").getAsInt());
		assertEquals(0, api("Login", "loginName", manager, "password", "123456").get("ResultCode").getAsInt());
	}

	@Test
	public void changesPassword() throws Exception {
		newFamily();
		ModifyPwdActivity a = open(login(0), R.id.item_modify_pwd, ModifyPwdActivity.class);
		click(a, R.id.btn_submit);
		assertEquals("请将信息补充完整", ShadowToast.getTextOfLatestToast());
		// A wrong old password fails only on the server, after the two new passwords match.
		type(a, R.id.et_old_pwd, "000000");
		type(a, R.id.et_new_pwd, "abcdef");
		type(a, R.id.et_affirm_pwd, "abcdeg");
		click(a, R.id.btn_submit);
		assertEquals("两次输入的密码不一致", ShadowToast.getTextOfLatestToast());
		type(a, R.id.et_affirm_pwd, "abcdef");
		click(a, R.id.btn_submit);
		toast("修改失败");
		type(a, R.id.et_old_pwd, "123456");
		click(a, R.id.btn_submit);
		toast("修改成功");
		// The server accepts the new password, confirming the change.
		assertEquals(1, api("Login", "loginName", manager, "password", "abcdef").get("ResultCode").getAsInt());
	}

	@Test
	public void userInfoShownEditedWithAvatarUploadedAndLogsOut() throws Exception {
		newFamily();
		// Sex "2" is set on the server so the screen must show 女.
		api("UpdatePatientInfo", "PatientID", managerId, "PatientName", "张三", "PatientSex", "2", "BornPlace", "北京");
		MainActivity main = login(0);
		// The API is pointed at a local port where the load fails. The screen shows the network
		// error, and saving is refused because nothing was loaded.
		AppContext.set("key_api_server", "http://127.0.0.1:1/api/apiFamily/");
		UserInfoActivity offline = Robolectric.buildActivity(UserInfoActivity.class).setup().get();
		toast("网络异常");
		menu(offline, R.id.item_addtion);
		assertEquals("用户信息未加载，无法保存", ShadowToast.getTextOfLatestToast());
		AppContext.set("key_api_server", domain() + "/api/apiFamily/");
		UserInfoActivity u = open(main, R.id.item_user_info, UserInfoActivity.class);
		waitFor(() -> "张三".equals(text(u, R.id.et_name)));
		assertEquals(manager, text(u, R.id.et_phone));
		assertEquals("女", text(u, R.id.tv_gender));
		assertEquals("北京", text(u, R.id.et_area));
		type(u, R.id.et_name, "李四");
		click(u, R.id.rl_gender);
		// The first row is 男, which the server later stores as "1".
		choose(0);
		assertEquals("男", text(u, R.id.tv_gender));
		menu(u, R.id.item_addtion);
		toast("用户信息更新成功");
		click(u, R.id.rl_avatar);
		// The second row opens the picker. The first pick comes from the empty gallery and must be
		// refused, and the toast is reset so later checks can't see it.
		choose(1);
		shadowOf(u).receiveResult(shadowOf(u).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
				new Intent().setData(emptyGallery()));
		assertEquals(u.getString(R.string.cant_find_pictures), ShadowToast.getTextOfLatestToast());
		ShadowToast.reset();
		click(u, R.id.rl_avatar);
		choose(1);
		File img = new File("target/avatar-test.jpg");
		// A small file stands in as the picked picture, and its exact bytes are checked after
		// upload.
		Files.write(img.toPath(), new byte[] { (byte) 0xFF, (byte) 0xD8, 1, 2, 3 });
		ShadowActivity.IntentForResult picker = shadowOf(u).getNextStartedActivityForResult();
		assertEquals(Intent.ACTION_PICK, picker.intent.getAction());
		shadowOf(u).receiveResult(picker.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(img)));
		menu(u, R.id.item_addtion);
		toast("用户信息更新成功");
		JsonObject info = api("GetPatientInfo", "PatientID", managerId).getAsJsonObject("Data").getAsJsonObject("PatientInfo");
		assertEquals("李四", info.get("PatientName").getAsString());
		assertEquals("1", info.get("PatientSex").getAsString());
		String avatar = info.get("PicturePath").getAsString();
		File uploaded = new File("target/ftproot/UploadHeadPortrait/" + avatar);
		// The upload finishes in the background, so the test waits until the stored file reaches
		// the same size before comparing bytes served over HTTP.
		waitFor(() -> uploaded.length() == img.length());
		assertArrayEquals(Files.readAllBytes(img.toPath()),
				new URL(domain() + "/ftproot/UploadHeadPortrait/" + avatar).openStream().readAllBytes());
		// Logging out opens the login screen, finishes this one and ends the chat login.
		click(u, R.id.btn_logout);
		assertEquals(LoginActivity.class.getName(), shadowOf(u).getNextStartedActivity().getComponent().getClassName());
		assertTrue(u.isFinishing());
		assertFalse(EMChatManager.getInstance().isLoggedIn());
	}

	@Test
	public void feedbackSentWithSatisfaction() throws Exception {
		newFamily();
		FeedbackActivity f = open(login(0), R.id.item_feedback, FeedbackActivity.class);
		click(f, R.id.btn_submit_opinion);
		assertEquals("请将信息补充完整", ShadowToast.getTextOfLatestToast());
		click(f, R.id.rl_satisfaction);
		// The third row of the satisfaction list is 非常愿意.
		choose(2);
		assertEquals("非常愿意", text(f, R.id.tv_value));
		type(f, R.id.et_input_suggestion, "很好用");
		click(f, R.id.btn_submit_opinion);
		toast("提交成功");
	}

	@Test
	public void aboutShowsVersionAndOpensWebsite() throws Exception {
		AboutActivity a = Robolectric.buildActivity(AboutActivity.class).setup().get();
		// No login is needed; the screen shows the version text and opens the website through a
		// VIEW intent.
		assertEquals("V1.03", text(a, R.id.tv_app_version));
		click(a, R.id.rl_offical_website);
		Intent web = shadowOf(a).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, web.getAction());
		assertEquals("http://www.family-care.example/", web.getDataString());
	}
}
