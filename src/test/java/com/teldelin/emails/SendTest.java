/*
 * Robolectric tests that drive the compose screen (Home) and the Reply screen through their send
 * controls, then check what a GreenMail server receives. Each test signs in with the inherited
 * signIn and builds a screen from the account extras. It fills the fields with type and
 * addRecipient. send then clicks a control and returns the resulting toast, and received reads the
 * inherited greenMail server. Within a test that server keeps every delivery, so the counts passed
 * to received add up across sends.
 */
package com.teldelin.emails;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;

import com.icegreen.greenmail.util.GreenMail;
import com.icegreen.greenmail.util.GreenMailUtil;
import com.icegreen.greenmail.util.ServerSetup;
import com.teldelin.coustom.ContactsCompletionView;
import com.teldelin.newmail.Home;

import javax.mail.Message;
import javax.mail.internet.InternetAddress;
import javax.mail.internet.MimeMessage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SendTest extends GreenMailCase {
	/**
	 * Text the send path appends to each composed body; the first test checks that it follows the
	 * typed text.
	 */
	static final String SIGNATURE = "Sent from Email to Gmail,Yahoo,Hotmail app from Android.";

	/** Home as the mailbox's compose button opens it, with the account the sign-in screen gave. */
	static Home compose(Intent mailbox) {
		// Copying all the mailbox intent's extras carries the account over; setup() runs the
		// screen through create, start and resume before it is returned.
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), Home.class).putExtras(mailbox.getExtras());
		return Robolectric.buildActivity(Home.class, intent).setup().get();
	}

	static void type(Activity screen, int id, String text) {
		((EditText) screen.findViewById(id)).setText(text);
	}

	static void addRecipient(Home home, String address) {
		ContactsCompletionView to = (ContactsCompletionView) home.findViewById(R.id.editText3);
		to.append(address);
		// The trailing comma ends the typed address so the view takes it as its own recipient; the
		// two-recipient test depends on this.
		to.append(",");
	}

	/** Presses a send control and waits for SendMailTask to report. */
	static String send(Activity screen, int control) {
		// Without the reset, a toast left from an earlier send would end the wait at once and be
		// returned as this send's result.
		ShadowToast.reset();
		screen.findViewById(control).performClick();
		await(() -> ShadowToast.getTextOfLatestToast() != null);
		return ShadowToast.getTextOfLatestToast();
	}

	MimeMessage received(int count) {
		// Waits up to 5000 ms until count deliveries in total have arrived; a timeout returns
		// false, which fails the test here.
		assertTrue(greenMail.waitForIncomingEmail(5000, count));
		MimeMessage[] messages = greenMail.getReceivedMessages();
		// The last element is the newest delivery, so calling with 1 and then 2 reads each send in
		// turn.
		return messages[messages.length - 1];
	}

	static String recipients(MimeMessage message) throws Exception {
		return InternetAddress.toString(message.getRecipients(Message.RecipientType.TO));
	}

	@Test
	public void composeSendsToEveryTokenAndRemembersAddresses() throws Exception {
		Intent account = signIn(GmailLogin.class, PASSWORD);
		Home home = compose(account);
		addRecipient(home, "friend@example.org");
		addRecipient(home, "other@example.org");
		type(home, R.id.editText4, "Hello");
		type(home, R.id.editText5, "Hi there");
		assertEquals("Mail sent", send(home, R.id.gsend));
		// One message to two recipients is two deliveries to GreenMail, so a single send must wait
		// for 2.
		MimeMessage message = received(2);
		assertEquals(ADDRESS, message.getFrom()[0].toString());
		assertEquals("friend@example.org, other@example.org", recipients(message));
		assertEquals("Hello", message.getSubject());
		String body = GreenMailUtil.getBody(message);
		assertTrue(body.contains("Hi there"));
		assertTrue(body.contains(SIGNATURE));
		assertTrue(home.isFinishing());

		// A fresh compose screen suggests the address the last send used, so addresses outlive the
		// screen that sent them.
		Home next = compose(account);
		ContactsCompletionView to = (ContactsCompletionView) next.findViewById(R.id.editText3);
		to.append("fri");
		// Suggestions are filtered asynchronously, so the test waits for the adapter to hold the
		// single match for "fri".
		await(() -> to.getAdapter().getCount() == 1);
		assertEquals("friend@example.org", to.getAdapter().getItem(0).toString());

		// An invalid token stops the send before any toast, so the error on the field is checked
		// directly.
		addRecipient(next, "not-an-address");
		next.findViewById(R.id.gsend).performClick();
		assertNotNull(to.getError());

		// Both the check control and gmailarr close the screen without sending.
		Home closed = compose(account);
		closed.findViewById(R.id.check).performClick();
		assertTrue(closed.isFinishing());
		closed = compose(account);
		closed.findViewById(R.id.gmailarr).performClick();
		assertTrue(closed.isFinishing());
	}

	@Test
	public void secondSendControlSendsToTheTokensOverSsl() throws Exception {
		Activity login = Robolectric.buildActivity(GmailLogin.class).setup().get();
		AccountsTest.click(AccountsTest.signIn(login, ADDRESS, PASSWORD), DialogInterface.BUTTON_POSITIVE);
		Activity accounts = Robolectric.buildActivity(Gmaillist.class).setup().get();
		((ListView) accounts.findViewById(R.id.gmaillist41)).performItemClick(null, 0, 0);
		Intent mailbox = shadowOf(accounts).getNextStartedActivity();
		// Choosing the account in the list sets the static port; the SMTPS server below must
		// listen on that same port.
		assertEquals("465", NncActivity.emailport);
		// The static host is global state that the send path reads, so pointing it at localhost
		// routes this send to the local server.
		NncActivity.emailhost = "localhost";
		GreenMail smtps = new GreenMail(new ServerSetup(465, "127.0.0.1", ServerSetup.PROTOCOL_SMTPS));
		smtps.start();
		// Registers the account's login and password so that authentication on the SSL server
		// succeeds.
		smtps.setUser(ADDRESS, ADDRESS, PASSWORD);
		try {
			Home home = compose(mailbox);
			addRecipient(home, "friend@example.org");
			type(home, R.id.editText4, "Second");
			type(home, R.id.editText5, "Body");
			assertEquals("Mail sent", send(home, R.id.button1));
			assertTrue(smtps.waitForIncomingEmail(5000, 1));
			assertEquals("friend@example.org", recipients(smtps.getReceivedMessages()[0]));
		} finally {
			// Stopping in finally frees port 465 even when an assertion fails.
			smtps.stop();
		}
	}

	static Reply reply(Intent account) {
		// The To value keeps a display name and a trailing comma so the test can check that the
		// screen shows only the bare address.
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), Reply.class)
				.putExtra("To", "Ann <ann@example.org>,").putExtra("html", "<p>Original</p>")
				.putExtra("username", ADDRESS).putExtra("password", account.getStringExtra("Password"))
				.putExtra("subject", "Question");
		return Robolectric.buildActivity(Reply.class, intent).setup().get();
	}

	@Test
	public void replySendsTypedBodyAndWithTheOriginal() throws Exception {
		Intent account = signIn(YahooLogin.class, PASSWORD);
		Reply first = reply(account);
		assertEquals("<p>Original</p>", shadowOf((WebView) first.findViewById(R.id.webview)).getLastLoadDataWithBaseURL().data);
		assertEquals("ann@example.org", ((EditText) first.findViewById(R.id.editText311)).getText().toString());
		assertEquals("Question", ((EditText) first.findViewById(R.id.editText4)).getText().toString());
		type(first, R.id.editText5, "My answer");
		assertEquals("Mail sent", send(first, R.id.gsend));
		MimeMessage plain = received(1);
		assertEquals("ann@example.org", recipients(plain));
		assertEquals("Question", plain.getSubject());
		// gsend sends the typed text followed by line breaks and leaves out the original HTML.
		assertTrue(GreenMailUtil.getBody(plain).contains("My answer<Br> <br> <br>"));
		assertFalse(GreenMailUtil.getBody(plain).contains("Original"));

		Reply second = reply(account);
		type(second, R.id.editText5, "My answer");
		assertEquals("Mail sent", send(second, R.id.button1));
		// button1 appends the original HTML right after the typed text; the count is 2 because the
		// first reply is still held.
		assertTrue(GreenMailUtil.getBody(received(2)).contains("My answer<p>Original</p>"));

		Reply invalid = reply(account);
		type(invalid, R.id.editText311, "not-an-address");
		// Clearing earlier dialogs lets the null check prove that an invalid address opens none.
		ShadowDialog.reset();
		invalid.findViewById(R.id.gsend).performClick();
		assertNotNull(((EditText) invalid.findViewById(R.id.editText311)).getError());
		assertNull(ShadowDialog.getLatestDialog());

		Reply third = reply(account);
		third.findViewById(R.id.gmailarr).performClick();
		assertEquals(NncActivity.class.getName(), shadowOf(third).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void sendClearsAndClosesOnlyOnSuccess() throws Exception {
		// A wrong password makes the server refuse authentication, so the send fails.
		Intent account = signIn(GmailLogin.class, "wrong");
		Home refused = compose(account);
		addRecipient(refused, "friend@example.org");
		type(refused, R.id.editText4, "Kept");
		String report = send(refused, R.id.gsend);
		// Passing report as the assertion message shows the actual toast text if the prefix
		// differs.
		assertTrue(report, report.startsWith("Mail not sent: "));
		assertEquals("Kept", ((EditText) refused.findViewById(R.id.editText4)).getText().toString());
		assertFalse(refused.isFinishing());

		Home sent = compose(signIn(GmailLogin.class, PASSWORD));
		addRecipient(sent, "friend@example.org");
		type(sent, R.id.editText4, "Gone");
		assertEquals("Mail sent", send(sent, R.id.gsend));
		// On success the subject is cleared, the horz_gridview row is hidden and the screen
		// finishes.
		assertEquals("", ((EditText) sent.findViewById(R.id.editText4)).getText().toString());
		assertEquals(View.GONE, sent.findViewById(R.id.horz_gridview).getVisibility());
		assertTrue(sent.isFinishing());
	}
}
