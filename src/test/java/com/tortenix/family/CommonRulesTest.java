/*
 * Checks the common code the screens rest on, using the Android test runtime. JsonUtil turns
 * server replies into string maps and lists. A request is sent to its own base URL rather than the
 * client's. DateUtil reads and formats dates. CalendarAdapter lays out a month grid and marks days
 * that have data. MemberDBHelper stores and finds family members. Each test stands alone except
 * that the request test needs the server behind domain().
 */
package com.tortenix.family;

import static org.junit.Assert.*;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.tortenix.common.adapter.CalendarAdapter;
import com.tortenix.common.api.HttpUtil;
import com.tortenix.common.api.ZrqRequest;
import com.tortenix.common.bean.Day;
import com.tortenix.common.bean.ResultBean;
import com.tortenix.common.utils.DateUtil;
import com.tortenix.common.utils.JsonUtil;
import com.tortenix.dao.family.Member;
import com.tortenix.family.app.util.MemberDBHelper;
import com.wutl.common.http.HttpCallBack;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

/** The rules of the common code the screens rest on that need Android (their error paths log): where requests go, server answers, dates, the month grid, the Member table. */
public class CommonRulesTest extends AppTestCase {

	@Test
	public void jsonUtilKeepsDataAsTextAndNeverFails() {
		// Values under Data are kept as text: arrays and objects as compact JSON, numbers and
		// booleans as their literal text, and a JSON null as a missing (null) entry.
		ResultBean ok = JsonUtil.parseJsonObject("{\"ResultCode\":1,\"Msg\":\"\",\"Data\":{\"List\":[{\"a\":1}],"
				+ "\"Info\":{\"b\":\"x\"},\"n\":1,\"d\":2.5,\"f\":false,\"z\":null}}");
		assertEquals(1, ok.getResultCode());
		assertEquals("[{\"a\":1}]", ok.getData().get("List"));
		assertEquals("{\"b\":\"x\"}", ok.getData().get("Info"));
		assertEquals("1", ok.getData().get("n"));
		assertEquals("2.5", ok.getData().get("d"));
		assertEquals("false", ok.getData().get("f"));
		assertNull(ok.getData().get("z"));
		ResultBean fail = JsonUtil.parseJsonObject("{\"ResultCode\":0,\"Msg\":\"密码错误\",\"Data\":{\"Msg\":\"密码错误\"}}");
		assertEquals(0, fail.getResultCode());
		assertEquals("密码错误", fail.getMsg());
		// Each malformed or incomplete input still yields a non-null, empty Data map instead of
		// throwing; this covers plain text, an empty string, a bare array and an object with no
		// Data.
		for (String bad : new String[] { "not json", "", "[1]", "{\"ResultCode\":1}" }) {
			ResultBean r = JsonUtil.parseJsonObject(bad);
			assertNotNull(r.getData());
			assertTrue(r.getData().isEmpty());
		}
		List<HashMap<String, String>> rows = JsonUtil.parseJsonArray("[{\"Nickname\":\"爸爸\",\"Drid\":7,\"Sub\":[1,2]}]");
		assertEquals("爸爸", rows.get(0).get("Nickname"));
		assertEquals("7", rows.get(0).get("Drid"));
		assertEquals("[1,2]", rows.get(0).get("Sub"));
		// Given an object instead of an array, the list parser returns an empty list.
		assertTrue(JsonUtil.parseJsonArray("{}").isEmpty());
		HashMap<String, String> info = JsonUtil.parseJsonObjectNotArrayObject("{\"isError\":false,\"status\":200,\"data\":{\"h\":\"170\"}}");
		assertEquals("false", info.get("isError"));
		assertEquals("200", info.get("status"));
		assertEquals("{\"h\":\"170\"}", info.get("data"));
		assertTrue(JsonUtil.parseJsonObjectNotArrayObject("oops").isEmpty());
	}

	@Test
	public void requestNamingItsOwnBaseIsSentThere() throws Exception {
		HttpUtil http = new HttpUtil();
		// The client's private base points at local port 1, while the request names the base from
		// domain(); the server's login-failure message can only come back if the request's own
		// base is used.
		http.setPrivateUrl("http://127.0.0.1:1/api/apiFamily/");
		ZrqRequest login = new ZrqRequest(domain() + "/api/apiFamily/", "Login");
		login.put("loginName", "nobody");
		String[] answer = new String[1];
		http.post(login, new HttpCallBack() {
			@Override
			public void onSuccess(String t) {
				answer[0] = JsonUtil.parseJsonObject(t).getMsg();
			}

			@Override
			public void onFailure(int errorNo, String strMsg) {
				answer[0] = "failure";
			}
		});
		// The callback runs asynchronously, so the test waits until either path has filled
		// answer[0].
		waitFor(() -> answer[0] != null);
		assertEquals("用户名或密码错误", answer[0]);
	}

	@Test
	public void dateUtilReadsTheServersDates() throws Exception {
		String server = "yyyy-MM-dd'T'HH:mm:ss";
		assertEquals(new SimpleDateFormat("yyyy-MM-dd HH:mm").parse("2024-03-05 14:30").getTime(),
				DateUtil.parseDate("2024-03-05T14:30:00", server));
		// Input that does not match the pattern makes parseDate return 0 instead of throwing.
		assertEquals(0, DateUtil.parseDate("2024-03-05", server));
		assertEquals("2024-03-05", DateUtil.parseDate("2024-03-05T14:30:00", server, "yyyy-MM-dd"));
		// When parsing fails, the formatting variant returns the input unchanged.
		assertEquals("bad", DateUtil.parseDate("bad", server, "yyyy-MM-dd"));
		assertEquals("14:30", DateUtil.getSimpleTime("2024-03-05T14:30:00"));
		assertEquals("03-05", DateUtil.convertMonthDay("2024-03-05T14:30:00"));
		// Noon is the boundary: 11:59 is morning and 12:00 is afternoon.
		assertEquals("上午", DateUtil.getAmPm("2024-03-05T11:59:00"));
		assertEquals("下午", DateUtil.getAmPm("2024-03-05T12:00:00"));
		// The month argument counts from zero, so 1 is February; 2024 is a leap year, so the 29th
		// exists.
		assertEquals("2024-02-29", DateUtil.getDate(2024, 1, 29));
		Calendar cal = Calendar.getInstance();
		cal.set(2024, 11, 31, 8, 5);
		assertEquals("2024-12-31 08:05", DateUtil.convertCalendar(cal));
		assertEquals("2024年12月", DateUtil.getYearMonthStr(cal));

		SimpleDateFormat day = new SimpleDateFormat("yyyy-MM-dd");
		Date first = day.parse(DateUtil.getWeekFirstDay());
		Date last = day.parse(DateUtil.getWeekLastDay());
		Calendar c = Calendar.getInstance();
		c.setTime(first);
		assertEquals(Calendar.MONDAY, c.get(Calendar.DAY_OF_WEEK));
		// The week runs Monday to Sunday, six days apart; the one-hour tolerance absorbs a
		// daylight-saving shift inside the week.
		assertEquals(6 * 86400000L, last.getTime() - first.getTime(), 3600000L);
		String today = DateUtil.getDateJustDate();
		assertTrue(today.compareTo(day.format(first)) >= 0 && today.compareTo(day.format(last)) <= 0);
		// A date two days ahead counts as later than now, but today does not.
		assertTrue(DateUtil.isLaterCurrent(day.format(new Date(System.currentTimeMillis() + 2 * 86400000L))));
		assertFalse(DateUtil.isLaterCurrent(today));
	}

	@Test
	public void calendarGridStartsOnTheMonthsWeekdayAndMarksDaysWithData() {
		Context ctx = RuntimeEnvironment.getApplication();
		Calendar may = Calendar.getInstance();
		may.set(2024, 4, 15);
		CalendarAdapter grid = new CalendarAdapter(ctx, may, Arrays.asList("2024-05-20", "2024-06-01"));
		// May 1, 2024 was a Wednesday, so the grid has 7 weekday headers, then 3 blank cells
		// (Sunday to Tuesday), then 31 days: 41 cells.
		assertEquals(7 + 3 + 31, grid.getCount());
		assertEquals("日", ((TextView) grid.getView(0, null, null).findViewById(R.id.textView1)).getText().toString());
		// Position 9 is the last blank cell: it holds day 0 and its view is hidden.
		assertEquals(0, day(grid, 9).getDay());
		assertEquals(View.GONE, grid.getView(9, null, null).findViewById(R.id.rl).getVisibility());
		assertEquals(1, day(grid, 10).getDay());
		// The month is zero-based, so 4 is May; day 31 sits at 10 + 30 = 40.
		assertEquals(4, day(grid, 10).getMonth());
		assertEquals(2024, day(grid, 10).getYear());
		assertEquals(31, day(grid, 40).getDay());
		// May 20 sits at 10 + 19 = 29 and is in the list, so its dot shows; May 21 at 30 is not in
		// the list; the June 1 date has no cell in May.
		assertTrue(day(grid, 29).isHasData());
		assertFalse(day(grid, 30).isHasData());
		assertEquals(View.VISIBLE, grid.getView(29, null, null).findViewById(R.id.image_dot).getVisibility());
		assertEquals(View.INVISIBLE, grid.getView(30, null, null).findViewById(R.id.image_dot).getVisibility());
		assertEquals("20", ((TextView) grid.getView(29, null, null).findViewById(R.id.textView1)).getText().toString());

		Calendar sep = Calendar.getInstance();
		sep.set(2024, 8, 10);
		CalendarAdapter sunday = new CalendarAdapter(ctx, sep, Collections.<String>emptyList());
		// September 1, 2024 was a Sunday, so there are no blank cells and day 1 follows the
		// headers directly at position 7.
		assertEquals(7 + 30, sunday.getCount());
		assertEquals(1, day(sunday, 7).getDay());
		assertEquals(30, day(sunday, 36).getDay());
		assertFalse(day(sunday, 7).isHasData());

		Calendar jan = Calendar.getInstance();
		jan.set(2025, 0, 10);
		assertEquals(11, new CalendarAdapter(ctx, jan, Collections.<String>emptyList()).getPrevMonth());
		// The adapter moves the Calendar it is given, so after asking for the month before January
		// 2025 the caller's calendar reads December 2024.
		assertEquals(2024, jan.get(Calendar.YEAR));
	}

	private static Day day(CalendarAdapter grid, int position) {
		return (Day) grid.getItem(position);
	}

	@Test
	public void memberTableKeepsEveryFieldAndFindsByAccountAndId() {
		MemberDBHelper db = MemberDBHelper.getInstance(RuntimeEnvironment.getApplication());
		// The constructor arguments follow the order of the getters checked below; the first
		// argument, left null, is the row id.
		db.insert(new Member(null, "d1", "爸爸", "user7", "7", "王大", "p7.jpg", "u7", 1, 2, 1, "1960-05-06T00:00:00"));
		db.insert(new Member(null, "d1", "妈妈", "user8", "8", "李二", "", "u8", 0, 0, 2, null));
		Member dad = db.findByAccount("user7");
		assertEquals(Arrays.asList("d1", "爸爸", "user7", "7", "王大", "p7.jpg", "u7", 1, 2, 1, "1960-05-06T00:00:00"),
				Arrays.<Object>asList(dad.getDrid(), dad.getNickname(), dad.getPatientAccount(), dad.getPatientID(),
						dad.getPatientName(), dad.getPicturePath(), dad.getUserID(), dad.getUnreadException(),
						dad.getUnreadChat(), dad.getPatientGender(), dad.getPatientBirthday()));
		assertEquals("妈妈", db.findByPatientId("8").getNickname());
		// A null birthday is stored and read back as null.
		assertNull(db.findByPatientId("8").getPatientBirthday());
		// A lookup that finds nothing returns a Member with null fields rather than null itself.
		assertNull(db.findByAccount("nobody").getPatientID());
		assertNull(db.findByPatientId("9").getId());
		assertEquals(2, db.findAll().size());
		// After removeAll the table is empty, and lookups again return a Member with only null
		// fields.
		db.removeAll();
		assertTrue(db.findAll().isEmpty());
		assertNull(db.findByAccount("user7").getId());
	}
}
