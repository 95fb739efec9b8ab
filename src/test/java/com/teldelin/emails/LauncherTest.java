/*
 * Checks the launcher NncActivity. The tests cover its provider buttons and which screen each one
 * opens, depending on saved accounts. They also cover the exit question on Back, the store link,
 * and the review prompt tied to the "second" counter in the "count" preferences.
 */
package com.teldelin.emails;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.KeyEvent;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import util.Databasegmail;

@RunWith(RobolectricTestRunner.class)
public class LauncherTest {

	static final int[] PROVIDERS = { R.id.gmail, R.id.yahoo, R.id.hotmail, R.id.aol, R.id.mailacc,
			R.id.gmx, R.id.zoho };

	ActivityController<NncActivity> controller;

	NncActivity start() {
		// Kept in a field so each test can pause the same activity when it ends.
		controller = Robolectric.buildActivity(NncActivity.class).setup();
		return controller.get();
	}

	Intent tap(NncActivity activity, int id) {
		activity.findViewById(id).performClick();
		// Takes the next started Intent off the shadow's queue, so each tap is read right after
		// it.
		return shadowOf(activity).getNextStartedActivity();
	}

	@Test
	public void launcherShowsProvidersAndGmailWithoutAccountOpensSignIn() {
		NncActivity activity = start();
		for (int id : PROVIDERS)
			assertTrue(activity.findViewById(id).isShown());
		assertTrue(activity.findViewById(R.id.addfreeapp).isShown());
		assertEquals(GmailLogin.class.getName(), tap(activity, R.id.gmail).getComponent().getClassName());
		controller.pause();
	}

	@Test
	public void providerWithSavedAccountOpensItsList() throws Exception {
		Databasegmail db = new Databasegmail(RuntimeEnvironment.getApplication());
		db.open();
		// An account saved in the Gmail table turns only the Gmail button into a list; Yahoo has
		// none and still opens its sign-in screen.
		db.gmailinsert("me@example.com", "secret");
		db.close();
		NncActivity activity = start();
		assertEquals(Gmaillist.class.getName(), tap(activity, R.id.gmail).getComponent().getClassName());
		assertEquals(YahooLogin.class.getName(), tap(activity, R.id.yahoo).getComponent().getClassName());
		controller.pause();
	}

	@Test
	public void backAsksExitAndFreeAppOpensStore() {
		NncActivity activity = start();
		Intent store = tap(activity, R.id.addfreeapp);
		assertEquals(Intent.ACTION_VIEW, store.getAction());
		assertTrue(store.getDataString().contains("details?id="));
		// Both down and up are dispatched; the activity stays open until Exit is confirmed.
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		assertFalse(activity.isFinishing());
		AlertDialog exit = (AlertDialog) ShadowDialog.getLatestDialog();
		assertEquals("Exit", shadowOf(exit).getTitle());
		exit.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(activity.isFinishing());
		controller.pause();
	}

	/** Waits in real time for the review timer to show its dialog. */
	AlertDialog awaitReview() throws InterruptedException {
		// Fifty rounds of 100 ms sleep give about five seconds. Each round advances the main
		// looper by 10 ms so a posted dialog can appear.
		for (int i = 0; i < 50; i++) {
			Thread.sleep(100);
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
			AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
			if (dialog != null && dialog.isShowing())
				return dialog;
		}
		throw new AssertionError("no review dialog");
	}

	@Test
	public void reviewPromptAfterThreeHundredSeconds() throws Exception {
		SharedPreferences prefs = RuntimeEnvironment.getApplication().getSharedPreferences("count", Context.MODE_PRIVATE);
		// The counter is seeded just under 300 so the prompt appears within awaitReview's wait.
		prefs.edit().putInt("second", 299).commit();
		NncActivity activity = start();
		AlertDialog review = awaitReview();
		assertEquals("Review", shadowOf(review).getTitle());
		review.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		// Declining puts the counter back below 300, and seeding 299 again brings the prompt back.
		assertTrue(prefs.getInt("second", -1) < 300);

		prefs.edit().putInt("second", 299).commit();
		review = awaitReview();
		review.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(Intent.ACTION_VIEW, shadowOf(activity).getNextStartedActivity().getAction());
		// Accepting opens the store and stores never as true.
		assertTrue(prefs.getBoolean("never", false));
		controller.pause();
	}
}
