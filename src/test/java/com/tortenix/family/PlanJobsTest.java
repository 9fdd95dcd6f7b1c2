/*
 * Tests a member's plans. A plan is seeded with one drug, examine, revisit and other item, opened
 * from the plan list, edited in edit mode, and saved. The checks then show that the plan itself
 * was changed while a copy keeps the old items and is listed as history. item() plays the round
 * trip between the plan screen and ProItemActivity through the shadows: it takes the started
 * request, fills and saves the form, and returns its result as the request's answer.
 */
package com.tortenix.family;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.tortenix.family.app.activity.PlanHistoryActivity;
import com.tortenix.family.app.activity.ProItemActivity;
import com.tortenix.family.app.activity.ProgramInfoActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/** A member's plans listed; the current one edited through ProItemActivity and saved with a history copy. */
public class PlanJobsTest extends AppTestCase {

	/**
	 * A form-filling step that may throw, since type() and assertions inside it raise checked
	 * exceptions.
	 */
	interface Fill {
		void in(ProItemActivity item) throws Exception;
	}

	@Test
	public void currentPlanEditedAndKeptAsHistory() throws Exception {
		String id = newFamily("爸爸")[0];
		String pro = api("SaveAsPro", "PatientID", id, "proName", "降压方案", "drid", managerId).getAsJsonObject("Data").get("ID").getAsString();
		api("SaveProDrug", "id", "0", "proID", pro, "drugName", "硝苯地平", "times", "2", "dose", "1片", "Period", "30");
		api("SaveProExamine", "id", "0", "proID", pro, "examineType", "1", "frequency", "每天");
		api("SaveProRevisit", "id", "0", "proID", pro, "visitTime", "2030-01-02", "remark", "复查血压");
		api("SaveProOther", "id", "0", "proID", pro, "dtime", "2030-01-03", "remark", "少盐");

		ActivityController<PlanHistoryActivity> plans = Robolectric.buildActivity(PlanHistoryActivity.class,
				new Intent().putExtra("id", id)).setup();
		ListView lv = plans.get().findViewById(R.id.lv_plan);
		// Row 0 is the current-plan header and row 1 the plan; after saving, one more row appears
		// for the history copy.
		waitFor(() -> lv.getAdapter().getCount() == 3);
		assertEquals("当前方案", text(row(lv, 0), R.id.tv_section));
		assertEquals("降压方案", text(row(lv, 1), R.id.tv_scheme_name));
		lv.performItemClick(row(lv, 1), 1, 0);
		ProgramInfoActivity info = Robolectric.buildActivity(ProgramInfoActivity.class,
				shadowOf(plans.get()).getNextStartedActivity()).setup().get();
		ListView items = info.findViewById(R.id.lv_program);
		// There are eight rows, a header and one item for each of drug, examine, revisit and
		// other. That puts the drug at row 1, the examine (type 1, shown as 血压) at row 3, and the
		// other item, as date-remark, at row 7.
		waitFor(() -> items.getAdapter().getCount() == 8);
		assertEquals("硝苯地平", text(row(items, 1), R.id.tv_item_name));
		assertEquals("血压", text(row(items, 3), R.id.tv_item_name));
		assertEquals("2030-01-03-少盐", text(row(items, 7), R.id.tv_item_name));
		// Add buttons stay hidden until the menu item switches the screen to edit mode.
		assertEquals(View.GONE, row(items, 0).findViewById(R.id.ibtn_add_item).getVisibility());

		menu(info, R.id.item_addtion);
		assertEquals(View.VISIBLE, row(items, 0).findViewById(R.id.ibtn_add_item).getVisibility());
		// Deleting the drug leaves its header at row 0, so the examine header moves up to row 1
		// and every later row shifts down by one.
		row(items, 1).findViewById(R.id.ibtn_delete).performClick();
		assertEquals("检查", text(row(items, 1), R.id.tv_section_name));
		// Row 5 is now the other header; its add button opens an empty other-item form.
		row(items, 5).findViewById(R.id.ibtn_add_item).performClick();
		item(info, it -> {
			((TextView) it.findViewById(R.id.tv_dtime)).setText("2030-02-01");
			type(it, R.id.et_other_remark, "多运动");
		});
		// After the shift, row 4 is the revisit item, which opens with its current remark.
		items.performItemClick(row(items, 4), 4, 0);
		item(info, it -> {
			assertEquals("复查血压", text(it.findViewById(android.R.id.content), R.id.et_revisit_remark));
			type(it, R.id.et_revisit_remark, "复查血脂");
		});
		// Seven rows remain after the delete, plus the added other item, which makes eight.
		assertEquals(8, items.getAdapter().getCount());
		// an added item edited again stays one item; an added item deleted is never saved
		items.performItemClick(row(items, 7), 7, 0);
		// Row 7 is the other item just added; editing it changes its remark without adding a row.
		item(info, it -> type(it, R.id.et_other_remark, "多散步"));
		row(items, 0).findViewById(R.id.ibtn_add_item).performClick();
		item(info, it -> {
			type(it, R.id.et_drug_name, "阿司匹林");
			type(it, R.id.et_times, "1");
			type(it, R.id.et_dose, "1片");
			type(it, R.id.et_period, "30");
		});
		// Row 1 is the drug just added; removing it brings the count back to eight, and it must
		// never reach the back end.
		row(items, 1).findViewById(R.id.ibtn_delete).performClick();
		assertEquals(8, items.getAdapter().getCount());
		assertEquals("2030-02-01-多散步", text(row(items, 7), R.id.tv_item_name));
		// This second menu press saves and finishes the screen; the first press only entered edit
		// mode.
		menu(info, R.id.item_addtion);
		waitFor(info::isFinishing);

		assertEquals(0, list("GetProDrug", "proID", pro).size());
		assertEquals("复查血脂", list("GetProRevisit", "proID", pro).get(0).getAsJsonObject().get("remark").getAsString());
		// Two other items: the seeded 少盐 and the added one edited to 多散步.
		assertEquals(2, list("GetProOther", "proID", pro).size());
		JsonArray pros = list("GetPro", "PatientID", id);
		// The back end lists the original plan first, so index 1 is the copy that keeps the old
		// items.
		String copy = pros.get(1).getAsJsonObject().get("id").getAsString();
		assertEquals("硝苯地平", list("GetProDrug", "proID", copy).get(0).getAsJsonObject().get("drugName").getAsString());
		assertEquals("复查血压", list("GetProRevisit", "proID", copy).get(0).getAsJsonObject().get("remark").getAsString());

		plans.pause().resume();
		waitFor(() -> lv.getAdapter().getCount() == 4);
		assertEquals("历史方案", text(row(lv, 2), R.id.tv_section));
		// The reloaded list adds a history header at row 2, and the copy at row 3 is named with
		// (原).
		assertEquals("降压方案(原)", text(row(lv, 3), R.id.tv_scheme_name));
	}

	/** Fills the ProItemActivity ProgramInfoActivity started, saves it and hands its result back. */
	private static void item(ProgramInfoActivity info, Fill fill) throws Exception {
		Intent request = shadowOf(info).getNextStartedActivity();
		ProItemActivity item = Robolectric.buildActivity(ProItemActivity.class, request).setup().get();
		fill.in(item);
		menu(item, R.id.item_addtion);
		assertTrue(item.isFinishing());
		shadowOf(info).receiveResult(request, shadowOf(item).getResultCode(), shadowOf(item).getResultIntent());
	}
}
