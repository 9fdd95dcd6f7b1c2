/*
 * Holds the default base URL of the family API and the names of the remote methods the app calls.
 */
package com.tortenix.family.app.api;

public class PrivateMethod {

	/**
	 * Used as the fallback server URL whenever no "key_api_server" value is stored in AppContext.
	 */
	public static final String API_SERVER = "https://api.care-service.example/api/apiFamily/";

	public static final String SEND_CODE = "SendCode"; //发送验证码
	public static final String LOGIN = "Login"; // 登录
	public static final String REGISTER = "Register"; // 注册
	public static final String GET_FAMILY_LIST = "GetFamilyList";
	public static final String NO_DO_TASK = "NoDoTask"; //获取未完成任务
	
	public static final String ADD_FAMILY = "AddFamily";
}
