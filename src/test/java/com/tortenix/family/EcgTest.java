/*
 * Follows an ECG reading from the member window to the stored record. The ECG button first checks
 * for Bluetooth LE. When the ECG app is missing it starts a package-archive install. Once the
 * app's launcher activity is registered, it starts that activity with the member's id. The ECG app
 * answers with a VIEW intent built from the launch's uriPrefix. ECGActivity shows the result,
 * uploads the picture and saves a record under that member, and the check screen's ECG tab then
 * lists it.
 */
package com.tortenix.family;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.tortenix.common.utils.ECGApkUtil;
import com.tortenix.dao.family.Member;
import com.tortenix.family.app.activity.ECGActivity;
import com.tortenix.family.app.activity.ExceptionIndexActivity;
import com.tortenix.family.app.activity.MainActivity;
import com.wutl.common.utils.FileUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

/** The member window's ECG button launches the ECG app, whose callback opens ECGActivity to show, upload and save the result. */
public class EcgTest extends AppTestCase {

	@Test
	public void ecgButtonLaunchesMonitorAndCallbackSavesRecord() throws Exception {
		newFamily("爸爸", "妈妈");
		MainActivity main = login(2);
		((ViewGroup) main.findViewById(R.id.seg_patient)).getChildAt(1).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		ListView contacts = (ListView) main.findViewById(R.id.lv_contact);
		String id = ((Member) contacts.getItemAtPosition(1)).getPatientID();
		contacts.performItemClick(null, 1, 1);
		View ecg = popup().findViewById(R.id.more_window_ecg);
		ShadowPackageManager pm = shadowOf(main.getPackageManager());
		// Without BLE the button only shows a toast and starts nothing.
		pm.setSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE, false);
		ecg.performClick();
		assertEquals("当前设备不支持BLE", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(main).getNextStartedActivity());

		pm.setSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE, true);
		ecg.performClick();
		// With BLE but no ECG app installed, the button starts an intent typed as an Android
		// package archive.
		assertEquals("application/vnd.android.package-archive", shadowOf(main).getNextStartedActivity().getType());
		ComponentName monitor = new ComponentName(ECGApkUtil.ECG_PACKAGE, ECGApkUtil.ECG_PACKAGE + ".MonitorActivity");
		// The monitor activity is registered with a MAIN/LAUNCHER filter; after that the button
		// launches it directly and passes the member's PatientID.
		pm.addActivityIfNotPresent(monitor);
		IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
		launcher.addCategory(Intent.CATEGORY_LAUNCHER);
		pm.addIntentFilterForActivity(monitor, launcher);
		ecg.performClick();
		Intent launch = shadowOf(main).getNextStartedActivity();
		assertEquals(monitor, launch.getComponent());
		assertEquals(id, launch.getStringExtra("PatientID"));

		// The picture the ECG app would write is placed in the "ecg" save folder under the name
		// used by the callback below.
		try (FileOutputStream out = new FileOutputStream(new File(FileUtils.getSavePath("ecg"), "ecg1.png"))) {
			Bitmap.createBitmap(4, 3, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		// a result whose picture the ECG app never wrote: nothing uploaded, so no record
		Robolectric.buildActivity(ECGActivity.class, new Intent(Intent.ACTION_VIEW, Uri.parse(launch.getStringExtra("uriPrefix")
				+ "ECGImage=" + Uri.encode("/monitor/none.png") + "&result=" + Uri.encode("无图")))).setup();
		Intent back = new Intent(Intent.ACTION_VIEW, Uri.parse(launch.getStringExtra("uriPrefix") + "ECGImage="
				+ Uri.encode("/monitor/ecg1.png") + "&result=" + Uri.encode("窦性心律\n心率72")));
		// The callback URI built from uriPrefix resolves to ECGActivity in this app.
		assertEquals(ECGActivity.class.getName(), main.getPackageManager().resolveActivity(back, 0).activityInfo.name);
		ECGActivity result = Robolectric.buildActivity(ECGActivity.class, back).setup().get();
		// The newline in the result is shown as a space, while the stored record keeps it.
		assertEquals("窦性心律 心率72", text(result.getWindow().getDecorView(), R.id.tv_info));
		// A width of 4 shows that the displayed image is the bitmap written above.
		assertEquals(4, ((BitmapDrawable) ((ImageView) result.findViewById(R.id.image)).getDrawable()).getBitmap().getWidth());
		// The upload finishes asynchronously; exactly one record appears, so the earlier callback
		// without a picture saved nothing.
		waitFor(() -> ecgList(id).size() == 1);
		assertEquals(0, ecgList(managerId).size());
		JsonObject record = ecgList(id).get(0).getAsJsonObject();
		assertEquals("窦性心律\n心率72", record.get("result").getAsString());
		// The picture is stored under a name beginning with the member's id and an underscore, in
		// the test FTP root's Electrocardiogram folder.
		assertTrue(record.get("picUrl").getAsString().startsWith(id + "_"));
		assertTrue(new File("target/ftproot/Electrocardiogram", record.get("picUrl").getAsString()).isFile());

		popup().findViewById(R.id.more_window_check).performClick();
		ExceptionIndexActivity health = Robolectric.buildActivity(ExceptionIndexActivity.class,
				shadowOf(main).getNextStartedActivity()).setup().get();
		((ViewGroup) ((ViewGroup) health.findViewById(R.id.pager_tabstrip)).getChildAt(0)).getChildAt(2).performClick();
		// ECG records are on the third tab, index 2.
		ListView ecgTab = (ListView) page(health, 2).findViewById(R.id.lv_ecg_data);
		waitFor(() -> ecgTab.getCount() == 1);
		assertEquals("窦性心律\n心率72", text(row(ecgTab, 0), R.id.tv_result));
	}

	private static JsonArray ecgList(String patientId) throws Exception {
		return list("GetElectrocardiogram", "PatientID", patientId);
	}
}
