/*
 * Drives attaching files from Home and Reply. The attach menu starts the folder picker ListFolder
 * or the image picker Gallaryview for a result. The picked paths land in FileArrayAdapter.arr, and
 * the screen shows them in a horizontal strip and an attachment list, both with totals and delete
 * buttons. Test files sit in a fresh folder under /storage/, and a small content provider answers
 * media-store queries. The last test sends through GreenMail to check that the file arrives as a
 * MIME part.
 */
package com.teldelin.emails;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.os.Looper;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.PopupMenu;
import android.widget.TextView;

import com.teldelin.newmail.Home;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.Supplier;

import javax.mail.internet.MimeMultipart;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPopupMenu;

@RunWith(RobolectricTestRunner.class)
public class AttachmentsTest extends GreenMailCase {
	/** The device's pictures, as Android's media store would list them. */
	public static class Pictures extends ContentProvider {
		/**
		 * Static and read by every query; the image test adds its picture before registering the
		 * provider.
		 */
		static final List<String> paths = new ArrayList<>();

		public boolean onCreate() {
			return true;
		}

		public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
			// Every query gets the same single DATA column with one row per path, whatever its
			// URI, selection or order.
			MatrixCursor cursor = new MatrixCursor(new String[] { MediaStore.Images.Media.DATA });
			for (String path : paths)
				cursor.addRow(new Object[] { path });
			return cursor;
		}

		public String getType(Uri uri) {
			return null;
		}

		/**
		 * The provider only answers queries; writes change nothing.
		 */
		public Uri insert(Uri uri, ContentValues values) {
			return null;
		}

		public int delete(Uri uri, String selection, String[] args) {
			return 0;
		}

		public int update(Uri uri, ContentValues values, String selection, String[] args) {
			return 0;
		}
	}

	/** A folder of the file picker's root, /storage/, with docs/a.txt (2 KB) and docs/b.txt. */
	File folder;

	@Before
	public void makeFiles() throws Exception {
		// A nanoTime suffix gives each run its own folder, so files from other runs are not listed
		// beside it.
		folder = new File("/storage/attachments-test-" + System.nanoTime());
		new File(folder, "docs").mkdirs();
		Files.write(new File(folder, "docs/a.txt").toPath(), new byte[2048]);
		Files.write(new File(folder, "docs/b.txt").toPath(), "bee".getBytes());
	}

	@After
	public void removeFiles() {
		// Files are deleted before docs, and docs before the folder itself (the empty name),
		// because File.delete removes a directory only when it is empty.
		for (String name : new String[] { "docs/a.txt", "docs/b.txt", "docs/p.png", "docs", "" })
			new File(folder, name).delete();
	}

	/** Opens a picker from the screen's attach menu (File or Image), as Home and Reply do. */
	static Intent pick(Activity screen, int item) {
		screen.findViewById(R.id.gatt).performClick();
		// The attach button shows a popup; its item listener is invoked directly, and the picker's
		// request is read from the activity started for a result.
		PopupMenu popup = ShadowPopupMenu.getLatestPopupMenu();
		shadowOf(popup).getOnMenuItemClickListener().onMenuItemClick(popup.getMenu().findItem(item));
		return shadowOf(screen).getNextStartedActivityForResult().intent;
	}

	/** Hands the picker's result back to the screen that opened it and lays the screen out. */
	static void returnTo(Activity screen, Intent request) {
		// Sends result code 58 with no data Intent. The one-second idle lets work posted with a
		// delay of up to a second run.
		shadowOf(screen).receiveResult(request, 58, null);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
	}

	static ListView rows(ListFolder picker) {
		return (ListView) picker.findViewById(R.id.listfolder);
	}

	static int row(ListFolder picker, String name) {
		Adapter adapter = rows(picker).getAdapter();
		for (int i = 0; i < adapter.getCount(); i++)
			if (((Albumb) adapter.getItem(i)).getName().equals(name))
				return i;
		throw new AssertionError(name + " not listed");
	}

	static void open(ListFolder picker, String name) {
		rows(picker).performItemClick(null, row(picker, name), 0);
	}

	static void check(ListFolder picker, String name) {
		ListView list = rows(picker);
		// The row view is built fresh from the adapter and its checkbox clicked, so the row need
		// not be on screen.
		list.getAdapter().getView(row(picker, name), null, list).findViewById(R.id.check1).performClick();
	}

	ListFolder openDocs(Intent request) {
		ListFolder picker = Robolectric.buildActivity(ListFolder.class, request).setup().get();
		// The picker opens at /storage/, so two steps reach docs: first the run's folder, then
		// docs.
		open(picker, folder.getName());
		open(picker, "docs");
		return picker;
	}

	/** Checks files in docs/ with the file picker and leaves it with Done. */
	void attach(Activity screen, String... names) {
		Intent request = pick(screen, R.id.action1);
		ListFolder picker = openDocs(request);
		for (String name : names)
			check(picker, name);
		picker.findViewById(R.id.donefolddr).performClick();
		returnTo(screen, request);
	}

	String path(String name) {
		return new File(folder, "docs/" + name).getPath();
	}

	static String text(Activity screen, int id) {
		return ((TextView) screen.findViewById(id)).getText().toString();
	}

	static ViewGroup strip(Activity screen) {
		return (ViewGroup) screen.findViewById(R.id.horz_gridview);
	}

	Home home() {
		return SendTest.compose(signIn(GmailLogin.class, PASSWORD));
	}

	/** Home, then Reply, each opened when the other is done with, as the app opens them. */
	List<Supplier<Activity>> homeAndReply() {
		Intent account = signIn(GmailLogin.class, PASSWORD);
		return Arrays.asList(() -> SendTest.compose(account), () -> SendTest.reply(account));
	}

	@Test
	public void filePickerBrowsesChecksAndAttachesOnDoneOnly() throws Exception {
		Home home = home();
		Intent request = pick(home, R.id.action1);
		ListFolder picker = openDocs(request);
		// Row 0 inside a subfolder is the way up, labelled Parent Directory; after going up, docs
		// reports its two files.
		assertEquals("Parent Directory", ((Albumb) rows(picker).getAdapter().getItem(0)).getData());
		open(picker, "..");
		assertEquals("2 items", ((Albumb) rows(picker).getAdapter().getItem(row(picker, "docs"))).getData());
		open(picker, "docs");
		check(picker, "a.txt");
		// Totals add byte sizes. a.txt alone is 2048 bytes, shown as 2 KB. With b.txt the total is
		// 2051 bytes, still 2 KB, while the count goes to 2. Unchecking b.txt takes the count back
		// to 1.
		assertEquals("1  File   2  KB", text(picker, R.id.fileselect));
		check(picker, "b.txt");
		assertEquals("2  File   2  KB", text(picker, R.id.fileselect));
		check(picker, "b.txt");
		assertEquals("1  File   2  KB", text(picker, R.id.fileselect));

		// Back with files checked asks about Done and keeps the picker open.
		picker.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertTrue(shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).getMessage().toString().contains("Done"));
		assertFalse(picker.isFinishing());

		picker.findViewById(R.id.donefolddr).performClick();
		returnTo(home, request);
		assertEquals(Arrays.asList(path("a.txt")), FileArrayAdapter.arr);
		assertEquals(1, strip(home).getChildCount());

		request = pick(home, R.id.action1);
		picker = openDocs(request);
		check(picker, "b.txt");
		// Leaving by the arrow drops the new check, so arr still holds only a.txt.
		picker.findViewById(R.id.arrowfolddr).performClick();
		returnTo(home, request);
		assertEquals(Arrays.asList(path("a.txt")), FileArrayAdapter.arr);
	}

	@Test
	public void imagePickerAttachesChosenPictures() throws Exception {
		File picture = new File(folder, "docs/p.png");
		try (FileOutputStream out = new FileOutputStream(picture)) {
			// A real 8x8 PNG is written, so the gallery gets an actual image file to load.
			Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		Pictures.paths.add(picture.getPath());
		// Registered under the media-store authority, so the gallery's query reaches Pictures.
		Robolectric.setupContentProvider(Pictures.class, MediaStore.AUTHORITY);
		Home home = home();
		Intent request = pick(home, R.id.action2);
		Gallaryview gallery = Robolectric.buildActivity(Gallaryview.class, request).setup().get();
		GridView grid = (GridView) gallery.findViewById(R.id.gallerygrid);
		assertEquals(1, grid.getAdapter().getCount());
		grid.performItemClick(null, 0, 0);
		gallery.findViewById(R.id.donegallery).performClick();
		assertTrue(gallery.isFinishing());
		returnTo(home, request);
		// The image picker fills arr with full paths and arr2 with bare file names.
		assertEquals(Arrays.asList(picture.getPath()), FileArrayAdapter.arr);
		assertEquals(Arrays.asList("p.png"), FileArrayAdapter.arr2);
		assertEquals(1, strip(home).getChildCount());
	}

	@Test
	public void stripShowsEachFileOnceWithTotalsAndDeletes() throws Exception {
		for (Supplier<Activity> opened : homeAndReply()) {
			Activity screen = opened.get();
			attach(screen, "a.txt", "b.txt");
			// Picking a.txt again adds no second copy, so the strip stays at two.
			attach(screen, "a.txt");
			assertEquals(2, strip(screen).getChildCount());
			// 2048 + 3 = 2051 bytes shows as 2 KB. After a.txt is deleted, the 3 bytes left show
			// as 0 KB.
			assertEquals("2  FILES 2  KB", text(screen, R.id.totalfile));
			strip(screen).getChildAt(0).findViewById(R.id.horzdelete).performClick();
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
			assertEquals(Arrays.asList(path("b.txt")), FileArrayAdapter.arr);
			assertEquals(1, strip(screen).getChildCount());
			assertEquals("1  FILES 0  KB", text(screen, R.id.totalfile));
		}
	}

	@Test
	public void attachmentListDeletesOnTheOpenScreen() throws Exception {
		for (Supplier<Activity> opened : homeAndReply()) {
			Activity screen = opened.get();
			attach(screen, "a.txt", "b.txt");
			screen.findViewById(R.id.attachment).performClick();
			ListView list = (ListView) screen.findViewById(R.id.list);
			assertEquals(2, list.getAdapter().getCount());
			View first = list.getAdapter().getView(0, null, list);
			assertEquals("a.txt", ((TextView) first.findViewById(R.id.text)).getText().toString());
			// Passing row 0's view as convertView checks that a reused view is rebound to row 1.
			View recycled = list.getAdapter().getView(1, first, list);
			assertEquals("b.txt", ((TextView) recycled.findViewById(R.id.text)).getText().toString());
			// The delete on the reused view removes b.txt, the file that view now shows, leaving
			// a.txt.
			recycled.findViewById(R.id.img).performClick();
			assertEquals(Arrays.asList(path("a.txt")), FileArrayAdapter.arr);
			assertEquals(1, ((ListView) screen.findViewById(R.id.list)).getAdapter().getCount());
		}
	}

	@Test
	public void attachedFilesAreSent() throws Exception {
		Home home = home();
		attach(home, "a.txt");
		SendTest.addRecipient(home, "friend@example.org");
		assertEquals("Mail sent", SendTest.send(home, R.id.gsend));
		assertTrue(greenMail.waitForIncomingEmail(5000, 1));
		MimeMultipart parts = (MimeMultipart) greenMail.getReceivedMessages()[0].getContent();
		// Part 0 is the HTML body; part 1 is the attached file with all 2048 bytes.
		assertEquals(2, parts.getCount());
		assertEquals("a.txt", parts.getBodyPart(1).getFileName());
		assertEquals(2048, parts.getBodyPart(1).getInputStream().readAllBytes().length);
	}
}
