/*
 * Tests the schedule, patient-list, basic-info and reminder screens. Reminders are seeded at
 * offsets from the current time, so the past, future and this-week cases hold whenever the tests
 * run. A status other than 0 marks the reminders expected to be left out, and each test checks
 * either list rows or the result a screen hands back.
 */
package com.tortenix.family;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.google.gson.JsonObject;
import com.tortenix.common.bean.ScheduleBean;
import com.tortenix.family.app.activity.ExceptionIndexActivity;
import com.tortenix.family.app.activity.MainActivity;
import com.tortenix.family.app.activity.PatientListActivity;
import com.tortenix.family.app.activity.PatientRecordBasicInfoActivity;
import com.tortenix.family.app.activity.PatientScheduleActivity;
import com.tortenix.family.app.activity.PatientUndoActivity;
import com.tortenix.family.app.activity.RecordRemindActivity;
import com.tortenix.family.app.activity.RemindSettingActivity;
import com.tortenix.family.app.activity.ScheduleListActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;

/** Schedules, the patient list and its screens, basic info and the reminder screens. */
public class ScheduleJobsTest extends AppTestCase {

	/**
	 * Adds days × 86,400,000 ms to now, so -1 is the same time yesterday. The L keeps the product
	 * long: 30 days is 2,592,000,000 ms, which would overflow an int.
	 */
	private static String daysFromNow(int days) {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(System.currentTimeMillis() + days * 86400000L));
	}

	/**
	 * The remark is always 按时, so rows read title-按时. proType "4" is shown with the theme 药物.
	 */
	private void remind(String patientId, String when, String title, String status) throws Exception {
		api("SaveRemind", "PatientID", patientId, "drid", managerId, "shouldDoTime", when, "title", title, "remark", "按时",
				"proType", "4", "doStatus", status);
	}

	@Test
	public void memberScheduleListsUndoneRemindersNewestFirstAndReturnsOne() throws Exception {
		String[] ids = newFamily("爸爸", "妈妈");
		remind(ids[0], daysFromNow(-1), "降压药", "0");
		remind(ids[0], daysFromNow(1), "测血压", "0");
		remind(ids[0], daysFromNow(2), "已完成", "3");
		remind(ids[1], daysFromNow(1), "妈妈的", "0");
		PatientScheduleActivity a = Robolectric.buildActivity(PatientScheduleActivity.class,
				new Intent().putExtra("id", ids[0]).putExtra("needback", true)).setup().get();
		ListView lv = a.findViewById(R.id.lv_schedule);
		waitFor(() -> lv.getAdapter() != null);
		// Of 爸爸's three reminders, the one with status 3 is left out, and 妈妈's reminder is not
		// listed, leaving two rows.
		assertEquals(2, lv.getAdapter().getCount());
		// Tomorrow's reminder is row 0 and yesterday's row 1, so later times come first.
		assertEquals("测血压-按时", text(row(lv, 0), R.id.tv_remark));
		assertEquals("药物", text(row(lv, 0), R.id.tv_theme));
		// With needback set, a tap returns the chosen reminder as the activity result instead of
		// opening a screen.
		lv.performItemClick(row(lv, 1), 1, 0);
		assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
		assertEquals("降压药", ((ScheduleBean) shadowOf(a).getResultIntent().getSerializableExtra("schedule")).getTitle());
	}

	@Test
	public void patientListOpensEachTypeAndUndoneTasks() throws Exception {
		String[] ids = newFamily("爸爸", "妈妈");
		remind(ids[0], daysFromNow(-1), "降压药", "0");
		remind(ids[0], daysFromNow(-2), "测血糖", "2");
		remind(ids[1], daysFromNow(1), "明天的", "0");
		MainActivity main = login(2);

		PatientListActivity exception = open(main, R.id.item_exception, PatientListActivity.class);
		ListView lv = exception.findViewById(R.id.lv_patient);
		assertEquals(2, lv.getAdapter().getCount());
		// The test does not fix the order of the two members, so 妈妈's row index is found first and
		// reused for each list.
		int mom = text(row(lv, 0), R.id.tv_nickname).equals("妈妈") ? 0 : 1;
		assertEquals("妈妈", text(row(lv, mom), R.id.tv_nickname));
		lv.performItemClick(row(lv, mom), mom, 0);
		Intent next = shadowOf(exception).getNextStartedActivity();
		assertEquals(ExceptionIndexActivity.class.getName(), next.getComponent().getClassName());
		// The exception list opens ExceptionIndexActivity for the tapped member's id.
		assertEquals(ids[1], next.getStringExtra("id"));

		PatientListActivity mission = open(main, R.id.item_mission, PatientListActivity.class);
		ListView ml = mission.findViewById(R.id.lv_patient);
		ml.performItemClick(row(ml, mom), mom, 0);
		next = shadowOf(mission).getNextStartedActivity();
		assertEquals(PatientUndoActivity.class.getName(), next.getComponent().getClassName());
		PatientUndoActivity undo = Robolectric.buildActivity(PatientUndoActivity.class, next).setup().get();
		ListView ul = undo.findViewById(R.id.lv_patient_undo);
		waitFor(() -> ul.getAdapter().getCount() == 1);
		assertEquals("爸爸", text(row(ul, 0), R.id.tv_nickname));
		// Only 爸爸 gets a row, and both of his reminders count, including the one with status 2.
		assertEquals("未完成任务：2项", text(row(ul, 0), R.id.tv_undo_tasks));

		PatientListActivity schedule = Robolectric.buildActivity(PatientListActivity.class,
				new Intent().putExtra(PatientListActivity.KEY_TYPE, PatientListActivity.TYPE_SCHEDULE)).setup().get();
		ListView sl = schedule.findViewById(R.id.lv_patient);
		sl.performItemClick(row(sl, mom), mom, 0);
		assertEquals(Activity.RESULT_OK, shadowOf(schedule).getResultCode());
		// The schedule-type list returns the member's account, "user" plus the id, as a result
		// rather than starting a screen.
		assertEquals("user" + ids[1], shadowOf(schedule).getResultIntent().getStringExtra("patientAccount"));
	}

	@Test
	public void weekScheduleListsThisWeeksRemindersOrTheListHanded() throws Exception {
		String[] ids = newFamily("爸爸");
		remind(ids[0], daysFromNow(0), "本周", "0");
		remind(ids[0], daysFromNow(-30), "上月", "0");
		remind(ids[0], daysFromNow(0), "做完了", "3");
		MainActivity main = login(1);
		ScheduleListActivity week = open(main, R.id.item_schedule, ScheduleListActivity.class);
		ListView lv = week.findViewById(R.id.lv_schedule);
		waitFor(() -> lv.getAdapter() != null);
		// Of today's undone reminder, one from 30 days ago and one already done, only the first is
		// listed.
		assertEquals(1, lv.getAdapter().getCount());
		assertEquals("本周-按时", text(row(lv, 0), R.id.tv_remark));

		ScheduleBean handed = new ScheduleBean();
		handed.setTitle("带来的");
		handed.setRemark("提醒");
		ScheduleListActivity given = Robolectric.buildActivity(ScheduleListActivity.class,
				new Intent().putExtra("list", new ArrayList<ScheduleBean>(Arrays.asList(handed)))).setup().get();
		ListView gl = given.findViewById(R.id.lv_schedule);
		// A list handed in the intent is shown as given instead of being loaded.
		assertEquals("带来的-提醒", text(row(gl, 0), R.id.tv_remark));
		View reused = gl.getAdapter().getView(0, row(lv, 0), gl);
		// A row from the other list is passed in as the view to reuse. The handed reminder has no
		// time, so both time fields come out empty rather than keeping the old row's text.
		assertEquals("|", text(reused, R.id.tv_time) + "|" + text(reused, R.id.tv_am_pm));
	}

	@Test
	public void basicInfoShownAndSaved() throws Exception {
		newFamily();
		// newFamily() with no names still sets up the manager, whose own info is seeded here.
		api("UpdatePatientInfo", "PatientID", managerId, "PatientName", "张三", "PatientSex", "1", "Birthday", "1960-05-06");
		MainActivity main = login(0);
		PatientRecordBasicInfoActivity a = open(main, R.id.item_basic_info, PatientRecordBasicInfoActivity.class);
		assertEquals("张三", text(a, R.id.et_name));
		assertEquals("男", text(a, R.id.tv_basic_gender));
		assertEquals("1960-05-06", text(a, R.id.tv_basic_birthday));

		type(a, R.id.et_name, "张四");
		click(a, R.id.rl_basic_info_gender);
		choose(1);
		click(a, R.id.rl_basic_info_birthday);
		pickDate(1961, 1, 3);
		// Shown as 1961-2-3: the month is raised by one from zero-based and not padded, while the
		// back end stores 1961-02-03T00:00:00.
		assertEquals("1961-2-3", text(a, R.id.tv_basic_birthday));
		assertEquals("女", text(a, R.id.tv_basic_gender));
		click(a, R.id.btn_save);
		// The save completes after the click returns, so the test polls the back end until the new
		// name appears.
		waitFor(() -> "张四".equals(info().get("PatientName").getAsString()));
		assertEquals("2", info().get("PatientSex").getAsString());
		assertEquals("1961-02-03T00:00:00", info().get("Birthday").getAsString());
	}

	private JsonObject info() throws Exception {
		return api("GetPatientInfo", "PatientID", managerId).getAsJsonObject("Data").getAsJsonObject("PatientInfo");
	}

	@Test
	public void reminderScreensOpenFromMainWithTheirRows() throws Exception {
		newFamily();
		MainActivity main = login(0);
		RemindSettingActivity setting = open(main, R.id.item_remind_setting, RemindSettingActivity.class);
		assertEquals("用药提醒", text(setting.findViewById(android.R.id.content), R.id.rl_remind_drug));
		assertEquals("检查提醒", text(setting.findViewById(android.R.id.content), R.id.rl_remind_check));
		assertEquals("其他提醒", text(setting.findViewById(android.R.id.content), R.id.rl_remind_other));
		RecordRemindActivity record = open(main, R.id.item_record_remind, RecordRemindActivity.class);
		// The record-remind screen opens and stays open rather than finishing itself at once.
		assertFalse(record.isFinishing());
	}
}
