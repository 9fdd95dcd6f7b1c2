/*
 * Robolectric tests that drive a family member's record screens. Each test seeds its own family
 * and data through back-end calls, works the activities with the shared helpers (click, type,
 * choose, pickDate, menu), and then checks both the screen text and what the back end returns. A
 * screen that another screen opens is built by next() from the intent the opener started, so the
 * test follows the same path a user takes. Picture uploads are checked by writing known bytes as
 * the photos and reading the same bytes back from the server.
 */
package com.tortenix.family;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Base64;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.google.gson.JsonObject;
import com.tortenix.common.activity.ShowBigImage;
import com.tortenix.family.app.activity.*;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileNotFoundException;
import java.net.URL;
import java.nio.file.Files;
import java.util.Arrays;

/** A member's info, first diagnosis with histories and diagnosis records. */
public class MemberRecordsTest extends AppTestCase {
	/**
	 * Bytes decoded from Base64 with the default flag (0). They are written as the camera photo
	 * and the gallery picks, and later compared byte for byte with what the server serves, so the
	 * upload is proven unchanged.
	 */
	private static final byte[] PNG = Base64.decode(
			"iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mNk+M9QDwADhgGAWjR9awAAAABJRU5ErkJggg==", 0);

	/** PatientInfoActivity shows GetPatientInfo; gender, birthday and fields saved with UpdatePatientInfo. */
	@Test
	public void memberInfoShownAndSaved() throws Exception {
		// newFamily returns member ids in the order of the names given, so index 0 is the member
		// nicknamed 爸爸.
		String id = newFamily("爸爸")[0];
		// PatientSex "2" is shown as 女 below, and "1" as 男 after the edit, which fixes the
		// code-to-label mapping the assertions rely on.
		api("UpdatePatientInfo", "PatientID", id, "PatientSex", "2", "Birthday", "1950-03-04", "Job", "教师", "CredNO", "110");
		login(1);
		PatientInfoActivity a = start(PatientInfoActivity.class, "id", id);
		// The fields fill only after the info request answers, so the test waits on the name
		// (nickname plus 名) before it reads the rest.
		waitFor(() -> text(a, R.id.et_name).equals("爸爸名"));
		assertEquals("女|1950-03-04|教师|110", text(a, R.id.tv_basic_gender) + "|" + text(a, R.id.tv_basic_birthday) + "|"
				+ text(a, R.id.et_carrer) + "|" + text(a, R.id.et_id_card));

		click(a, R.id.rl_basic_info_gender);
		// Option 0 of the gender dialog is 男, which the back end stores as "1".
		choose(0);
		click(a, R.id.rl_basic_info_birthday);
		// The month argument is zero-based, so (1960, 4, 6) becomes 1960-05-06 in the saved
		// record.
		pickDate(1960, 4, 6);
		type(a, R.id.et_carrer, "医生");
		type(a, R.id.et_phone_num, "13900001111");
		menu(a, R.id.item_addtion);
		toast("更新成功");
		JsonObject info = api("GetPatientInfo", "PatientID", id).getAsJsonObject("Data").getAsJsonObject("PatientInfo");
		// Birthday comes back with a time part such as T00:00:00, so only the first ten characters
		// are compared. The nickname read from the manager's family list shows the save left 爸爸
		// unchanged.
		assertEquals("男|1960-05-06|医生|13900001111|爸爸", text(a, R.id.tv_basic_gender) + "|"
				+ info.get("Birthday").getAsString().substring(0, 10) + "|" + info.get("Job").getAsString() + "|"
				+ info.get("Mobile").getAsString() + "|" + list("GetFamilyList", "PatientID", managerId).get(0).getAsJsonObject()
						.get("Nickname").getAsString());
		assertEquals("1", info.get("PatientSex").getAsString());
	}

	/** The first diagnosis loaded, edited and saved in place; both histories listed. */
	@Test
	public void firstDiagnoseEditedAndHistoriesListed() throws Exception {
		String id = newFamily("爸爸")[0];
		// Id "0" creates a new first diagnosis. Its returned ID is kept so the later save can be
		// shown to update this record rather than add one.
		String fid = api("SaveFirstDiagnose", "PatientID", id, "id", "0", "diagnose", "高血压", "ill", "头晕", "irritability",
				"青霉素", "diagnoseNo", "M1", "inHospitalNo", "H1").getAsJsonObject("Data").get("ID").getAsString();
		// One illness and one family illness are seeded, so each history list is expected to hold
		// exactly one row.
		api("SaveIll", "PatientID", id, "IllName", "糖尿病", "StartTime", "2010-01-02", "Result", "控制中");
		api("SaveFamilyIll", "PatientID", id, "Relation", "父亲", "IllName", "冠心病", "Remark", "已故");
		FirstDiagnoseActivity a = start(FirstDiagnoseActivity.class, "id", id);
		waitFor(() -> text(a, R.id.et_patient_diagnose).equals("高血压"));
		assertEquals("头晕|青霉素|M1|H1", text(a, R.id.et_patient_illness) + "|" + text(a, R.id.et_allergic) + "|"
				+ text(a, R.id.et_clinic_num) + "|" + text(a, R.id.et_inhospital_num));
		// Only the allergy changes; the saved record must keep the same id and its diagnose 高血压.
		type(a, R.id.et_allergic, "无");
		click(a, R.id.btn_save);
		toast("保存成功");
		JsonObject saved = api("GetFirstDiagnose", "PatientID", id).getAsJsonObject("Data").getAsJsonObject("FirstDiagnose");
		assertEquals(fid + "|无|高血压", saved.get("id").getAsString() + "|" + saved.get("irritability").getAsString() + "|"
				+ saved.get("diagnose").getAsString());

		click(a, R.id.rl_illness_history);
		// next() builds the history activity that the click started, so its list loads for the
		// same member.
		Activity ill = next(a);
		ListView lv = (ListView) ill.findViewById(R.id.lv_illness);
		waitFor(() -> lv.getAdapter() != null && lv.getAdapter().getCount() == 1);
		View row = row(lv, 0);
		// A StartTime with no end is shown as the start date followed by 至 今.
		assertEquals("糖尿病|2010-01-02 至 今|控制中", text(row, R.id.tv_ill_name) + "|" + text(row, R.id.tv_time) + "|"
				+ text(row, R.id.tv_result));
		click(a, R.id.rl_family_ill_history);
		// getNextStartedActivity consumes the queue in order; the illness screen was already
		// taken, so this returns the family-history screen.
		Activity family = next(a);
		ListView flv = (ListView) family.findViewById(R.id.lv_family_illness);
		waitFor(() -> flv.getAdapter() != null && flv.getAdapter().getCount() == 1);
		row = row(flv, 0);
		assertEquals("父亲|冠心病|已故", text(row, R.id.tv_relation) + "|" + text(row, R.id.tv_ill_name) + "|"
				+ text(row, R.id.tv_remark));
	}

	/** A record added with date, text, camera and gallery pictures (uploaded by FTP), listed newest first, shown with its pictures. */
	@Test
	public void diagnosisRecordAddedListedAndShown() throws Exception {
		String id = newFamily("爸爸")[0];
		// An older record dated 2020-01-01 with no files makes the list start at one row, and the
		// new record must sort above it.
		api("SaveDiagnosehistory", "PatientId", id, "insert_date", "2020-01-01", "remark", "旧记录", "filePath", "");
		// Storage reports mounted so the camera choice is allowed; the refusal test sets
		// MEDIA_REMOVED instead.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		// The controller is kept so the list can be paused and resumed after saving, which makes
		// it reload.
		ActivityController<DiagnosesListActivity> c = Robolectric.buildActivity(DiagnosesListActivity.class,
				new Intent().putExtra("id", id)).setup();
		DiagnosesListActivity list = c.get();
		ListView lv = (ListView) list.findViewById(R.id.lv_record_history);
		waitFor(() -> lv.getAdapter() != null && lv.getAdapter().getCount() == 1);
		click(list, R.id.btn_add_clinic_record);
		AddClinicActivity a = (AddClinicActivity) next(list);

		click(a, R.id.rl_time);
		// (2024, 5, 1) is shown and saved as 2024-06-01 because the month is zero-based.
		pickDate(2024, 5, 1);
		type(a, R.id.et_info, "复查血压");
		click(a, R.id.rl_upload_pic);
		// Option 0 starts the camera. The test plays the camera by writing the bytes into the
		// EXTRA_OUTPUT file before returning RESULT_OK with no data.
		choose(0);
		IntentForResult camera = shadowOf(a).getNextStartedActivityForResult();
		assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
		Files.write(new File(((Uri) camera.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath()).toPath(), PNG);
		shadowOf(a).receiveResult(camera.intent, Activity.RESULT_OK, null);
		// Two gallery picks (option 1) each return a separate cache file as the result's data uri,
		// giving three pictures with the camera photo.
		for (int i = 0; i < 2; i++) {
			click(a, R.id.rl_upload_pic);
			choose(1);
			IntentForResult gallery = shadowOf(a).getNextStartedActivityForResult();
			File picked = new File(RuntimeEnvironment.getApplication().getCacheDir(), "picked" + i + ".png");
			Files.write(picked.toPath(), PNG);
			shadowOf(a).receiveResult(gallery.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
		}
		LinearLayout pictures = (LinearLayout) a.findViewById(R.id.ll_picture_1);
		assertEquals(3, pictures.getChildCount());
		// Deleting the third picture leaves two, and those two are what the save uploads, so two
		// images are expected on the detail screen.
		pictures.getChildAt(2).findViewById(R.id.tv_delete).performClick();
		assertEquals(2, pictures.getChildCount());
		pictures.getChildAt(0).findViewById(R.id.iv_photo).performClick();
		// Tapping a thumbnail starts a viewer that carries the picture's uri.
		assertNotNull(shadowOf(a).getNextStartedActivity().getParcelableExtra("uri"));
		click(a, R.id.rl_upload_pic);
		choose(0);
		// A cancelled camera result must add no picture, so the saved count stays at two.
		shadowOf(a).receiveResult(shadowOf(a).getNextStartedActivityForResult().intent, Activity.RESULT_CANCELED, null);

		menu(a, R.id.item_addtion);
		toast("保存成功");
		a.finish();
		// Finishing the add screen and cycling the list through pause and resume makes it reload,
		// taking the count from 1 to 2.
		c.pause().resume();
		waitFor(() -> lv.getAdapter().getCount() == 2);
		View row = row(lv, 0);
		// Newest first: the 2024 record is row 0 and the 2020 one is row 1.
		assertEquals("2024-06-01|复查血压", text(row, R.id.tv_date) + "|" + text(row, R.id.tv_remark));
		assertEquals("旧记录", text(row(lv, 1), R.id.tv_remark));

		lv.performItemClick(row, 0, 0);
		DiagnosesInfoActivity info = (DiagnosesInfoActivity) next(list);
		assertEquals("2024-06-01|复查血压", text(info, R.id.tv_check_time) + "|" + text(info, R.id.tv_main_suit));
		ViewGroup images = (ViewGroup) info.findViewById(R.id.ll_images_1);
		assertEquals(2, images.getChildCount());
		// In the back end's list the new record is at index 1, while the screen shows it first.
		// Its filePath holds the file names separated by semicolons.
		String[] names = list("GetDiagnosehistory", "PatientID", id).get(1).getAsJsonObject().get("filePath").getAsString().split(";");
		for (String name : names)
			waitFor(() -> Arrays.equals(PNG, served("/ftproot/Diagnosehistory/" + name)));
		images.getChildAt(1).performClick();
		Intent big = shadowOf(info).getNextStartedActivity();
		// Image order follows filePath order, so the second image opens the second name under the
		// server's domain.
		assertEquals(domain() + "/ftproot/Diagnosehistory/" + names[1], big.getStringExtra("urlpath"));
		ShowBigImage shown = Robolectric.buildActivity(ShowBigImage.class, big).setup().get();
		ImageView image = (ImageView) ((ViewGroup) shown.findViewById(android.R.id.content)).getChildAt(0);
		// The viewer's first content child is its ImageView; a drawable appears once the picture
		// has loaded from that URL.
		waitFor(() -> image.getDrawable() != null);
	}

	/** A new record's refusals: empty date or text, no SD card for the camera, a picture the gallery can't find. */
	@Test
	public void addClinicRefusesEmptyFieldsAndMissingCard() throws Exception {
		// Every refusal happens before anything is sent, so an arbitrary patient id is enough.
		AddClinicActivity a = start(AddClinicActivity.class, "patientId", "1");
		menu(a, R.id.item_addtion);
		assertEquals("请将信息填写完整", ShadowToast.getTextOfLatestToast());
		click(a, R.id.rl_time);
		pickDate(2024, 5, 1);
		// The toast is cleared so the next assertion sees a new refusal (a date alone is still not
		// enough) rather than the earlier toast.
		ShadowToast.reset();
		menu(a, R.id.item_addtion);
		assertEquals("请将信息填写完整", ShadowToast.getTextOfLatestToast());
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_REMOVED);
		click(a, R.id.rl_upload_pic);
		choose(0);
		assertEquals(a.getString(R.string.sd_card_does_not_exist), ShadowToast.getTextOfLatestToast());
		// With no storage the camera is never started, so no activity waits for a result.
		assertNull(shadowOf(a).getNextStartedActivityForResult());
		click(a, R.id.rl_upload_pic);
		choose(1);
		shadowOf(a).receiveResult(shadowOf(a).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
				new Intent().setData(emptyGallery()));
		assertEquals(a.getString(R.string.cant_find_pictures), ShadowToast.getTextOfLatestToast());
		assertEquals(0, ((LinearLayout) a.findViewById(R.id.ll_picture_1)).getChildCount());
	}

	/**
	 * Builds the activity with an explicit intent carrying one string extra, and runs setup so it
	 * is created, started and resumed.
	 */
	private static <T extends Activity> T start(Class<T> cls, String key, String id) {
		return Robolectric.buildActivity(cls, new Intent(RuntimeEnvironment.getApplication(), cls).putExtra(key, id)).setup().get();
	}

	@SuppressWarnings("unchecked")
	private static Activity next(Activity from) throws Exception {
		// The caller must already have started an activity. The intent is taken off the shadow's
		// queue, so each started screen is built once.
		Intent intent = shadowOf(from).getNextStartedActivity();
		// The started class is loaded by name, so any activity can be followed without being named
		// here.
		return Robolectric.buildActivity((Class<Activity>) Class.forName(intent.getComponent().getClassName()), intent).setup().get();
	}

	private static byte[] served(String path) throws Exception {
		try {
			// An HTTP 404 surfaces as FileNotFoundException and is turned into null, letting
			// callers poll until the file appears.
			return new URL(domain() + path).openStream().readAllBytes();
		} catch (FileNotFoundException e) {
			return null;
		}
	}
}
