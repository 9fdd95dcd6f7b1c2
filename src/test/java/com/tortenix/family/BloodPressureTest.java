/*
 * Drives BpActivity through its time, pressure and rate popups and checks what it saves and
 * reports. The test first checks two rejections: saving with nothing filled in, and picking a date
 * in the next year. It then records three readings on consecutive days and reads them back from
 * the server. The record helper fixes the order of steps: time, then the pressure popup, then the
 * rate popup, and only then the screen's save button. Each reading is judged against the one
 * before it, so the three calls must run in day order.
 */
package com.tortenix.family;

import static org.junit.Assert.*;

import android.content.Intent;
import android.view.View;
import android.widget.DatePicker;
import android.widget.NumberPicker;
import android.widget.TextView;
import android.widget.TimePicker;

import com.google.gson.JsonArray;
import com.tortenix.family.app.activity.BpActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.Calendar;

/** BpActivity records time, pressure and rate picked in its popups, saves them and tells how they compare with the last. */
public class BloodPressureTest extends AppTestCase {

	@Test
	public void recordsPressureAndComparesWithTheLast() throws Exception {
		// The single nickname yields one member, so index 0 is that member's id; the activity
		// reads it from the "id" extra.
		String id = newFamily("爸爸")[0];
		Intent in = new Intent(RuntimeEnvironment.getApplication(), BpActivity.class).putExtra("id", id);
		BpActivity a = Robolectric.buildActivity(BpActivity.class, in).setup().get();
		// Saving before any field is filled is rejected before any time or value checks run.
		click(a, R.id.btn_save);
		assertEquals("请将信息补充完整", ShadowToast.getTextOfLatestToast());
		// January 1 of the next calendar year always lies in the future, so the pick is refused
		// and the time field stays empty.
		pickTime(a, Calendar.getInstance().get(Calendar.YEAR) + 1, 0, 1);
		assertEquals("请输入正确时间", ShadowToast.getTextOfLatestToast());
		assertEquals("", ((TextView) a.findViewById(R.id.tv_record_time)).getText().toString());

		// The first reading has no earlier one to compare with, so its message stops after the
		// level clause.
		record(a, 1, 150, 95, 80, "这次测量结果偏高,");
		// pickTime passes month0 4, which DatePicker counts from zero, so May is shown; hour 8 and
		// minute 30 give the 08:30 part.
		assertEquals("2024-05-01 08:30", ((TextView) a.findViewById(R.id.tv_record_time)).getText().toString());
		assertEquals("150/95", ((TextView) a.findViewById(R.id.tv_bp)).getText().toString());
		assertEquals("80", ((TextView) a.findViewById(R.id.tv_bpm)).getText().toString());
		// 120/80 is compared with the earlier 150/95 and reported as improved; the next reading,
		// 85/55, is reported as worse.
		record(a, 2, 120, 80, 70, "这次测量结果正常,与上次相比，您的身体指标有改善，请继续保持");
		record(a, 3, 85, 55, 60, "这次测量结果偏低,与上次相比，您的身体指标较差，请注意您的生活方式或联系医生");
		// "-1" for abnormal is passed together with the patient id; the three readings saved above
		// are the only ones for this member.
		JsonArray list = list("GetECGList", "PatientID", id, "abnormal", "-1");
		assertEquals(3, list.size());
		// The first entry is the day-1 reading, stored in the server's form with a T and seconds.
		assertEquals("2024-05-01T08:30:00", list.get(0).getAsJsonObject().get("CreateDate").getAsString());
		// OutPressure holds the second picker value (95 of 150/95), and Rate holds the single
		// value from the rate popup.
		assertEquals("95", list.get(0).getAsJsonObject().get("OutPressure").getAsString());
		assertEquals("80", list.get(0).getAsJsonObject().get("Rate").getAsString());
	}

	/**
	 * day is the day of May 2024; sys and dia go to the two pickers of the pressure popup, and
	 * rate to the first picker of the rate popup.
	 */
	private static void record(BpActivity a, int day, int sys, int dia, int rate, String message) throws Exception {
		pickTime(a, 2024, 4, day);
		click(a, R.id.rl_record_bp);
		// Each click on a row opens a fresh popup, so the view is fetched again after every click
		// rather than reused.
		View pop = popup();
		((NumberPicker) pop.findViewById(R.id.np_value_1)).setValue(sys);
		((NumberPicker) pop.findViewById(R.id.np_value_2)).setValue(dia);
		// The popup's own save button hands the values to the activity; the screen's save button
		// is a separate button.
		pop.findViewById(R.id.btn_save).performClick();
		click(a, R.id.rl_record_bpm);
		pop = popup();
		((NumberPicker) pop.findViewById(R.id.np_value_1)).setValue(rate);
		pop.findViewById(R.id.btn_save).performClick();
		// The screen's save runs only after all three fields are set, so that the expected message
		// is the comparison result and not the fill-in warning.
		click(a, R.id.btn_save);
		toast(message);
	}

	/**
	 * month0 is zero-based, as DatePicker expects; the hour and minute are always 08:30.
	 */
	private static void pickTime(BpActivity a, int year, int month0, int day) {
		click(a, R.id.rl_record_time);
		View pop = popup();
		((DatePicker) pop.findViewById(R.id.dp_date)).updateDate(year, month0, day);
		((TimePicker) pop.findViewById(R.id.tp_time)).setHour(8);
		((TimePicker) pop.findViewById(R.id.tp_time)).setMinute(30);
		// Confirming the popup is what writes the time into tv_record_time, or shows the refusal
		// for a future time.
		pop.findViewById(R.id.btn_save).performClick();
	}
}
