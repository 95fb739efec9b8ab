/*
 * Opens the mailbox screen EmailinboxActivity against GreenMail. The tests check folder switching,
 * inbox paging, error screens, a server that never answers, the sent and draft lists, and the
 * message view. Messages are appended straight into GreenMail's folders with spaced dates. Each
 * test waits on the app's AsyncTasks through loaded, settle and awaitError before reading any
 * list.
 */
package com.teldelin.emails;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Looper;
import android.view.View;
import android.view.View.MeasureSpec;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.GridView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.icegreen.greenmail.store.MailFolder;
import com.teldelin.newmail.Home;

import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.Date;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

import javax.activation.DataHandler;
import javax.mail.Flags;
import javax.mail.Message;
import javax.mail.Session;
import javax.mail.internet.MimeBodyPart;
import javax.mail.internet.MimeMessage;
import javax.mail.internet.MimeMultipart;
import javax.mail.util.ByteArrayDataSource;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class MailboxTest extends GreenMailCase {

	/**
	 * A null session is enough to build the message; saveChanges writes the derived headers before
	 * it is appended.
	 */
	static MimeMessage mail(String from, String to, String subject, Object content, String type) throws Exception {
		MimeMessage message = new MimeMessage((Session) null);
		message.setFrom(from);
		message.setRecipients(Message.RecipientType.TO, to);
		message.setSubject(subject);
		message.setContent(content, type);
		message.saveChanges();
		return message;
	}

	MailFolder folder(String name) throws Exception {
		// The inbox already exists for the user; any other name is created as a new folder.
		return name.equals("INBOX") ? greenMail.getManagers().getImapHostManager().getInbox(user)
				: greenMail.getManagers().getImapHostManager().createMailbox(user, name);
	}

	/** Puts count plain messages "Message 1".. into the folder, oldest first. */
	void fill(String name, int count) throws Exception {
		// Message i is dated i minutes after a fixed base, so higher numbers are newer.
		MailFolder folder = folder(name);
		for (int i = 1; i <= count; i++)
			folder.appendMessage(mail("Sender " + i + " <s" + i + "@example.org>", ADDRESS, "Message " + i,
					"Text " + i, "text/plain"), new Flags(), new Date(1700000000000L + i * 60000L));
	}

	ActivityController<EmailinboxActivity> mailbox;

	EmailinboxActivity openMailbox(Intent intent) {
		mailbox = Robolectric.buildActivity(EmailinboxActivity.class, intent).setup();
		return mailbox.get();
	}

	static View shown(EmailinboxActivity activity) {
		// Null until the fragment has a view, which the waits below check first.
		return activity.getFragmentManager().findFragmentById(R.id.frame_container).getView();
	}

	static ListView list(EmailinboxActivity activity) {
		return (ListView) shown(activity).findViewById(R.id.gmaillist);
	}

	/** Waits until the shown folder has listed its mail and any further load it started is done. */
	static ListAdapter loaded(EmailinboxActivity activity) {
		await(() -> shown(activity) != null && list(activity).getAdapter() != null);
		settle();
		return list(activity).getAdapter();
	}

	static void settle() {
		// SERIAL_EXECUTOR runs one task at a time in order. Once this no-op marker is done, every
		// task queued before it has finished, and the idle then delivers their onPostExecute.
		FutureTask<Void> marker = new FutureTask<>(() -> null);
		AsyncTask.SERIAL_EXECUTOR.execute(marker);
		await(marker::isDone);
		idle();
	}

	static void awaitError(EmailinboxActivity activity) {
		await(() -> shown(activity) != null && shown(activity).findViewById(R.id.error).isShown());
		settle();
	}

	static String text(View row, int id) {
		return ((TextView) row.findViewById(id)).getText().toString();
	}

	static void choose(EmailinboxActivity activity, int position) {
		ListView nav = (ListView) activity.findViewById(R.id.list_slidermenu);
		nav.performItemClick(null, position, position);
		// Runs the fragment swap now, so the next lookup finds the new fragment.
		activity.getFragmentManager().executePendingTransactions();
		idle();
	}

	@Test
	public void mailboxOpensOnInboxSwapsFoldersAndComposes() throws Exception {
		fill("INBOX", 2);
		fill("[Gmail]/Sent Mail", 1);
		fill("[Gmail]/Drafts", 1);
		Intent intent = signIn(GmailLogin.class, PASSWORD);
		EmailinboxActivity activity = openMailbox(intent);
		assertEquals(2, loaded(activity).getCount());
		assertTrue(activity.getFragmentManager().findFragmentById(R.id.frame_container) instanceof Inboxgmail);
		ListView nav = (ListView) activity.findViewById(R.id.list_slidermenu);
		// The nav row for the folder on show has two children and the others have one; choosing a
		// folder moves the extra child.
		assertEquals(2, ((ViewGroup) nav.getChildAt(0)).getChildCount());
		assertEquals(1, ((ViewGroup) nav.getChildAt(1)).getChildCount());

		choose(activity, 1);
		// The count of 1 matches the one message put in "[Gmail]/Sent Mail".
		assertTrue(activity.getFragmentManager().findFragmentById(R.id.frame_container) instanceof Sentboxgmail);
		assertEquals(1, loaded(activity).getCount());
		assertEquals(2, ((ViewGroup) nav.getChildAt(1)).getChildCount());
		assertEquals(1, ((ViewGroup) nav.getChildAt(0)).getChildCount());

		choose(activity, 2);
		assertTrue(activity.getFragmentManager().findFragmentById(R.id.frame_container) instanceof Drft);
		assertEquals(1, loaded(activity).getCount());

		activity.findViewById(R.id.compose).performClick();
		Intent compose = shadowOf(activity).getNextStartedActivity();
		assertEquals(Home.class.getName(), compose.getComponent().getClassName());
		assertEquals(ADDRESS, compose.getStringExtra("Email-Id"));
		assertEquals(PASSWORD, compose.getStringExtra("Password"));
	}

	@Test
	public void inboxNewestFirstAndScrollingLoadsEveryOlderMessageOnce() throws Exception {
		fill("INBOX", 75);
		EmailinboxActivity activity = openMailbox(signIn(GmailLogin.class, PASSWORD));
		ListView list = list(activity);
		ListAdapter rows = loaded(activity);
		// The first load lists only the 20 newest of the 75 messages.
		assertEquals(20, NncActivity.arr.size());
		View first = rows.getView(0, null, list);
		assertEquals("Message 75", text(first, R.id.name));
		// The sender's name is shown with a trailing space and no address.
		assertEquals("Sender 75 ", text(first, R.id.To));
		assertEquals(1, list.getFooterViewsCount());
		// Position 20 is the footer, a disabled row after the 20 messages.
		assertFalse(rows.isEnabled(20));

		// pages of 20, 30 and then the 25 left
		for (int expected : new int[] { 50, 75 }) {
			// Selecting the second-to-last row scrolls to the end, which starts the next older
			// page.
			list.setSelection(list.getCount() - 2);
			idle();
			// a layout pass measured before the older page is fetched and laid out after
			list.forceLayout();
			list.measure(MeasureSpec.makeMeasureSpec(list.getWidth(), MeasureSpec.EXACTLY),
					MeasureSpec.makeMeasureSpec(list.getHeight(), MeasureSpec.EXACTLY));
			// Waits up to 20 seconds (1000 × 20 ms) for the fetch to post back to the main looper
			// before laying out.
			for (int wait = 0; wait < 1000 && shadowOf(Looper.getMainLooper()).isIdle(); wait++)
				Thread.sleep(20);
			list.layout(list.getLeft(), list.getTop(), list.getRight(), list.getBottom());
			settle();
			assertEquals(expected, NncActivity.arr.size());
		}
		// All 75 messages came in exactly once and in order, newest first.
		for (int i = 0; i < 75; i++)
			assertEquals("Message " + (75 - i), NncActivity.arr.get(i).getSub());
		// every page came through one open inbox folder, not a new one (and connection) per page
		assertEquals(1, Inboxgmail.M.stream().map(Message::getFolder).distinct().count());
		// With nothing older left, the footer is removed.
		await(() -> list(activity).getFooterViewsCount() == 0);
	}

	static int stepsShown(View view, int... ids) {
		int shown = 0;
		for (int id : ids)
			if (view.findViewById(id).getVisibility() == View.VISIBLE)
				shown++;
		return shown;
	}

	@Test
	public void refusedSignInShowsSetupSteps() throws Exception {
		int[] steps = { R.id.sp1, R.id.sp2, R.id.sp3, R.id.sp4, R.id.sp5, R.id.sp6, R.id.sp7 };
		EmailinboxActivity gmail = openMailbox(signIn(GmailLogin.class, "wrong"));
		awaitError(gmail);
		// Gmail shows 5 of the 7 setup steps; Yahoo below shows all 7.
		assertEquals(5, stepsShown(shown(gmail), steps));
		choose(gmail, 1);
		awaitError(gmail);
		// Gmail's sent box shows the error text, as Sentboxgmail does for a refusal outside Yahoo.
		assertTrue(shown(gmail).findViewById(R.id.error).isShown());

		EmailinboxActivity yahoo = openMailbox(signIn(YahooLogin.class, "wrong"));
		awaitError(yahoo);
		assertEquals(7, stepsShown(shown(yahoo), steps));
		choose(yahoo, 1);
		// A refused Yahoo sign-in makes the sent box replace itself with yinbox, whose own seven
		// steps all show.
		await(() -> yahoo.getFragmentManager().findFragmentById(R.id.frame_container) instanceof yinbox);
		yahoo.getFragmentManager().executePendingTransactions();
		assertEquals(7, stepsShown(shown(yahoo), R.id.sp11, R.id.sp22, R.id.sp33, R.id.sp44, R.id.sp55,
				R.id.sp66, R.id.sp77));
	}

	@Test
	public void silentServerDoesNotHoldTheScreen() throws Exception {
		Intent intent = signIn(GmailLogin.class, PASSWORD);
		CountDownLatch opened = new CountDownLatch(1);
		AtomicBoolean heldUntilTimeout = new AtomicBoolean();
		// Port 0 picks any free loopback port, and a backlog of 1 covers the one connection; the
		// server accepts it and then sends nothing.
		try (ServerSocket silent = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
			System.setProperty("mail.imaps.port", String.valueOf(silent.getLocalPort()));
			Thread server = new Thread(() -> {
				try (Socket client = silent.accept()) {
					// Records whether the latch was still closed after 10 seconds, that is,
					// whether opening the mailbox waited on the silent server.
					heldUntilTimeout.set(!opened.await(10, TimeUnit.SECONDS));
				} catch (Exception e) {
					throw new RuntimeException(e);
				}
			});
			server.start();
			EmailinboxActivity activity = openMailbox(intent);
			opened.countDown();
			server.join();
			// Setup returned while the server was still silent, and the error view still appears
			// afterwards.
			assertFalse(heldUntilTimeout.get());
			awaitError(activity);
		}
	}

	@Test
	public void sentBoxListsRecipientsNewestFirstAndOpensWithoutReply() throws Exception {
		// The Hotmail sign-in below lists this folder as its sent box.
		MailFolder sent = folder("Sent");
		for (int i = 1; i <= 2; i++)
			sent.appendMessage(mail(ADDRESS, "Friend " + i + " <friend" + i + "@example.org>", "Sent " + i,
					"Text " + i, "text/plain"), new Flags(), new Date(1700000000000L + i * 60000L));
		EmailinboxActivity activity = openMailbox(signIn(HotmailLogin.class, PASSWORD));
		loaded(activity);
		choose(activity, 1);
		ListAdapter rows = loaded(activity);
		View newest = rows.getView(0, null, list(activity));
		assertEquals("Sent 2", text(newest, R.id.name));
		// Recipients are shown in full, name and address, unlike the inbox's sender.
		assertEquals("Friend 2 <friend2@example.org>", text(newest, R.id.To));

		list(activity).performItemClick(null, 0, 0);
		Intent open = shadowOf(activity).getNextStartedActivity();
		// With two messages, row 0 gives 2 - 1 - 0 = 1, the index of the newest message in msg.
		assertEquals(1, open.getIntExtra("position", -1));
		assertEquals("sentbox", open.getStringExtra("in"));
		MessageView view = Robolectric.buildActivity(MessageView.class, open).setup().get();
		await(() -> ((TextView) view.findViewById(R.id.name)).length() > 0);
		assertEquals("Sent 2", ((TextView) view.findViewById(R.id.name)).getText().toString());
		// Opened from the sent box, the message view hides Reply.
		assertEquals(View.GONE, view.findViewById(R.id.reply).getVisibility());
	}

	@Test
	public void draftsListedBySubjectNewestFirst() throws Exception {
		fill("[Gmail]/Drafts", 3);
		// The three drafts are found in "[Gmail]/Drafts" under the Yahoo sign-in.
		EmailinboxActivity activity = openMailbox(signIn(YahooLogin.class, PASSWORD));
		loaded(activity);
		choose(activity, 2);
		ListAdapter rows = loaded(activity);
		assertEquals(3, rows.getCount());
		// Draft rows are subject strings, newest first.
		assertEquals("Message 3", rows.getItem(0));
		assertEquals("Message 1", rows.getItem(2));
	}

	/** Taps the inbox row and waits until the message view has shown its message. */
	MessageView open(EmailinboxActivity activity, int row) {
		list(activity).performItemClick(null, row, row);
		Intent intent = shadowOf(activity).getNextStartedActivity();
		assertEquals("inbox", intent.getStringExtra("in"));
		MessageView view = Robolectric.buildActivity(MessageView.class, intent).setup().get();
		await(() -> ((TextView) view.findViewById(R.id.name)).length() > 0);
		return view;
	}

	static String shownText(MessageView view, int id) {
		return ((TextView) view.findViewById(id)).getText().toString();
	}

	@Test
	public void messageViewShowsPlainHtmlAndAttachmentsAndReplies() throws Exception {
		MailFolder inbox = folder("INBOX");
		MimeMultipart parts = new MimeMultipart();
		MimeBodyPart text = new MimeBodyPart();
		text.setText("See the file");
		parts.addBodyPart(text);
		MimeBodyPart file = new MimeBodyPart();
		file.setDataHandler(new DataHandler(new ByteArrayDataSource(new byte[] { 1, 2, 3 }, "application/pdf")));
		file.setFileName("report.pdf");
		file.setDisposition(MimeBodyPart.ATTACHMENT);
		parts.addBodyPart(file);
		MimeBodyPart notes = new MimeBodyPart();
		notes.setDataHandler(new DataHandler(new ByteArrayDataSource(new byte[] { 4 }, "text/plain")));
		notes.setFileName("notes.txt");
		notes.setDisposition(MimeBodyPart.ATTACHMENT);
		parts.addBodyPart(notes);
		// Appended with the file first and Plain last, so newest first puts Plain at row 0, Html
		// at row 1 and the file at row 2.
		inbox.appendMessage(mail("Ann <ann@example.org>", ADDRESS, "With file", parts, null), new Flags(), new Date());
		String html = "<b style=\"color:#c00\">Bold</b> 100% news";
		inbox.appendMessage(mail("Bob <bob@example.org>", ADDRESS, "Html", html, "text/html"), new Flags(), new Date());
		inbox.appendMessage(mail("Cy <cy@example.org>", ADDRESS, "Plain", "Just text", "text/plain"), new Flags(), new Date());
		EmailinboxActivity activity = openMailbox(signIn(GmailLogin.class, PASSWORD));
		loaded(activity);

		MessageView plain = open(activity, 0);
		assertEquals("Plain", shownText(plain, R.id.name));
		// The sender line is labelled "To:" and ends with a comma.
		assertEquals("To:  Cy <cy@example.org>,", shownText(plain, R.id.to));
		assertFalse(shownText(plain, R.id.dildt).isEmpty());
		assertEquals("Just text", shadowOf((WebView) plain.findViewById(R.id.webview)).getLastLoadDataWithBaseURL().data);

		MessageView shownHtml = open(activity, 1);
		// The HTML, including its # and % characters, reaches the WebView unchanged.
		assertEquals(html, shadowOf((WebView) shownHtml.findViewById(R.id.webview)).getLastLoadDataWithBaseURL().data);

		MessageView attached = open(activity, 2);
		assertEquals("2  Attachment", shownText(attached, R.id.attachcount));
		GridView tiles = (GridView) attached.findViewById(R.id.bodylist);
		assertEquals(2, tiles.getAdapter().getCount());
		assertEquals("report.pdf", ((Getsetfake) tiles.getAdapter().getItem(0)).getName());
		// Row 0's view is reused for row 1 and must now show notes.txt.
		View recycled = tiles.getAdapter().getView(1, tiles.getAdapter().getView(0, null, tiles), tiles);
		assertEquals("notes.txt", text(recycled, R.id.attext));

		attached.findViewById(R.id.reply).performClick();
		Intent reply = shadowOf(attached).getNextStartedActivity();
		assertEquals(Reply.class.getName(), reply.getComponent().getClassName());
		// The reply is addressed to the sender, in the same form as the shown line, and keeps the
		// original subject.
		assertEquals("Ann <ann@example.org>,", reply.getStringExtra("To"));
		assertEquals("With file", reply.getStringExtra("subject"));
	}
}
