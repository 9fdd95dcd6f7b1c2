/*
 * Builds .jpg file names from the current time in milliseconds, IDs and AppContext values.
 */
package com.tortenix.family.app.util;

import com.tortenix.common.utils.DateUtil;
import com.tortenix.family.app.AppContext;

/**
 * 生成各种文件名称
 */
public class FileNameUtil {

	/**
	 * 生成头像名称
	 */
	public static String getPortName(){
		// Ends with the value stored under "key_mamage_id", or "0" when it is unset.
		return "avatar_d_"+System.currentTimeMillis()+"_"+AppContext.get("key_mamage_id","0")+".jpg";
	}

	/**
	 *  生成诊断图片名称
	 */
	public static String getDiagnoseName(String patientId,int id){
		return "diagnose_"+System.currentTimeMillis()+"_i"+id+"_"+patientId+".jpg";
	}

	/**
	 * 生成心电数据名称
	 */
	public static String getElectrocardiogramName(String patientId){
		return patientId+"_"+DateUtil.getDateJonit()+".jpg";
	}

}
