/*
 * Base for tests that need mail servers. Each test starts GreenMail with plain SMTP, SMTPS and
 * IMAPS on its test ports and one user, then stops it afterwards. signIn runs a real sign-in
 * screen and then aims NncActivity's static host and port fields at the local server. await lets a
 * test wait for the app's background tasks while still delivering their main-thread callbacks.
 */
package com.teldelin.emails;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;

import com.icegreen.greenmail.user.GreenMailUser;
import com.icegreen.greenmail.util.GreenMail;
import com.icegreen.greenmail.util.ServerSetup;
import com.icegreen.greenmail.util.ServerSetupTest;

import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.annotation.ConscryptMode;

/**
 * GreenMail on loopback in the place of the providers' servers (IMAPS, SMTP, SMTPS), and a
 * mailbox opened the way a sign-in screen opens it, pointed at GreenMail.
 */
@ConscryptMode(ConscryptMode.Mode.OFF)
public abstract class GreenMailCase {
	static final String ADDRESS = "me@example.com", PASSWORD = "secret";
	GreenMail greenMail;
	GreenMailUser user;

	@Before
	public void startServer() {
		greenMail = new GreenMail(new ServerSetup[] { ServerSetupTest.SMTP, ServerSetupTest.SMTPS, ServerSetupTest.IMAPS });
		greenMail.start();
		user = greenMail.setUser(ADDRESS, ADDRESS, PASSWORD);
		// These go into system properties, which SendMailTask uses as its defaults. ssl.trust "*"
		// makes JavaMail accept the local server's certificate for any host.
		System.setProperty("mail.imaps.port", String.valueOf(ServerSetupTest.IMAPS.getPort()));
		System.setProperty("mail.imaps.ssl.trust", "*");
		System.setProperty("mail.smtp.ssl.trust", "*");
		System.setProperty("mail.smtps.ssl.trust", "*");
	}

	@After
	public void stopServer() {
		greenMail.stop();
	}

	static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Idles the main looper until the condition holds, while background tasks run. */
	static void await(BooleanSupplier condition) {
		// Polls every 20 ms for at most 20 seconds, idling the main looper each round so
		// onPostExecute and other posted work can run.
		long end = System.currentTimeMillis() + 20000;
		while (!condition.getAsBoolean()) {
			if (System.currentTimeMillis() > end)
				throw new AssertionError("timed out");
			idle();
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
				throw new RuntimeException(e);
			}
		}
	}

	/** Signs in on the provider's screen (answering No to saving), then points the app at GreenMail. */
	static Intent signIn(Class<? extends Activity> login, String password) {
		Activity screen = Robolectric.buildActivity(login).setup().get();
		AccountsTest.click(AccountsTest.signIn(screen, ADDRESS, password), DialogInterface.BUTTON_NEGATIVE);
		Intent mailbox = shadowOf(screen).getNextStartedActivity();
		// The SMTP test port is not 465, so SendMailTask takes the plain smtp path with STARTTLS
		// enabled.
		NncActivity.mailhost = "localhost";
		NncActivity.emailhost = "localhost";
		NncActivity.emailport = String.valueOf(ServerSetupTest.SMTP.getPort());
		return mailbox;
	}
}
