/*
 * Manages a separate ECG monitoring app by its package name. It checks whether the app is
 * installed, asks the system to install it from an apk in the app's apk save folder or to remove
 * it, and launches it for one family member with a callback uri prefix.
 */
package com.tortenix.common.utils;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;

import com.tortenix.dao.family.Member;
import com.wutl.common.utils.FileUtils;

import java.io.File;

/**
 * 心电监测程序（单独的BLE设备程序）的安装、卸载与启动
 */
public class ECGApkUtil {

	public static final String ECG_PACKAGE = "com.tortenix.ecgmonitor";

	public static final String ECG_APK_NAME = "ECGMonitor.apk";

	public static boolean hasIntalledECGApk(Context context) {
		try {
			// The lookup succeeds only if the package is installed; NameNotFoundException means it
			// is absent.
			context.getPackageManager().getPackageInfo(ECG_PACKAGE, 0);
			return true;
		} catch (PackageManager.NameNotFoundException e) {
			return false;
		}
	}

	/**
	 * 安装应用存储目录 apk 下的心电程序
	 */
	public static void installECGApk(Context context) {
		File apk = new File(FileUtils.getSavePath("apk"), ECG_APK_NAME);
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.setDataAndType(Uri.fromFile(apk), "application/vnd.android.package-archive");
		// NEW_TASK lets a context that is not an Activity start these screens.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
	}

	public static void uninstallECGApk(Context context) {
		Intent intent = new Intent(Intent.ACTION_DELETE, Uri.parse("package:" + ECG_PACKAGE));
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
	}

	/**
	 * 启动心电程序，测量完成后它以 uriPrefix + "PatientID=<id>&ECGImage=<path>&result=<text>" 打开 ECGActivity
	 */
	public static void showECG(Context context, Member member, String uriPrefix) {
		// Call this only after hasIntalledECGApk returns true, because getLaunchIntentForPackage
		// returns null for a missing package.
		Intent intent = context.getPackageManager().getLaunchIntentForPackage(ECG_PACKAGE);
		intent.putExtra("PatientID", member.getPatientID());
		intent.putExtra("Nickname", member.getNickname());
		// For example, prefix P and PatientID 42 give P + PatientID=42&, to which the ECG app
		// appends its own parameters.
		intent.putExtra("uriPrefix", uriPrefix + "PatientID=" + member.getPatientID() + "&");
		context.startActivity(intent);
	}
}
