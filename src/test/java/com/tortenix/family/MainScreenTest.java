/*
 * Checks the main screen after login, its recent-chat list and the member window. Two segments
 * show a chat fragment and a member fragment by hiding and showing them. A dialog flips the busy
 * flag kept in AppContext, and each menu item starts its screen. The chat list takes its
 * conversations from EMChatManager and names them by member nickname. Tapping a member opens an
 * animated PopupWindow whose buttons start screens with that member's id. The helpers at the end
 * idle the main looper after each click so that posted work has run before the checks.
 */
package com.tortenix.family;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.easemob.chat.EMChatManager;
import com.tortenix.common.bean.PatientInfoBean;
import com.tortenix.family.app.AppContext;
import com.tortenix.family.app.activity.*;
import com.tortenix.family.app.fragment.ChatAllHistoryFragment;
import com.tortenix.family.app.fragment.ContactlistFragment;
import com.tortenix.family.app.util.MemberDBHelper;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** The main screen, the recent chats, the members and their window. */
public class MainScreenTest extends AppTestCase {

	/** The segments switch chats / members, the busy dialog flips key_busy_state, the menu opens its screens. */
	@Test
	public void mainScreenSwitchesTogglesAndOpensMenuScreens() throws Exception {
		newFamily("爸爸");
		MainActivity main = login(1);
		assertTrue(fragment(main, ChatAllHistoryFragment.class).isVisible());
		// The member fragment is not created until its segment is first shown; after that,
		// switching only hides and shows the two fragments.
		assertNull(fragment(main, ContactlistFragment.class));
		segment(main, 1);
		assertTrue(fragment(main, ContactlistFragment.class).isVisible());
		assertTrue(fragment(main, ChatAllHistoryFragment.class).isHidden());
		segment(main, 0);
		assertTrue(fragment(main, ChatAllHistoryFragment.class).isVisible());
		assertTrue(fragment(main, ContactlistFragment.class).isHidden());

		click(main, R.id.layout_avoid_disturb);
		// Cancelling the dialog leaves the flag false, so only the positive button changes it.
		answer(AlertDialog.BUTTON_NEGATIVE);
		assertFalse(AppContext.get("key_busy_state", false));
		click(main, R.id.layout_avoid_disturb);
		// From the not-busy state the dialog offers the switch to busy; each confirmation flips
		// the flag.
		assertEquals("切换状态:忙碌", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
		answer(AlertDialog.BUTTON_POSITIVE);
		assertTrue(AppContext.get("key_busy_state", false));
		click(main, R.id.layout_avoid_disturb);
		answer(AlertDialog.BUTTON_POSITIVE);
		assertFalse(AppContext.get("key_busy_state", false));

		Object[][] screens = { { R.id.item_user_info, UserInfoActivity.class }, { R.id.item_modify_pwd, ModifyPwdActivity.class },
				{ R.id.item_feedback, FeedbackActivity.class }, { R.id.item_about, AboutActivity.class },
				{ R.id.item_remind_setting, RemindSettingActivity.class }, { R.id.item_record_remind, RecordRemindActivity.class },
				{ R.id.item_schedule, ScheduleListActivity.class }, { R.id.item_exception, PatientListActivity.class },
				{ R.id.item_mission, PatientListActivity.class }, { R.id.item_basic_info, PatientRecordBasicInfoActivity.class } };
		List<Intent> started = new ArrayList<Intent>();
		for (Object[] s : screens) {
			menu(main, (Integer) s[0]);
			Intent next = shadowOf(main).getNextStartedActivity();
			assertEquals(((Class<?>) s[1]).getName(), next.getComponent().getClassName());
			started.add(next);
		}
		// Entries 7 and 8 both open PatientListActivity and differ only by the KEY_TYPE extra.
		assertEquals(PatientListActivity.TYPE_EXCEPTIOIN, started.get(7).getIntExtra(PatientListActivity.KEY_TYPE, 0));
		assertEquals(PatientListActivity.TYPE_MISSIOIN, started.get(8).getIntExtra(PatientListActivity.KEY_TYPE, 0));
		// The basic-info screen receives the logged-in manager's record as a serialized bean.
		assertEquals(managerId, ((PatientInfoBean) started.get(9).getSerializableExtra("bean")).getPatientID());
	}

	/** The chat service's conversations, named by member (or by user name for others), with unread counts. */
	@Test
	public void recentChatsAreNamedByMemberWithUnreadCount() throws Exception {
		String[] ids = newFamily("爸爸", "妈妈");
		MainActivity main = login(2);
		EMChatManager chat = EMChatManager.getInstance();
		// Conversations are cleared first, so only the two added here are listed: a member's
		// account with 3 unread, and one account with no member.
		chat.getAllConversations().clear();
		String account = MemberDBHelper.getInstance(main).findByPatientId(ids[1]).getPatientAccount();
		chat.getConversation(account).setUnreadMsgCount(3);
		chat.getConversation("doctor01");
		ListView lv = (ListView) main.findViewById(R.id.lv_chat_history);
		// The list is not refreshed on its own; it changes only after switching away and back.
		assertEquals(0, lv.getAdapter().getCount());
		segment(main, 1);
		segment(main, 0);
		List<String> rows = new ArrayList<String>();
		for (int i = 0; i < lv.getAdapter().getCount(); i++) {
			View row = row(lv, i);
			TextView unread = (TextView) row.findViewById(R.id.tv_unread_count);
			// The unread count is hidden when there are none, so the other account shows nothing
			// after the colon.
			rows.add(text(row, R.id.tv_name) + ":" + (unread.getVisibility() == View.VISIBLE ? unread.getText() : ""));
		}
		// Sorting removes any dependence on the adapter's row order.
		rows.sort(null);
		assertEquals("[doctor01:, 妈妈:3]", rows.toString());
	}

	/** The members listed; a tap opens MoreWindow, whose buttons open their screens with the member's id. */
	@Test
	public void memberTapOpensWindowWhoseButtonsOpenScreens() throws Exception {
		String[] ids = newFamily("爸爸", "妈妈");
		MainActivity main = login(2);
		segment(main, 1);
		ListView lv = (ListView) main.findViewById(R.id.lv_contact);
		assertEquals(2, lv.getAdapter().getCount());
		// The order of the two members is not fixed, so 妈妈's row is found by its nickname.
		int pos = text(row(lv, 0), R.id.tv_nickname).equals("妈妈") ? 0 : 1;
		assertEquals("爸爸", text(row(lv, 1 - pos), R.id.tv_nickname));

		PopupWindow window = tap(lv, pos);
		ViewGroup content = (ViewGroup) window.getContentView();
		float least = 0;
		// Running single tasks lets the test watch the opening animation; a negative translation
		// means the first child passes its resting place before settling.
		for (int i = 0; i < 100; i++) {
			shadowOf(Looper.getMainLooper()).runOneTask();
			least = Math.min(least, content.getChildAt(0).getTranslationY());
		}
		// After two seconds every child must be visible and back at translation 0.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		assertTrue("kicks back past its place", least < 0);
		for (int i = 0; i < content.getChildCount(); i++) {
			assertEquals(View.VISIBLE, content.getChildAt(i).getVisibility());
			assertEquals(0f, content.getChildAt(i).getTranslationY(), 0.01f);
		}
		Object[][] screens = { { R.id.more_window_basic_info, PatientInfoActivity.class },
				{ R.id.more_window_first_diagnose, FirstDiagnoseActivity.class },
				{ R.id.more_window_diagnose_history, DiagnosesListActivity.class },
				{ R.id.more_window_plan_history, PlanHistoryActivity.class },
				{ R.id.more_window_schedule, PatientScheduleActivity.class }, { R.id.more_window_check, ExceptionIndexActivity.class },
				{ R.id.more_window_bp, BpActivity.class }, { R.id.more_window_bloodsugar, BloodSugarActivity.class } };
		for (Object[] s : screens) {
			// Each button closes the window and starts its screen with 妈妈's id, ids[1].
			content.findViewById((Integer) s[0]).performClick();
			assertFalse(window.isShowing());
			Intent next = shadowOf(main).getNextStartedActivity();
			assertEquals(((Class<?>) s[1]).getName(), next.getComponent().getClassName());
			assertEquals(ids[1], next.getStringExtra("id"));
		}

		window = tap(lv, 1 - pos);
		// The close button dismisses the window after its closing animation and starts nothing.
		window.getContentView().findViewById(R.id.center_window_close).performClick();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		assertFalse(window.isShowing());
		assertNull(shadowOf(main).getNextStartedActivity());
	}

	private static PopupWindow tap(ListView lv, int pos) {
		lv.performItemClick(null, pos, pos);
		// The window is found as the application's latest popup, so each tap must open a new one.
		PopupWindow window = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		assertTrue(window.isShowing());
		return window;
	}

	private static void answer(int button) {
		// The looper is idled after the click, so the dialog's handler has run before the flag is
		// read.
		ShadowAlertDialog.getLatestAlertDialog().getButton(button).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	private static void segment(MainActivity main, int index) {
		((ViewGroup) main.findViewById(R.id.seg_patient)).getChildAt(index).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	/**
	 * Returns the first fragment of the given type, or null when none has been added yet.
	 */
	private static <T> T fragment(MainActivity main, Class<T> cls) {
		for (Object f : main.getSupportFragmentManager().getFragments())
			if (cls.isInstance(f))
				return cls.cast(f);
		return null;
	}
}
