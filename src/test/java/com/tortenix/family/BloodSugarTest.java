/*
 * Drives BloodSugarActivity for one day of one member: each of its eight tabs shows, saves,
 * changes and deletes the value for one period. Records are seeded through the API for the first
 * of this month and the 15th of last month. The test then edits them through the pages and reads
 * the server list back after each step. Finally it opens the 补录 calendar, moves back one month and
 * taps day 15, which reopens the activity on that date. Many checks wait for loads that finish off
 * the main thread, so the order of waits and clicks matters.
 */
package com.tortenix.family;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.NumberPicker;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.tortenix.common.bean.Day;
import com.tortenix.common.widget.ArcValueView;
import com.tortenix.family.app.activity.BloodSugarActivity;
import com.tortenix.family.app.activity.DateChoseActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.Calendar;

/** BloodSugarActivity's period tabs show, save, change and delete the day's values; 补录 opens the calendar of days with data. */
public class BloodSugarTest extends AppTestCase {

	@Test
	public void periodTabsSaveChangeDeleteAndCalendarOpensADay() throws Exception {
		String id = newFamily("爸爸")[0];
		Calendar cal = Calendar.getInstance();
		// %tY and %tm format the calendar, and %< reuses that same argument, so one Calendar
		// yields both the title text and the date of the 1st.
		String thisMonth = String.format("%tY年%<tm月", cal), day1 = String.format("%tY-%<tm-01", cal);
		cal.add(Calendar.MONTH, -1);
		// The calendar was moved back one month, so these are last month's title and the 15th of
		// that month.
		String lastMonth = String.format("%tY年%<tm月", cal), day15 = String.format("%tY-%<tm-15", cal);
		// Period is stored one above the page index: Period 2 shows on page 1 and Period 1 on page
		// 0.
		api("SaveBloodSugar", "PatientId", id, "Period", "2", "val", "5.0", "CreateDate", day1);
		api("SaveBloodSugar", "PatientId", id, "Period", "1", "val", "6.0", "CreateDate", day15);

		BloodSugarActivity a = open(id, day1);
		ViewGroup tabs = (ViewGroup) ((ViewGroup) a.findViewById(R.id.pager_tabstrip)).getChildAt(0);
		// One tab for each of the eight periods.
		assertEquals(8, tabs.getChildCount());
		View fasting = page(a, 1);
		// The value loads asynchronously, so the test waits for the seeded 5.0 to appear; 2 is the
		// arc state shown for that normal value.
		waitFor(() -> arc(fasting).equals("5.0 2"));
		assertEquals("+\ufe0f 0", arc(page(a, 0)));
		// An empty page offers nothing to delete, so its delete button is hidden.
		assertEquals(View.GONE, page(a, 0).findViewById(R.id.btn_delete).getVisibility());
		// The popup has a whole-number picker and a tenths picker, so 12 and 5 give 12.5, which
		// shows in state 3.
		pick(fasting, 12, 5);
		assertEquals("12.5\ufe0f 3", arc(fasting));
		save(fasting, "保存成功");
		JsonObject changed = values(id, day1).get(0).getAsJsonObject();
		// Saving over an existing period updates that record instead of adding one, so the count
		// stays 1 and Abnormal becomes "1".
		assertEquals(1, values(id, day1).size());
		assertEquals("12.5", changed.get("val").getAsString());
		assertEquals("1", changed.get("Abnormal").getAsString());

		// The tab is clicked before page 3 is read, so the pager has that page ready.
		tabs.getChildAt(3).performClick();
		View beforeLunch = page(a, 3);
		save(beforeLunch, "数据不能为空");
		// 3.2 is below 4.4 and shows in state 1.
		pick(beforeLunch, 3, 2);
		assertEquals("3.2 1", arc(beforeLunch));
		save(beforeLunch, "保存成功");
		assertEquals(2, values(id, day1).size());
		// After the delete the page returns to the empty state, and saving it again is refused
		// just like any empty page.
		fasting.findViewById(R.id.btn_delete).performClick();
		toast("删除成功");
		assertEquals("+\ufe0f 0", arc(fasting));
		save(fasting, "数据不能为空");
		JsonArray left = values(id, day1);
		assertEquals(1, left.size());
		// Only the page-3 record is left, and it is stored as Period 4.
		assertEquals("4", left.get(0).getAsJsonObject().get("Period").getAsString());
		// A page opened for January 1 of next year refuses to save with a date warning, even
		// though its value is empty.
		save(page(open(id, (Calendar.getInstance().get(Calendar.YEAR) + 1) + "-01-01"), 0), "请选择正确时间");

		// The 补录 menu item closes this screen and starts DateChoseActivity.
		menu(a, R.id.item_addtion);
		assertTrue(a.isFinishing());
		DateChoseActivity chose = Robolectric.buildActivity(DateChoseActivity.class, shadowOf(a).getNextStartedActivity()).setup().get();
		// The grid is reached by child position inside rl_main, so a change to that layout breaks
		// this lookup.
		GridView grid = (GridView) ((ViewGroup) ((ViewGroup) chose.findViewById(R.id.rl_main)).getChildAt(1)).getChildAt(0);
		assertEquals(thisMonth, text(chose.findViewById(R.id.ctoolbar), R.id.tv_actionbar_title));
		// Day 1 of this month was seeded and day 2 was not, so only day 1 carries the data mark.
		waitFor(() -> day(grid, 1).isHasData());
		assertFalse(day(grid, 2).isHasData());
		// After ibtn_pre the same grid shows last month, where day 15 has data and day 1 does not.
		click(chose, R.id.ibtn_pre);
		assertEquals(lastMonth, text(chose.findViewById(R.id.ctoolbar), R.id.tv_actionbar_title));
		assertTrue(day(grid, 15).isHasData());
		assertFalse(day(grid, 1).isHasData());
		grid.performItemClick(null, position(grid, 15), 0);
		Intent next = shadowOf(chose).getNextStartedActivity();
		// Tapping a day starts BloodSugarActivity with that day as a yyyy-MM-dd "date" extra.
		assertEquals(day15, next.getStringExtra("date"));
		ActivityController<BloodSugarActivity> day = Robolectric.buildActivity(BloodSugarActivity.class, next).setup();
		waitFor(() -> arc(page(day.get(), 0)).equals("6.0 2"));
		// After the activity is recreated the page must show the same value again.
		day.recreate();
		waitFor(() -> arc(page(day.get(), 0)).equals("6.0 2"));
	}

	private static BloodSugarActivity open(String id, String date) {
		Intent in = new Intent(RuntimeEnvironment.getApplication(), BloodSugarActivity.class).putExtra("id", id).putExtra("date", date);
		return Robolectric.buildActivity(BloodSugarActivity.class, in).setup().get();
	}

	/** The value the page's ArcValueView shows and its state. */
	private static String arc(View page) throws Exception {
		// The shown text is read from ArcValueView's private field "text" by reflection, so
		// renaming that field makes this throw.
		ArcValueView arc = (ArcValueView) page.findViewById(R.id.arcview_blood_sugar_value);
		Field text = ArcValueView.class.getDeclaredField("text");
		text.setAccessible(true);
		return text.get(arc) + " " + arc.getState();
	}

	private static void pick(View page, int whole, int tenth) {
		page.findViewById(R.id.arcview_blood_sugar_value).performClick();
		View pop = popup();
		((NumberPicker) pop.findViewById(R.id.np_value_1)).setValue(whole);
		((NumberPicker) pop.findViewById(R.id.np_value_2)).setValue(tenth);
		pop.findViewById(R.id.btn_save).performClick();
	}

	private static void save(View page, String message) throws Exception {
		// The toast is reset first, so a message left over from an earlier step cannot satisfy the
		// check.
		ShadowToast.reset();
		page.findViewById(R.id.btn_save).performClick();
		toast(message);
	}

	private static JsonArray values(String id, String day) throws Exception {
		// The same day is passed as both start and end, so only that day's records are listed.
		return list("GetBloodSugarList", "PatientID", id, "abnormal", "-1", "startTime", day, "endTime", day);
	}

	/**
	 * The search starts at 7 to skip the weekday header cells; blank leading cells hold day 0, so
	 * no real day matches them; -1 means the day was not found.
	 */
	private static int position(GridView grid, int dayOfMonth) {
		for (int i = 7; i < grid.getAdapter().getCount(); i++) {
			if (((Day) grid.getAdapter().getItem(i)).getDay() == dayOfMonth)
				return i;
		}
		return -1;
	}

	private static Day day(GridView grid, int dayOfMonth) {
		return (Day) grid.getAdapter().getItem(position(grid, dayOfMonth));
	}
}
