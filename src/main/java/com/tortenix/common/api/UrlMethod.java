/*
 * Holds the app's constants: base addresses for the API and other services, FTP connection
 * settings, and an HTTP timeout of 30*1000 = 30000 milliseconds, that is 30 seconds. It also holds
 * the names of the server's API methods, grouped as general and doctor-side calls. HttpUtil
 * appends a method name to a base address to form each POST URL, so every method value is a path
 * segment whose exact spelling, mixed case included, must match the server. Renaming a Java field
 * is harmless, but editing a string changes which endpoint is called.
 */
package com.tortenix.common.api;

/**
 * There are no methods; the class only groups its public static final fields.
 */
public class UrlMethod {
	/**
	 * HttpUtil uses this base whenever a request has no apiUrl and no privateUrl is set. Its
	 * trailing slash separates it from the method name, so LOGIN gives a path ending in /Login.
	 */
	public static final String API_SERVER = "https://api.health-service.example/api/ApiAndroid/";

	/**
	 * This, the electrocardiogram default and DEFAULT_PORTRATI_URL hold the same value, so each
	 * must be changed on its own, and HttpUtil reads none of them.
	 */
	public static final String DEFAULT_DIAGNOSE_URL = "http://www.health-service.example";
	public static final String DEFAULT_ELECTROCARDIOGRAM_URL = "http://www.health-service.example"; 
	/**
	 * Holds a host address rather than a path, with no scheme or port.
	 */
	public static final String DEFAULT_FTP_PATH = "203.0.113.10";
	public static final String DEFAULT_PORTRATI_URL="http://www.health-service.example";
	public static final String FTP_ACCOUNT = "app";
	public static final String FTP_PWD = "YOUR_FTP_PASSWORD";
    //http 连接超时时间
	public static final int TIME_OUT = 30*1000;
	/***通用***/
	//登陆
	public static final String LOGIN = "Login";
	//获取版本信息
	public static final String GET_VERSION_INFO = "GetVersionInfo";
	//忘记密码
	public static final String FORGET_PWD = "ForgetPwd";
	//修改密码
	public static final String UPDATE_PWD = "UpdatePwd";
	//发送邀请码
	public static final String SEND_INVITATION_CODE = "SendInvitationCode";
	//获取门诊概要（用户登陆后获取患者信息）
	public static final String GET_PATIENT_INFO = "GetPatientInfo";
	//获取门诊概要列表
	public static final String GET_PATIENT_GROUP = "GetPatientGroup";
	//获取病历（提前随访人选）
	public static final String GET_PATIENT_FOR_DOC = "GetPatientfordoc";
	//获取病人基本信息
	public static final String GET_MAIN_USER = "GetMainUser";
	//增加或修改病历（提前随访人选）：
	public static final String SAVE_PATIENT_GROUP = "SavePatientgroup";
	//删除门诊概要
	public static final String DELETE_PATIENT_GROUP = "DeletePatientgroup";
	//获取电子心电图
	public static final String GET_ELECTROCARDIOGRAM = "GetElectrocardiogram";
	//增加或修改心电信息
	public static final String SAVE_ELECTROCARDIOGRAM = "SaveElectrocardiogram";
	//增加随访提醒
	public static final String SAVE_REMIND = "SaveRemind";
	//删除随访提醒
	public static final String DELETE_REMIND = "DeleteRemind";
	//获取随访提醒头像信息
	public static final String GET_HEALTH_INFO_EBH = "GetHealthInfoEBH";
	//修改下次就诊时间
	public static final String RE_REMIND = "ReRemind";
	//绑定个人的设备SN
	public static final String BIND_PAT_DEVICE_SN = "BindPatDeviceSn";
	//保存心电图
	public static final String SAVE_ECG = "SaveECG";
	//修改签到任务时的列表显示
	public static final String DO_REMIND = "DoRemind";
	//获取余测任务列表
	public static final String NO_DO_TASK = "NoDoTask";
	//定时设置页面头像
	public static final String GET_PRO_FOR_SET_REMINDTIME = "GetProForSetRemindtime";
	//修改定时时间
	public static final String UPDATE_REMIND_TIME = "UpdateRemindtime";
	//获取定时时间
	public static final String GET_REMIND_TIME = "GetRemindtime";
	//生活方式
	public static final String GET_LIFE = "GetLife";
	//随访提醒列表
	public static final String GET_REMIND = "GetRemind";
	//将用药依从性病历分成多个阶段
	public static final String SAVE_AS_PRO = "SaveAsPro";//生成新的阶段段落病历
	/**
	 * A separate method name from SAVE_AS_PRO above, so a caller picks the endpoint by which of
	 * the two constants it passes.
	 */
	public static final String SAVE_AS_PRO_HISTORY ="SaveAsProHistory";
	//获取心电图
	public static final String GET_ECG_LIST = "GetECGList";
	//意见反馈
	public static final String ADD_SUGGESTION = "AddSuggestion";
	//评估服务器
    public static final String GET_DOCTOR_M = "GetDoctorM";

	/***医生端***/
	//保存医生邀请信息
	public static final String SAVE_DOCTOR = "SaveDoctor";
	//获取医生信息
	public static final String GET_DOCTOR_INFO = "GetDoctorInfo"; 
	//更新”提前随访“病历的存在日期。
	public static final String UPDATE_PATIENT_FOR_DOC = "UpdatePatientfordoc";
	//增加病历信息
	public static final String SAVE_ILL = "SaveIll";
	//增加家族病史信息
	public static final String SAVE_FAMILY_ILL = "SaveFamilyIll";
	//获取主诉
	public static final String GET_ILL_HISTORY = "GetIllhistory";
	//获取初次诊断
	public static final String GET_FIRST_DIAGNOSE = "GetFirstDiagnose";
	//增加或修改初次诊断
	public static final String SAVE_FIRST_DIAGNOSE = "SaveFirstDiagnose";
	//增加诊疗记录
	public static final String SAVE_DIAGNOSE_HISTORY = "SaveDiagnosehistory";
	//获取诊疗
	public static final String GET_DIAGNOSE_HISTORY = "GetDiagnosehistory";
	//删除诊疗记录
	public static final String DELETE_DIAGNOSE_HISTORY = "DeleteDiagnosehistory";
	//获取体检与体测
	public static final String GET_HEALTH_MONITOR = "GetHealthMonitor";
	//获取化验检测
	public static final String GET_PRO_EXAMINE = "GetProExamine";
	//增加或修改化验检测
	public static final String SAVE_PRO_EXAMINE = "SaveProExamine";
	//删除化验检测
	public static final String DELETE_PRO_EXAMINE = "DeleteProExamine";
	//获取用药依从性
	public static final String GET_PRO_DRUG = "GetProDrug";
	//增加或修改用药依从性
	public static final String SAVE_PRO_DRUG = "SaveProDrug";
	//删除用药依从性
	public static final String DELETE_PRO_DRUG = "DeleteProDrug";
	//获取门诊随访记录
	public static final String GET_PRO_REVISIT = "GetProRevisit";
	//增加或修改门诊随访记录
	public static final String SAVE_PRO_REVISIT = "SaveProRevisit";
	//删除门诊随访记录
	public static final String DELETE_PRO_REVISIT = "DeleteProRevisit";
	//修改病人基本信息
	public static final String UPDATE_PATIENT_INFO = "UpdatePatientInfo";
	//获取病历的版本
	public static final String GET_PRO_OTHER = "GetProOther";
	//修改或增加病历的版本
	public static final String SAVE_PRO_OTHER = "SaveProOther";
	//删除病历的版本
	public static final String DELETE_PRO_OTHER = "DeleteProOther";
	//设置生活方式
	public static final String SAVE_LIFE = "SaveLife";
	//设置个人病史
	public static final String SAVE_PRO_LIFE = "SaveProLife";
	//获取血糖记录列表
	public static final String GET_BLOOD_SUAGAR_LIST = "GetBloodSugarList";
	//获取血糖记录统计
	public static final String GET_BLOOD_SUGAR_LIST_STA = "GetBloodSugarListSta";
	//增加或修改血糖记录
	public static final String SAVE_BLOOD_SUGAR = "SaveBloodSugar";
	//删除血糖记录
	public static final String DELETE_BLOOD_SUGAR = "DeleteBloodSugar";

}
