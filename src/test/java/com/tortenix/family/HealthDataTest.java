/*
 * Seeds three blood-pressure readings, three blood-sugar values and one ECG record for one member
 * through the API. It then checks how ExceptionIndexActivity's four tabs count, list and colour
 * them. The menu then opens ExceptionChartActivity, whose pages turn the same records into chart
 * series. The checks wait on lists filled asynchronously, and pages 2 and 3 are read only after
 * their tab is clicked. Expected values are derived from the seeded numbers in date order.
 */
package com.tortenix.family;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.tortenix.common.bean.BpBean;
import com.tortenix.common.bean.ECGBean;
import com.tortenix.family.app.activity.ExceptionChartActivity;
import com.tortenix.family.app.activity.ExceptionIndexActivity;

import org.achartengine.GraphicalView;
import org.achartengine.model.XYMultipleSeriesDataset;
import org.achartengine.model.XYSeries;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** ExceptionIndexActivity's four tabs list the member's records, its menu opens the charts built from them. */
public class HealthDataTest extends AppTestCase {

	@Test
	public void tabsListRecordsAndChartsHoldThem() throws Exception {
		String id = newFamily("爸爸")[0];
		bp(id, "150", "95", "80", "2024-05-01 08:00:00");
		bp(id, "145", "85", "75", "2024-05-02 08:00:00");
		bp(id, "85", "55", "60", "2024-05-03 08:00:00");
		sugar(id, "1", "12.5", "2024-05-01 03:00:00");
		sugar(id, "2", "5.0", "2024-05-01 07:00:00");
		sugar(id, "3", "9.0", "2024-05-02 09:00:00");
		api("SaveElectrocardiogram", "patientID", id, "userID", "1", "picUrl", "e.jpg", "result", "窦性心律");
		Intent in = new Intent(RuntimeEnvironment.getApplication(), ExceptionIndexActivity.class).putExtra("id", id);
		ExceptionIndexActivity a = Robolectric.buildActivity(ExceptionIndexActivity.class, in).setup().get();
		View bpTab = page(a, 0), sugarTab = page(a, 1);
		waitFor(() -> rows(bpTab, R.id.lv_bp_data).getCount() == 3 && rows(sugarTab, R.id.lv_blood_sugar_data).getCount() == 2);
		// 150/95 and 145/85 count as high and 85/55 as low, giving 2 high, 0 normal, 1 low.
		assertArrayEquals(new String[] { "2", "0", "1" }, counts(bpTab));
		// The list is newest first, so row 0 is the May 3 reading, 85/55.
		BpBean latest = (BpBean) rows(bpTab, R.id.lv_bp_data).getItem(0);
		assertEquals("85/55", text(rows(bpTab, R.id.lv_bp_data).getView(0, null, null), R.id.tv_pressure));
		assertEquals("1", latest.getAbnormal());
		// Sugar counts of 1/2/0 match the period rule with index Period−1: 12.5 is over 10.0, 5.0
		// is within 7.0, and 9.0 is within 10.0.
		assertArrayEquals(new String[] { "1", "2", "0" }, counts(sugarTab));
		// Sugar rows are one per day, newest first, so the three values make two rows; a value's
		// column follows its period.
		View day2 = rows(sugarTab, R.id.lv_blood_sugar_data).getView(0, null, null);
		View day1 = rows(sugarTab, R.id.lv_blood_sugar_data).getView(1, null, null);
		assertEquals("2024-05-02", text(day2, R.id.tv_date));
		assertEquals("9.0", text(day2, R.id.tv_val3));
		assertEquals(Color.parseColor("#333333"), ((TextView) day2.findViewById(R.id.tv_val3)).getCurrentTextColor());
		// A period with no value on that day shows "--".
		assertEquals("--", text(day2, R.id.tv_val1));
		// The abnormal 12.5 in day 1's first column is drawn in red, while the normal 9.0 is
		// #333333.
		assertEquals(Color.parseColor("#FFE53935"), ((TextView) day1.findViewById(R.id.tv_val1)).getCurrentTextColor());

		((ViewGroup) ((ViewGroup) a.findViewById(R.id.pager_tabstrip)).getChildAt(0)).getChildAt(3).performClick();
		View ecgTab = page(a, 2), moreTab = page(a, 3);
		waitFor(() -> ((ListView) ecgTab.findViewById(R.id.lv_ecg_data)).getCount() == 1 && !text(moreTab, R.id.tv_sys).isEmpty());
		assertEquals("窦性心律", ((ECGBean) ((ListView) ecgTab.findViewById(R.id.lv_ecg_data)).getItemAtPosition(0)).getResult());
		assertEquals("85", text(moreTab, R.id.tv_sys));
		// These come from the latest reading 85/55/60; 65 equals (85 + 2 × 55) / 3.
		assertEquals("65", text(moreTab, R.id.tv_avgbp));
		assertEquals("60", text(moreTab, R.id.tv_bpm));

		menu(a, R.id.item_addtion);
		Intent next = shadowOf(a).getNextStartedActivity();
		assertEquals(ExceptionChartActivity.class.getName(), next.getComponent().getClassName());
		ExceptionChartActivity chart = Robolectric.buildActivity(ExceptionChartActivity.class, next).setup().get();
		View bpChart = page(chart, 0), sugarChart = page(chart, 1);
		// The chart pages load asynchronously; the wait ends once all three pressure points and
		// two sugar points are present.
		waitFor(() -> series(bpChart).getSeriesAt(0).getItemCount() == 3 && series(sugarChart).getSeriesAt(0).getItemCount() == 2);
		// x 0 is the newest reading, so the systolic values run 85, 145, 150, and series 2 holds
		// the rates in the same order.
		assertPoints(series(bpChart).getSeriesAt(0), 0, 85, 1, 145, 2, 150);
		assertPoints(series(bpChart).getSeriesAt(2), 0, 60, 1, 75, 2, 80);
		// Sugar points are split by status: normal values go to series 0 and the abnormal 12.5 to
		// series 1. All share one newest-first x axis, so 12.5, the oldest, sits at x 2.
		assertPoints(series(sugarChart).getSeriesAt(0), 0, 9.0, 1, 5.0);
		assertPoints(series(sugarChart).getSeriesAt(1), 2, 12.5);
	}

	private static void bp(String id, String sys, String dia, String rate, String date) throws Exception {
		api("SaveECG", "PatientId", id, "InPressure", sys, "OutPressure", dia, "Rate", rate, "CreateDate", date);
	}

	private static void sugar(String id, String period, String val, String date) throws Exception {
		api("SaveBloodSugar", "PatientId", id, "Period", period, "val", val, "CreateDate", date);
	}

	private static ListAdapter rows(View page, int listId) {
		// The lists carry header views, so the data adapter is unwrapped; its positions then start
		// at the first record, not at the header.
		return ((HeaderViewListAdapter) ((ListView) page.findViewById(listId)).getAdapter()).getWrappedAdapter();
	}

	private static String[] counts(View page) {
		return new String[] { text(page, R.id.tv_bp_high), text(page, R.id.tv_bp_normal), text(page, R.id.tv_bp_low) };
	}

	private static XYMultipleSeriesDataset series(View page) {
		return ((GraphicalView) ((ViewGroup) page.findViewById(R.id.layout_bp_chart)).getChildAt(0)).getDataset();
	}

	private static void assertPoints(XYSeries s, double... xy) {
		// xy holds x, y pairs, so the series must have half as many points, checked in order with
		// no tolerance.
		assertEquals(xy.length / 2, s.getItemCount());
		for (int i = 0; i < xy.length; i += 2) {
			assertEquals(xy[i], s.getX(i / 2), 0);
			assertEquals(xy[i + 1], s.getY(i / 2), 0);
		}
	}
}
