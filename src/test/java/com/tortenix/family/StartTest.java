/*
 * Checks the app's start. After logging in with two members, MainActivity shows its fragments and
 * the members are stored in the local member database. A later LoginActivity then forwards
 * straight to MainActivity.
 */
package com.tortenix.family;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import com.tortenix.family.app.AppContext;
import com.tortenix.family.app.activity.LoginActivity;
import com.tortenix.family.app.activity.MainActivity;
import com.tortenix.family.app.util.MemberDBHelper;

import org.junit.Test;
import org.robolectric.Robolectric;

/** The README's start: LoginActivity against the replacement back end, logged in to MainActivity; once logged in, straight to MainActivity. */
public class StartTest extends AppTestCase {

	@Test
	public void startsAtLoginAndLogsInToMain() throws Exception {
		assertTrue(AppContext.getInstance() instanceof AppContext);
		String[] ids = newFamily("爸爸", "妈妈");
		MainActivity main = login(2);
		assertEquals("爸爸名", MemberDBHelper.getInstance(main).findByPatientId(ids[0]).getPatientName());
		assertFalse(main.getSupportFragmentManager().getFragments().isEmpty());
		LoginActivity again = Robolectric.buildActivity(LoginActivity.class).setup().get();
		// Because the login persists, the new login screen starts MainActivity right away instead
		// of asking again.
		assertEquals(MainActivity.class.getName(), shadowOf(again).getNextStartedActivity().getComponent().getClassName());
	}
}
