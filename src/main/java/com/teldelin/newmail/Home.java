/*
 * Compose screen for sending mail with attachments. The sender address and password come from the
 * launching intent's extras, and recipient suggestions come from addresses stored in Database.
 * Attachments are picked in ListFolder or Gallaryview, both started with request code 58. Their
 * choices arrive in the static lists FileArrayAdapter.arr (full paths) and FileArrayAdapter.arr2
 * (names). onActivityResult de-duplicates those lists and rebuilds the horizontal attachment grid.
 * Either send button validates the input, stores the addresses and hands everything to
 * SendMailTask. Views are kept in static fields so the static methods can be called from other
 * classes, which means onCreate must have run first.
 */
package com.teldelin.newmail;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.Editable;
import android.text.TextUtils;
import android.util.Log;
import android.util.Patterns;
import android.view.ContextThemeWrapper;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupMenu;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.jess.ui.TwoWayGridView;
import com.teldelin.coustom.ContactsCompletionView;
import com.teldelin.coustom.Edtext;
import com.teldelin.coustom.Tomail;
import com.teldelin.emails.CustomImageAdapter;
import com.teldelin.emails.FileArrayAdapter;
import com.teldelin.emails.Gallaryview;
import com.teldelin.emails.Item;
import com.teldelin.emails.Item1;
import com.teldelin.emails.ListFolder;
import com.teldelin.emails.NncActivity;
import com.teldelin.emails.R;
import com.teldelin.emails.SendMailTask;

import java.io.File;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Set;
import java.util.regex.Pattern;

import util.Database;

/**
 * Each static view field is assigned in onCreate, so a newer instance replaces the references that
 * the static methods below work on.
 */
public class Home extends Activity {

	ImageView gatt;
	ImageView attachment;
	static ImageView twowayline;
	public TextView tv;
	static TextView attach;
	static Edtext emailSubject1;
	static EditText emailBody1;
	ImageView gsend;
	Button arro;
	private static int RESULT_LOAD_IMAGE = 1;
	Bitmap image = null;
	Uri URI = null;
	private static final int PICK_FROM_GALLERY = 101;
	static ContactsCompletionView toEmails1;
	Pattern pattern;
	static Context context;
	/**
	 * fromEmail1 and fromPassword1 hold the raw intent extras. fromEmail and fromPassword are
	 * filled only once a send handler accepts them, and they stay null until then.
	 */
	String fromEmail, fromPassword, toEmails, fromEmail1, fromPassword1,
			filetoalsize;
	List<String> toEmailList = new ArrayList<>();
	static ListView dataList;
	ArrayList<String> arr1 = new ArrayList<>();
	static ArrayList<Item> imageArry;
	static ArrayList<Item1> imageArry1;
	static CustomImageAdapter adapter;
	private static HorzGridViewAdapter1 horzGridViewAdapter1;
	static ArrayList<String> attachmentFile;
	ArrayList<Tomail> str;
	Editable stringcon;
	ArrayAdapter<Tomail> adapter1;
	ImageView im;
	static Activity activity;

	static TextView totalfile;

	static int count;
	static int counter = 0;

	static ScrollView scrollgmail;
	Item itemobj;
	int columnIndex;
	Database obj;
	/**
	 * Running total in kilobytes, added to on every send press from the paths in
	 * FileArrayAdapter.arr.
	 */
	Long totalsize = 0L;
	public static TwoWayGridView horzGridView;
	static long gridtf = 0L;
	static ViewPager viewPager;
	static PagerAdapter adaptertwo;
	Dialog dialog;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// requestWindowFeature has to be called before setContentView, otherwise Android throws,
		// so this order must stay.
		requestWindowFeature(Window.FEATURE_NO_TITLE); // hide the activity
														// title.
		super.onCreate(savedInstanceState);
		// On API 10 and below the transparent theme is set before the layout is inflated.
		if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.GINGERBREAD_MR1) {
			this.setTheme(R.style.MyTransparentTheme);
		}
		setContentView(R.layout.activity_home);
		activity = this;

		horzGridView = (TwoWayGridView) findViewById(R.id.horz_gridview);
		horzGridView.setVisibility(View.GONE);

		viewPager = (ViewPager) findViewById(R.id.pager);
		viewPager.setVisibility(View.GONE);
		totalfile = (TextView) findViewById(R.id.totalfile);
		totalfile.setVisibility(View.GONE);

		// The launching intent must carry extras with "Email-Id" and "Password", because getExtras
		// is used without a null check.
		Bundle extras = getIntent().getExtras();
		fromEmail1 = extras.getString("Email-Id");
		fromPassword1 = extras.getString("Password");

		arr1.add("File");
		arr1.add("Image");
		str = new ArrayList<Tomail>();
		imageArry = new ArrayList<Item>();
		imageArry1 = new ArrayList<Item1>();
		attachmentFile = new ArrayList<String>();
		// These lists are static and shared with the picker screens, so clearing them here keeps
		// attachments from an earlier compose out of this one.
		FileArrayAdapter.arr.clear();
		FileArrayAdapter.arr2.clear();
		ImageView send = (ImageView) findViewById(R.id.button1);

		twowayline=(ImageView) findViewById(R.id.twowayline);
		twowayline.setVisibility(View.GONE);
		NncActivity.mcount = 1;
		toEmails1 = (ContactsCompletionView) findViewById(R.id.editText3);

		toEmails1.setTypeface(Typeface.createFromAsset(getAssets(),
				"fonts/Aaargh.ttf"));
		toEmails1.setPrefix(" To: ");

		emailSubject1 = (Edtext) findViewById(R.id.editText4);
		emailSubject1.setPrefix(" Subject:  ");

		emailSubject1.setTypeface(Typeface.createFromAsset(getAssets(),
				"fonts/Aaargh.ttf"));

		emailBody1 = (EditText) findViewById(R.id.editText5);
		// Selecting the whole body means the first thing typed replaces any preset text.
		emailBody1.setSelection(0, emailBody1.length());
		dataList = (ListView) findViewById(R.id.list);
		attachment = (ImageView) findViewById(R.id.attachment);
		scrollgmail = (ScrollView) findViewById(R.id.scrollgmail);
		ImageView check = (ImageView) findViewById(R.id.check);

		emailBody1.setTextSize(14f);

		context = this;

		gsend = (ImageView) findViewById(R.id.gsend);
		arro = (Button) findViewById(R.id.gmailarr);
		gatt = (ImageView) findViewById(R.id.gatt);

		obj = new Database(getApplicationContext());

		// If opening fails, the error is only printed and the query below still runs.
		try {
			obj.open();
		} catch (Exception e) {
			e.printStackTrace();
		}

		// The first column of each returned row becomes one Tomail suggestion for the recipient
		// field.
		Cursor c = obj.getemail_list();

		// look if row returned from query has at least one entry
		if (c.getCount() != 0) {
			c.moveToFirst();
			do {
				str.add(new Tomail(c.getString(0).toString()));
				System.out.println(str.get(0).toString());

			} while (c.moveToNext());

		}
		c.close();
		adapter1 = new ArrayAdapter<Tomail>(this,
				android.R.layout.simple_list_item_1, str);
		toEmails1.setAdapter(adapter1);

		dataList.setVisibility(View.GONE);
		// The list sits inside a ScrollView. On finger down the parent is told not to intercept,
		// so the list scrolls by itself, and on finger up interception is allowed again. The event
		// is then passed to the list, and true is returned so it is not handled twice.
		dataList.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				int action = event.getAction();
				switch (action) {
				case MotionEvent.ACTION_DOWN:
					// Disallow ScrollView to intercept touch events.
					v.getParent().requestDisallowInterceptTouchEvent(true);
					break;

				case MotionEvent.ACTION_UP:
					// Allow ScrollView to intercept touch events.
					v.getParent().requestDisallowInterceptTouchEvent(false);
					break;
				}

				// Handle ListView touch events.
				v.onTouchEvent(event);
				return true;
			}
		});

		
		// The shared size totals are reset before leaving, so the next compose screen starts from
		// zero.
		arro.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				FileArrayAdapter.tsize = 0L;
				Gallaryview.gtsize = 0L;
				finish();		
			}
		});

		gatt.setOnClickListener(new View.OnClickListener() {

			@SuppressLint("NewApi")
			@Override
			public void onClick(View v) {
				// Both menu choices use request code 58, so onActivityResult treats a file pick
				// and a gallery pick the same way.
				Context wrapper = new ContextThemeWrapper(
						getApplicationContext(), android.R.style.Theme_Light);
				PopupMenu popup = new PopupMenu(wrapper, v);

				popup.getMenuInflater().inflate(R.menu.popup, popup.getMenu());

				popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {

					@Override
					public boolean onMenuItemClick(MenuItem item) {
						switch (item.getItemId()) {
						case R.id.action1:

							Intent folderIntent = new Intent(
									getApplicationContext(), ListFolder.class);
							startActivityForResult(folderIntent, 58);
							break;
						case R.id.action2:
							Intent galleryIntent = new Intent(
									getApplicationContext(), Gallaryview.class);
							startActivityForResult(galleryIntent, 58);
							break;

						}
						return true;
					}
				});
				popup.show();

			}
		});

		gsend.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				Log.i("SendMailActivity-----------------------------",
						"Send Button Clicked.");

				// The attachment list is rebuilt from scratch on each press, and duplicates are
				// dropped while the first occurrence is kept. For example, [a, b, a] becomes [a,
				// b].
				attachmentFile.clear();
				

				if (FileArrayAdapter.arr.size() > 0) {

					for (int i = 0; i < FileArrayAdapter.arr.size(); i++) {
						attachmentFile.add(FileArrayAdapter.arr.get(i)
								.toString());
					}
					removeDuplicateWithOrder(attachmentFile);

				}

				// Integer division truncates each file to whole kilobytes. A 1500-byte file adds 1
				// and an 800-byte file adds 0.
				for (int i = 0; i < FileArrayAdapter.arr.size(); i++) {

					File cmd = new File(FileArrayAdapter.arr.get(i));

					Long s = getFileSize(cmd);
					totalsize += s / 1024;

					System.out.println(totalsize + "===================");
				}

				Boolean test;
				Boolean valid = true;
				// The sender is adopted only if it matches Patterns.EMAIL_ADDRESS, and it is then
				// recorded in the database as a future suggestion.
				test = isEmailValid(fromEmail1);
				if (test) {
					fromEmail = fromEmail1;
					obj.insert(fromEmail.toString());
				}
				// An empty password leaves fromPassword as it was, which blocks sending while it
				// is still null.
				if (!fromPassword1.equalsIgnoreCase("")) {

					fromPassword = fromPassword1;
				}

				test = true;
				if (test) {

					// Each selected token's toString is taken as one recipient address.
					List<Object> selectedContacts = toEmails1.getObjects();

					// start a fresh recipient list for every send
					toEmailList = new ArrayList<>();
					if (selectedContacts.size() > 0) {
						for (int i = 0; i < selectedContacts.size(); i++) {
							toEmailList.add(selectedContacts.get(i).toString());

						}
					}

					// Every valid recipient is stored, even when another one fails. A single
					// invalid address shows the error and clears valid, which stops the send
					// below.
					for (int i = 0; i < toEmailList.size(); i++) {
						test = isEmailValid((toEmailList.get(i).toString()));

						if (test) {

							obj.insert(toEmailList.get(i).toString());
						} else {
							toEmails1.setError("Enter Correct Email-Id");
							valid = false;
						}

					}

				} else
					toEmails1.setError("Enter Correct Email-Id");

				String emailSubject = emailSubject1.getText().toString();
				String link_val = "https://play.google.com/store/apps/details?id=com.teldelin.emails&hl=en";
				// An HTML footer with a store link is appended to whatever the user typed.
				String body1 = "<html>" + " <Br> <br> <br> " + "<a href=\""
						+ link_val
						+ "\">Sent from Email to Gmail,Yahoo,Hotmail app from Android.</a>"
						+ "</html>";

				String emailBody = emailBody1.getText().toString() + "  "
						+ body1.toString();

				System.out
						.println("emailBody--------emailBody--------------------------------"
								+ emailBody);

				// The send task runs only when a sender address passed the pattern check, a
				// password was given and every recipient is a valid address.
				if (fromEmail != null && toEmailList != null
						&& fromPassword != null && valid) {
					// Arguments go to SendMailTask in this order: sender, password, recipient
					// list, subject, body, attachment paths.
					new SendMailTask(Home.this).execute(fromEmail, fromPassword,
							toEmailList, emailSubject, emailBody, attachmentFile);
				}

			}

			// A null address counts as invalid instead of reaching the matcher.
			private Boolean isEmailValid(String email) {
				if (email == null)
					return false;
				return Patterns.EMAIL_ADDRESS.matcher(email).matches();
			}

		});

		attachment.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Ankit();
			}
		});
		check.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});

		// Follows the same steps as the other send handler, except for how recipients are parsed
		// and how the footer is built.
		send.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Log.i("SendMailActivity-----------------------------",
						"Send Button Clicked.");

				attachmentFile.clear();

				if (FileArrayAdapter.arr.size() > 0) {

					for (int i = 0; i < FileArrayAdapter.arr.size(); i++) {
						attachmentFile.add(FileArrayAdapter.arr.get(i)
								.toString());
					}
					removeDuplicateWithOrder(attachmentFile);

					
				}

				for (int i = 0; i < FileArrayAdapter.arr.size(); i++) {

					File cmd = new File(FileArrayAdapter.arr.get(i));

					Long s = getFileSize(cmd);
					totalsize += s / 1024;

					System.out.println(totalsize + "===================");
				}

				Boolean test;
				Boolean valid = true;
				test = isEmailValid(fromEmail1);
				if (test) {
					fromEmail = fromEmail1;
					obj.insert(fromEmail.toString());
				}
				if (!fromPassword1.equalsIgnoreCase("")) {

					fromPassword = fromPassword1;
				}

				test = true;
				if (test) {

					toEmails = TextUtils.join(",", toEmails1.getObjects());
					toEmailList = Arrays.asList(toEmails.split("\\s*,\\s*"));
					for (int i = 0; i < toEmailList.size(); i++) {
						test = isEmailValid((toEmailList.get(i).toString()));

						if (test) {

							obj.insert(toEmailList.get(i).toString());
						} else {
							toEmails1.setError("Enter Correct Email-Id");
							valid = false;
						}

					}
					System.out
							.println("SendMailActivity----------------------------------------To List: "
									+ toEmailList);

				} else
					toEmails1.setError("Enter Correct Email-Id");

				String emailSubject = emailSubject1.getText().toString();
				String link_val = "https://play.google.com/store/apps/details?id=com.teldelin.emails&hl=en";
				String body1 = "<a href=\""
						+ link_val
						+ "\">Sent from Email to Gmail,Yahoo,Hotmail app from Android.</a>";

				// Here the line breaks sit between the typed body and the link instead of inside
				// an html wrapper.
				String emailBody = emailBody1.getText().toString()
						+ "<Br> <br> <br> " + body1.toString();

				if (fromEmail != null && toEmailList != null
						&& fromPassword != null && valid) {
					new SendMailTask(Home.this).execute(fromEmail, fromPassword,
							toEmailList, emailSubject, emailBody, attachmentFile);
				}

			}

			private Boolean isEmailValid(String email) {
				if (email == null)
					return false;
				return Patterns.EMAIL_ADDRESS.matcher(email).matches();
			}

		});

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

		// Runs whatever the result code is. Both shared lists are de-duplicated, since a picker
		// may add entries that are already present, and then the grid is rebuilt.
		if (requestCode == 58) {

			removeDuplicateWithOrder(FileArrayAdapter.arr2);
			removeDuplicateWithOrder(FileArrayAdapter.arr);

			Home.Shashwat();

		}

		dataList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int pos,
					long arg3) {
			}
		});
	}

	/**
	 * For each name in arr2, every path in arr that ends with that name becomes an Item1 carrying
	 * the name's index. With arr2 = [a.jpg] and arr = [/x/a.jpg, /y/ba.jpg], both paths end with
	 * "a.jpg", so two items with index 0 are produced.
	 */
	public static void Shashwat() {

		imageArry1.clear();
		int cnt = 0;
		for (int ar2 = 0; ar2 < FileArrayAdapter.arr2.size(); ar2++) {
			String name = FileArrayAdapter.arr2.get(ar2);
			for (int ar = 0; ar < FileArrayAdapter.arr.size(); ar++)

			{
				String path = FileArrayAdapter.arr.get(ar);
				if (path.endsWith(name)) {
					imageArry1.add(new Item1(name, path, cnt));
				}
			}
			cnt++;
		}
		horzGridViewAdapter1 = new HorzGridViewAdapter1(context, imageArry1);
		horzGridView.setAdapter(horzGridViewAdapter1);
		// With no items, the grid, the count label and the divider are hidden. Otherwise the grid
		// and the divider are shown and the count is written as, for example, "3  FILES".
		if (imageArry1.size() == 0) {
			horzGridView.setVisibility(View.GONE);
			totalfile.setVisibility(View.GONE);
			twowayline.setVisibility(View.GONE);
			
		} else {
			horzGridView.setVisibility(View.VISIBLE);
			twowayline.setVisibility(View.VISIBLE);
			
			totalfile.setText(imageArry1.size() + "" + "  " + "FILES");
		}

	}

	/**
	 * Builds list rows from the names in arr2 and shows them under the attachment icon, then
	 * scrolls the page to the bottom.
	 */
	public static void Ankit() {

		imageArry.clear();

		for (int i = 0; i < FileArrayAdapter.arr2.size(); i++) {

			imageArry.add(new Item(FileArrayAdapter.arr2.get(i).toString()));
		}

		adapter = new CustomImageAdapter(context, R.layout.list, imageArry);

		int cnt = FileArrayAdapter.arr2.size();
		// Rows are sized at 90 pixels each. With fewer than 2 names the list is given a fixed
		// height: 0 pixels for none and 90 for one. With more names the list keeps its existing
		// layout params.
		int siz = cnt * 90;

		if (cnt < 2) {
			dataList.setVisibility(View.VISIBLE);
			RelativeLayout.LayoutParams params1 = new RelativeLayout.LayoutParams(
					RelativeLayout.LayoutParams.WRAP_CONTENT, siz);
			dataList.setLayoutParams(params1);
			params1.addRule(RelativeLayout.BELOW, R.id.attachment);

			dataList.setAdapter(adapter);

			// The scroll is posted so that it runs after the list has been laid out with its new
			// content.
			scrollgmail.post(new Runnable() {
				@Override
				public void run() {
					scrollgmail.fullScroll(ScrollView.FOCUS_DOWN);
				}
			});
		}

		else {
			dataList.setVisibility(View.VISIBLE);
			dataList.setAdapter(adapter);
			scrollgmail.post(new Runnable() {
				@Override
				public void run() {
					scrollgmail.fullScroll(ScrollView.FOCUS_DOWN);
				}
			});
		}
		dataList.setScrollingCacheEnabled(true);

	}

	/**
	 * A missing file gives 0 and a plain file gives its length. A directory is walked
	 * breadth-first through a queue, adding the length of every child, and child directories are
	 * queued to be visited too.
	 */
	private Long getFileSize(File file) {
		Long size;
		if (file == null || !file.exists())
			return 0L;
		if (!file.isDirectory())
			return file.length();
		final List<File> dirs = new LinkedList<File>();
		dirs.add(file);
		size = 0L;
		while (!dirs.isEmpty()) {
			final File dir = dirs.remove(0);
			if (!dir.exists())
				continue;
			final File[] listFiles = dir.listFiles();
			if (listFiles == null || listFiles.length == 0)
				continue;
			for (final File child : listFiles) {
				size += child.length();
				if (child.isDirectory())
					dirs.add(child);
			}
		}

		return size;
	}

	public String readableFileSize(long size) {
		if (size <= 0)
			return "0";
		final String[] units = new String[] { "B", "KB", "MB", "GB", "TB" };
		// digitGroups is the whole part of the base-1024 logarithm. For 1536,
		// log10(1536)/log10(1024) is about 1.06, which gives 1, so the output is "1.5 KB".
		int digitGroups = (int) (Math.log10(size) / Math.log10(1024));
		return new DecimalFormat("#,##0.#").format(size
				/ Math.pow(1024, digitGroups))
				+ " " + units[digitGroups];
	}

	/**
	 * A HashSet decides membership through equals and hashCode, and the first occurrence keeps its
	 * place. The list is refilled in place, so static references to it, such as
	 * FileArrayAdapter.arr, stay valid.
	 */
	public static void removeDuplicateWithOrder(ArrayList arlList) {
		Set set = new HashSet();
		List newList = new ArrayList();
		for (Iterator iter = arlList.iterator(); iter.hasNext();) {
			Object element = iter.next();
			if (set.add(element))
				newList.add(element);
		}
		arlList.clear();
		arlList.addAll(newList);
	}

	/**
	 * Shows the file count and total size kept as static fields on HorzGridViewAdapter1, so it
	 * reflects whatever that adapter last stored.
	 */
	public static void Ankit1() {
		totalfile.setVisibility(View.VISIBLE);
		totalfile.setText(HorzGridViewAdapter1.tf + "" + "  " + "FILES" + " "
				+ HorzGridViewAdapter1.tosize + "  " + "KB");

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		// The three shared size totals are reset before the default back handling closes the
		// screen.
		if (keyCode == KeyEvent.KEYCODE_BACK) {

			FileArrayAdapter.tsize = 0L;
			Gallaryview.gtsize = 0L;
			HorzGridViewAdapter1.tosize = 0L;
		}

		return super.onKeyDown(keyCode, event);

	}

	/**
	 * Clears the subject, hides the attachment views, and resets the shared totals and both
	 * attachment lists. It then puts the signature text in the body and finishes the activity
	 * stored in the static field.
	 */
	public static void Ankit2() {
		emailSubject1.setText("");

		horzGridView.setVisibility(View.GONE);
		totalfile.setVisibility(View.GONE);
		twowayline.setVisibility(View.GONE);
		FileArrayAdapter.tsize = 0L;
		Gallaryview.gtsize = 0L;
		HorzGridViewAdapter1.tosize = 0L;
		FileArrayAdapter.arr.clear();
		FileArrayAdapter.arr2.clear();

		emailBody1.setText("  \n \n ---  \n" + " "
				+ "Sent from Email to Gmail,Yahoo,Hotmail app from Android.");
		activity.finish();
	}
}
