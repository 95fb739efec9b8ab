/*
 * Runs the sign-in and saved-account flows once per provider. Each parameter row names the
 * provider's sign-in screen, its saved-account list screen and its launcher button. The helpers
 * drive views through Robolectric and read started Intents and dialogs from its shadows. Each read
 * takes the next started Intent off a queue, so the assertions must follow the order in which the
 * screens were opened.
 */
package com.teldelin.emails;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.widget.EditText;
import android.widget.ListView;

import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.ParameterizedRobolectricTestRunner;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

/** Sign-in and saved-account jobs, run through each of the seven providers. */
@RunWith(ParameterizedRobolectricTestRunner.class)
public class AccountsTest {

	/**
	 * The name pattern labels each run with its sign-in class.
	 */
	@ParameterizedRobolectricTestRunner.Parameters(name = "{0}")
	public static List<Object[]> providers() {
		return Arrays.asList(new Object[][] {
				{ GmailLogin.class, Gmaillist.class, R.id.gmail },
				{ YahooLogin.class, Yalist.class, R.id.yahoo },
				{ HotmailLogin.class, Hotlist.class, R.id.hotmail },
				{ AolLogin.class, Aolilist.class, R.id.aol },
				{ MailLogin.class, Maillist.class, R.id.mailacc },
				{ GmxLogin.class, Gmxlist.class, R.id.gmx },
				{ ZohoLogin.class, Zoholist.class, R.id.zoho } });
	}

	final Class<? extends Activity> login, list;
	final int launcherButton;

	public AccountsTest(Class<? extends Activity> login, Class<? extends Activity> list, int launcherButton) {
		this.login = login;
		this.list = list;
		this.launcherButton = launcherButton;
	}

	static void idle() {
		// Runs what click handlers posted to the main thread, such as showing or dismissing a
		// dialog.
		shadowOf(Looper.getMainLooper()).idle();
	}

	static AlertDialog latestDialog() {
		return (AlertDialog) ShadowDialog.getLatestDialog();
	}

	static void click(AlertDialog dialog, int which) {
		dialog.getButton(which).performClick();
		idle();
	}

	static String opened(Activity activity) {
		Intent next = shadowOf(activity).getNextStartedActivity();
		// Returns null when nothing was started; otherwise it consumes that Intent, so a second
		// call sees the next one.
		return next == null ? null : next.getComponent().getClassName();
	}

	static void assertMailbox(Activity activity, String address, String password) {
		Intent next = shadowOf(activity).getNextStartedActivity();
		assertEquals(EmailinboxActivity.class.getName(), next.getComponent().getClassName());
		assertEquals(address, next.getStringExtra("Email-Id"));
		assertEquals(password, next.getStringExtra("Password"));
	}

	/** Fills the sign-in form and presses its button; returns the save question, if one shows. */
	static AlertDialog signIn(Activity screen, String address, String password) {
		// Clearing the shadow first makes latestDialog return null when this sign-in shows no save
		// question, instead of returning an older dialog.
		ShadowDialog.reset();
		((EditText) screen.findViewById(R.id.edit1)).setText(address);
		((EditText) screen.findViewById(R.id.edit2)).setText(password);
		screen.findViewById(R.id.next1).performClick();
		idle();
		return latestDialog();
	}

	void assertBackAndArrowReturnToLauncher(Activity screen, int arrow) {
		screen.findViewById(arrow).performClick();
		assertEquals(NncActivity.class.getName(), opened(screen));
		screen.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		Intent back = shadowOf(screen).getNextStartedActivity();
		assertEquals(NncActivity.class.getName(), back.getComponent().getClassName());
		// Only the arrow's target is checked, while the back key's Intent must also carry
		// FLAG_ACTIVITY_CLEAR_TOP.
		assertTrue((back.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
	}

	/** What the launcher opens for this provider. */
	String launcherOpens() {
		// A fresh launcher reads the saved accounts as they stand now. So the same button opens
		// the sign-in screen before an account is saved and the list screen after.
		NncActivity launcher = Robolectric.buildActivity(NncActivity.class).setup().pause().get();
		launcher.findViewById(launcherButton).performClick();
		return opened(launcher);
	}

	@Test
	public void signIn() {
		Activity screen = Robolectric.buildActivity(login).setup().get();
		EditText address = (EditText) screen.findViewById(R.id.edit1);
		EditText password = (EditText) screen.findViewById(R.id.edit2);

		// An empty password and a malformed address are each refused with an error on the field at
		// fault, with no question and no screen started.
		assertNull(signIn(screen, "me@example.com", ""));
		assertNotNull(password.getError());
		assertNull(address.getError());
		assertNull(signIn(screen, "not-an-address", "secret"));
		assertNotNull(address.getError());
		assertNull(opened(screen));

		AlertDialog question = signIn(screen, "me@example.com", "secret");
		assertEquals("Do you wants to save username and password?", shadowOf(question).getMessage());
		// Answering No still opens the mailbox but saves nothing, so the launcher keeps opening
		// the sign-in screen.
		click(question, DialogInterface.BUTTON_NEGATIVE);
		assertMailbox(screen, "me@example.com", "secret");
		assertEquals(login.getName(), launcherOpens());

		click(signIn(screen, "me@example.com", "secret"), DialogInterface.BUTTON_POSITIVE);
		assertMailbox(screen, "me@example.com", "secret");
		assertEquals(list.getName(), launcherOpens());

		// Once the account is saved, signing in again asks nothing and goes straight to the
		// mailbox.
		assertNull(signIn(screen, "me@example.com", "secret"));
		assertMailbox(screen, "me@example.com", "secret");

		assertBackAndArrowReturnToLauncher(screen, R.id.arrowgmail);
	}

	@Test
	public void savedAccounts() {
		Activity screen = Robolectric.buildActivity(login).setup().get();
		click(signIn(screen, "first@example.com", "one"), DialogInterface.BUTTON_POSITIVE);
		click(signIn(screen, "second@example.com", "two"), DialogInterface.BUTTON_POSITIVE);

		Activity accounts = Robolectric.buildActivity(list).setup().get();
		ListView rows = (ListView) accounts.findViewById(R.id.gmaillist41);
		// Rows keep the order in which the accounts were saved, so row 1 is the second address,
		// opened with its own password.
		assertEquals(2, rows.getAdapter().getCount());
		assertEquals("first@example.com", rows.getAdapter().getItem(0));

		rows.performItemClick(null, 1, 1);
		assertMailbox(accounts, "second@example.com", "two");

		ShadowDialog.reset();
		// The long-press listener is called directly and must report the press as handled.
		assertTrue(rows.getOnItemLongClickListener().onItemLongClick(rows, null, 0, 0));
		AlertDialog remove = latestDialog();
		assertEquals(" Do you want to remove this account ?", shadowOf(remove).getMessage());
		click(remove, DialogInterface.BUTTON_POSITIVE);
		// Looked up again after the removal, so the count is read from whatever list the screen
		// shows now.
		rows = (ListView) accounts.findViewById(R.id.gmaillist41);
		assertEquals(1, rows.getAdapter().getCount());
		assertEquals("second@example.com", rows.getAdapter().getItem(0));

		accounts.findViewById(R.id.help).performClick();
		assertTrue(shadowOf(latestDialog()).getMessage().toString().contains("long press"));

		assertBackAndArrowReturnToLauncher(accounts, R.id.gmailarr);
		accounts.findViewById(R.id.gmailaddac).performClick();
		assertEquals(login.getName(), opened(accounts));
	}
}
