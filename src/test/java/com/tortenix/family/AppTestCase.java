package com.tortenix.family;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.easemob.chat.EMChatManager;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.tortenix.common.base.ZrqActivity;
import com.tortenix.family.app.AppContext;
import com.tortenix.family.app.activity.LoginActivity;
import com.tortenix.family.app.activity.MainActivity;
import com.tortenix.family.app.util.MemberDBHelper;
import com.tortenix.server.FamilyServer;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.OutputStream;
import java.io.PrintStream;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.concurrent.Callable;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** Starts the replacement back end once per JVM, points the app at it and resets the app's singletons for each test. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestCase {
	protected String manager;
	protected String managerId;
	/**
	 * volatile because background threads write it through the default handler and the test thread
	 * reads it in noCrash.
	 */
	private static volatile Throwable crash;

	@Before
	public void pointAtServer() throws Exception {
		crash = null;
		// Keeps the uncaught exception from any thread for noCrash.
		Thread.setDefaultUncaughtExceptionHandler((thread, e) -> crash = e);
		// The property lasts for the whole JVM, so the server starts only for the first test.
		if (System.getProperty("family.domain") == null) {
			FamilyServer server = FamilyServer.start(ftpHost(), 0, 21, new File("target/ftproot"));
			System.setProperty("family.domain", server.domain());
		}
		AppContext.set("key_api_server", domain() + "/api/apiFamily/");
		AppContext.set("key_server_ip", ftpHost());
		AppContext.set("key_server_domain", domain());
		// Static singletons survive between tests in one JVM; clearing them makes each test open
		// the database anew.
		reset(AppContext.class, "daoSession");
		reset(MemberDBHelper.class, "instance");
		reset(MemberDBHelper.class, "mContext");
		// Each test starts signed out of chat.
		EMChatManager.getInstance().logout(null);
	}

	/** Fails a test whose background thread (WHttp, AsyncTask) threw, as it would kill the app on a device. */
	@After
	public void noCrash() {
		assertNull("uncaught exception on a background thread", crash);
	}

	private static void reset(Class<?> cls, String name) throws Exception {
		Field f = cls.getDeclaredField(name);
		f.setAccessible(true);
		// null receiver, because the fields are static.
		f.set(null, null);
	}

	/** The loopback address of the FTP server: FAMILY_HOST lets test runs side by side use 127.0.0.2, 127.0.0.3... */
	private static String ftpHost() {
		return System.getenv().getOrDefault("FAMILY_HOST", "127.0.0.1");
	}

	protected static String domain() {
		return System.getProperty("family.domain");
	}

	/** Calls the back end directly, as the system's other apps would: api("AddFamily", "PatientID", id, ...). */
	protected static JsonObject api(String method, String... kv) throws Exception {
		StringBuilder body = new StringBuilder();
		// kv holds names and values in turn; only values are encoded, e.g. ("a","1","b","x y")
		// gives a=1&b=x+y.
		for (int i = 0; i < kv.length; i += 2)
			body.append(i == 0 ? "" : "&").append(kv[i]).append('=').append(URLEncoder.encode(kv[i + 1], "UTF-8"));
		HttpURLConnection c = (HttpURLConnection) new URL(domain() + "/api/apiFamily/" + method).openConnection();
		// Output makes this a POST.
		c.setDoOutput(true);
		try (OutputStream out = c.getOutputStream()) {
			out.write(body.toString().getBytes("UTF-8"));
		}
		// getInputStream throws on an error status, so only successful answers are parsed.
		return JsonParser.parseString(new String(c.getInputStream().readAllBytes(), "UTF-8")).getAsJsonObject();
	}

	/** The Data.List of the back end's answer. */
	protected static JsonArray list(String method, String... kv) throws Exception {
		return api(method, kv).getAsJsonObject("Data").getAsJsonArray("List");
	}

	/** Idles the main looper until done, for at most ten seconds. */
	protected static void waitFor(Callable<Boolean> done) throws Exception {
		// 1000 rounds of 10 ms give the ten seconds; the sleep lets background threads run between
		// idles.
		for (int i = 0; i < 1000 && !done.call(); i++) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(10);
		}
		// One more check, so a success on the last round passes and a timeout fails.
		assertTrue("timed out", done.call());
	}

	/** Runs action and returns group 1 of pattern in what the back end prints meanwhile (the SMS it would send). */
	protected static String sms(String pattern, Callable<?> action) throws Exception {
		PrintStream out = System.out;
		ByteArrayOutputStream printed = new ByteArrayOutputStream();
		// Each round matches against all output so far, so a line printed in pieces is still
		// found.
		Matcher m = Pattern.compile(pattern).matcher("");
		// autoflush, so the back end's prints reach the buffer at once.
		System.setOut(new PrintStream(printed, true, "UTF-8"));
		try {
			action.call();
			waitFor(() -> m.reset(printed.toString("UTF-8")).find());
		} finally {
			// System.out is restored even when the action or the wait fails.
			System.setOut(out);
		}
		return m.group(1);
	}

	/** Idles the main looper until the latest Toast says expected. */
	protected static void toast(String expected) throws Exception {
		waitFor(() -> expected.equals(ShadowToast.getTextOfLatestToast()));
	}

	protected static void type(Activity a, int id, String text) {
		((EditText) a.findViewById(id)).setText(text);
	}

	protected static void click(Activity a, int id) {
		View v = a.findViewById(id);
		v.performClick();
	}

	/** Clicks a toolbar menu item of a ZrqActivity, as a tap on it would. */
	protected static void menu(Activity a, int itemId) throws Exception {
		Field f = ZrqActivity.class.getDeclaredField("toolbar");
		f.setAccessible(true);
		// performIdentifierAction returns false when the item is not in the menu, which fails the
		// test.
		assertTrue(((android.widget.Toolbar) f.get(a)).getMenu().performIdentifierAction(itemId, 0));
	}

	/** Opens the screen a MainActivity menu item starts. */
	protected static <T extends Activity> T open(MainActivity main, int item, Class<T> cls) throws Exception {
		menu(main, item);
		Intent next = shadowOf(main).getNextStartedActivity();
		assertEquals(cls.getName(), next.getComponent().getClassName());
		return Robolectric.buildActivity(cls, next).setup().get();
	}

	/** The content of the popup window shown last (ValuePopupWindow, DatePickerPopupWindow, MoreWindow). */
	protected static View popup() {
		return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
	}

	/** The view of a ViewPager's page (FragmentPagerAdapter's fragment tag) in an activity whose pager is R.id.pager. */
	protected static View page(FragmentActivity a, int position) {
		// Only pages the adapter has already created can be found by this tag.
		return a.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.pager + ":" + position).getView();
	}

	protected static String text(View parent, int id) {
		return ((TextView) parent.findViewById(id)).getText().toString();
	}

	protected static String text(Activity a, int id) {
		return text(a.getWindow().getDecorView(), id);
	}

	protected static View row(ListView lv, int i) {
		// A null convertView builds a fresh row, independent of the rows on screen.
		return lv.getAdapter().getView(i, null, lv);
	}

	/** Picks a row of the WPopupWindow list the screen just showed. */
	protected static void choose(int position) {
		ListView lv = (ListView) popup().findViewById(R.id.lv_choice);
		lv.performItemClick(null, position, position);
	}

	/** A picture picked from a gallery whose provider finds no row for it (and has no file path column). */
	protected static Uri emptyGallery() {
		ShadowContentResolver.registerProviderInternal("gallery", new ContentProvider() {
			public boolean onCreate() {
				return true;
			}

			public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
				// An empty cursor with only _id, so the screen finds neither a row nor a path
				// column.
				return new MatrixCursor(new String[] { "_id" });
			}

			public String getType(Uri uri) {
				return null;
			}

			public Uri insert(Uri uri, ContentValues values) {
				return null;
			}

			public int delete(Uri uri, String selection, String[] args) {
				return 0;
			}

			public int update(Uri uri, ContentValues values, String selection, String[] args) {
				return 0;
			}
		});
		// The authority matches the provider registered above.
		return Uri.parse("content://gallery/images/1");
	}

	/** Sets the date of the DatePickerDialog the screen just showed, and confirms it. */
	protected static void pickDate(int year, int month0, int day) {
		DatePickerDialog d = (DatePickerDialog) ShadowDialog.getLatestDialog();
		d.updateDate(year, month0, day);
		d.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// Idles so work posted by the date listener runs before the test goes on.
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** A new manager account with the given family members, registered on the back end. Returns the members' ids. */
	protected String[] newFamily(String... nicknames) throws Exception {
		// 138 plus the low eight digits of nanoTime, e.g. a remainder of 12345678 gives
		// 13812345678.
		manager = "138" + System.nanoTime() % 100000000;
		// The back end prints the code it would send, and sms picks it out.
		String code = sms("code for " + manager + ": (\\d+)", () -> api("SendCode", "Mobile", manager));
		// Every account gets password 123456, which login types.
		managerId = api("Register", "loginName", manager, "password", "123456", "code", code).getAsJsonObject("Data").get("ID")
				.getAsString();
		String[] ids = new String[nicknames.length];
		for (int i = 0; i < nicknames.length; i++)
			ids[i] = api("AddFamily", "PatientID", managerId, "Nickname", nicknames[i], "PatientName", nicknames[i] + "名",
					"PatientSex", "1").getAsJsonObject("Data").get("PatientID").getAsString();
		return ids;
	}

	/** Logs in through LoginActivity and waits until the members are saved; returns the MainActivity started. */
	protected MainActivity login(int members) throws Exception {
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		type(login, R.id.username, manager);
		type(login, R.id.password, "123456");
		click(login, R.id.btn_login);
		// Waits for three things that finish at different times: the next screen started, the
		// members saved and the manager info stored.
		waitFor(() -> shadowOf(login).peekNextStartedActivity() != null
				&& MemberDBHelper.getInstance(login).findAll().size() == members
				&& !AppContext.get("key_manage_info", "").isEmpty());
		// Builds MainActivity from the intent LoginActivity started, taking it off the queue.
		return Robolectric.buildActivity(MainActivity.class, shadowOf(login).getNextStartedActivity()).setup().get();
	}
}
