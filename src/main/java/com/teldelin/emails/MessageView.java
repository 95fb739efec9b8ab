/*
 * Shows one mail message chosen by position from a message list held statically elsewhere, either
 * the inbox list or the sent-box array. onCreate reads the position, the sent flag and the box
 * name from the launching intent, clears the shared lists in NncActivity and starts
 * display_activity. Its background step builds a single newgetsetmail record from the message:
 * plain string content is used directly, while multipart content is split so that attachments are
 * copied into NncActivity.arr1at and text parts pass through dumpPart, which fills the text and
 * bodyContent fields. onPostExecute then reads record 0 of NncActivity.newarr to fill the header
 * views, the WebView and the attachment grid.
 */
package com.teldelin.emails;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Html;
import android.text.Spanned;
import android.view.View;
import android.view.Window;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.TextView;
import android.widget.Toast;

import com.teldelin.box.MailAdapter;
import com.teldelin.box.newgetsetmail;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

import javax.activation.DataHandler;
import javax.mail.Address;
import javax.mail.BodyPart;
import javax.mail.Message;
import javax.mail.MessagingException;
import javax.mail.Multipart;
import javax.mail.Part;

public class MessageView extends Activity {
	// Declare Variable
	TextView nameView, bodyView, toView, dateView, attachView;
	Button arrowButton;
	WebView webView;

	String subject, body, to, html, rawHtml;
	ProgressDialog progressDialog;
	Inboxgmail.MyTask fetchTask;
	Button replyButton;
	/**
	 * Static, so it outlives one activity instance; onCreate empties it and onPostExecute refills
	 * it from NncActivity.arr1at to back the grid adapter.
	 */
	static ArrayList<Getsetfake> attachmentFiles = new ArrayList<Getsetfake>();
	MailAdapter mailAdapter;
	Message message;
	ProgressDialog loadingDialog;
	Spanned summary, text;
	String toList = "";
	/**
	 * Incremented once per part whose disposition is ATTACHMENT; stored in the record, and
	 * onPostExecute shows the grid only when that stored value is 1 or more.
	 */
	int attachCount = 0;
	int check;
	int pos;
	String box = null;
	/**
	 * Never assigned in the shown code, so every record is built with 0 here.
	 */
	int count = 0;

	GridView bodyList;
	static String username;
	static String password;

	@Override
	protected void onCreate(android.os.Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Remove title bar
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);

		// Get the view from dilogue.xml
		setContentView(R.layout.dilogue);
		Bundle extras = getIntent().getExtras();
		username = NncActivity.username;
		password = NncActivity.password;
		pos = extras.getInt("position");
		check = extras.getInt("sent");
		box = extras.getString("in");
		attachmentFiles.clear();
		replyButton = (Button) findViewById(R.id.reply);
		// The caller passes sent == 1 for sent-box messages; those get no reply button.
		if (check == 1) {
			replyButton.setVisibility(View.GONE);
		}

		arrowButton = (Button) findViewById(R.id.arrowgmail);
		nameView = (TextView) findViewById(R.id.name);
		bodyView = (TextView) findViewById(R.id.body);
		toView = (TextView) findViewById(R.id.to);
		dateView = (TextView) findViewById(R.id.dildt);
		attachView = (TextView) findViewById(R.id.attachcount);
		webView = (WebView) findViewById(R.id.webview);
		bodyList = (GridView) findViewById(R.id.bodylist);
		bodyList.setVisibility(View.GONE);
		replyButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent in = new Intent(getApplicationContext(), Reply.class);
				// to and html are set only in onPostExecute, so a click before loading finishes
				// sends null extras.
				in.putExtra("To", to);
				in.putExtra("html", html);
				in.putExtra("username", username);
				in.putExtra("password", password);
				in.putExtra("subject", subject);

				startActivity(in);
			}
		});

		arrowButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				finish();
			}
		});

		// Clearing before the task starts makes newarr.get(0) in onPostExecute the record for this
		// message rather than one left over from an earlier view.
		NncActivity.newarr.clear();
		NncActivity.arr1at.clear();

		new display_activity().execute("demo");

	}

	String bodyContent;

	String bodyString;

	/**
	 * Recursive walk over a body part: it reads up to 1024 bytes into rawHtml and text, then sets
	 * bodyContent for text/html or text/plain parts, or recurses into each subpart of a multipart
	 * and returns before the text/plain check. Since the fields are overwritten on each call, the
	 * last text part visited decides the preview and body.
	 */
	private void dumpPart(BodyPart p) {
		try {
			InputStream is = null;

			try {
				is = p.getInputStream();
			} catch (javax.mail.MessagingException e) {
				e.printStackTrace();
				throw new IOException(e);
			}

			is.available();

			// Only the first 1024 bytes are used as the text preview
			byte[] buff = new byte[1024];
			is.read(buff);
			is.close();

			rawHtml = new String(buff);
			text = Html.fromHtml(rawHtml);

			try {

				if (p.getContentType().equals("APPLICATION/pdf")) {

					p.getFileName().toString();
				}

				if (p.isMimeType("text/html")) {

					bodyContent = (String) p.getContent();
				}
				if (p.isMimeType("multipart/*")) {

					Multipart mp = (Multipart) p.getContent();
					int count = mp.getCount();

					for (int i = 0; i < count; i++) {

						dumpPart(mp.getBodyPart(i));

						System.out.println("=============popp=============="
								+ mp.getBodyPart(i));

					}
					return;
				}

				if (p.isMimeType("text/plain")) {

					bodyContent = (String) p.getContent();
				}

			} catch (MessagingException e) {
				e.printStackTrace();

			}

		} catch (IOException ioex) {
			// The unchecked wrapper reaches the catch around the part loop in doInBackground, so
			// no record is added and onPostExecute shows the "could not be read" toast.
			throw new RuntimeException(ioex);
		}
	}

	ArrayList<String> fromAddresses = new ArrayList<String>();

	public class display_activity extends AsyncTask<String, Void, Void> {
		ProgressDialog dialog;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			dialog = new ProgressDialog(MessageView.this);
			dialog.setMessage("Please Wait...");
			dialog.show();
		}

		@Override
		protected Void doInBackground(String... params) {

			message = null;

			// Any box value other than these two leaves message null; getFrom then throws inside
			// the outer try, newarr stays empty and the toast path runs.
			if (box.toString().equals("inbox")) {

				message = Inboxgmail.M.get(pos);
			} else if (box.toString().equals("sentbox")) {
				message = Sentboxgmail.msg[pos];
			}
			try {
				String to_adress = "";
				fromAddresses.clear();
				Address[] from;

				from = message.getFrom();

				if (from != null) {
					for (int i = 0; i < from.length; i++) {
						fromAddresses.add(from[i].toString());
					}

				}

				// Senders "a@x" and "b@y" give "a@x,b@y," with a trailing comma; this string is
				// stored as the record's recipient and shown after "To:".
				for (int index = 0; index < fromAddresses.size(); index++) {
					to_adress += fromAddresses.get(index) + ",";
				}

				Object o = message.getContent();

				// String content is taken as HTML: Html.fromHtml gives the plain summary, and the
				// raw string becomes the body loaded into the WebView, with 0 attachments.
				if (o instanceof String) {

					String rawHtml = message.getContent().toString();

					Spanned summary = Html.fromHtml(rawHtml);
					newgetsetmail updatemail = new newgetsetmail(
							message.getSubject(),
							summary.toString(), message.getReceivedDate()
									.toString(), count, to_adress, 0, rawHtml);
					NncActivity.newarr.add(updatemail);
				} else {
					Multipart mp = (Multipart) message.getContent();
					BodyPart bp = mp.getBodyPart(0);
					String disposition = bp.getDisposition();

					System.out.println("============" + bp.getContentType());

					// A message with a single part that is an attachment gets the file name as its
					// summary; bodyContent is not filled on this path, so it keeps whatever this
					// instance last stored there.
					if (mp.getCount() == 1 && disposition != null && disposition.equalsIgnoreCase("ATTACHMENT"))
					{

						DataHandler handler = bp.getDataHandler();

						newgetsetmail updatemail2 = new newgetsetmail(message
								.getSubject(),
								"(Attactment): " + handler.getName().toString(),
								message.getReceivedDate().toString(), count,
								to_adress, 0, bodyContent);
						NncActivity.newarr.add(updatemail2);

					} else {
						try {

							bp.getContentType();
							int partCount = mp.getCount();

							for (int i = 0; i < partCount; i++) {
								Part part = mp.getBodyPart(i);
								String disposition2 = part.getDisposition();

								System.out.println("============"
										+ bp.getContentType());

								if (disposition2 != null
										&& disposition2
												.equalsIgnoreCase("ATTACHMENT"))
								{
									// The whole attachment is copied into memory in 16 KB reads
									// before being stored with its file name.
									attachCount++;
									bp.getDataHandler();

									String name = part.getFileName();

									InputStream is = part
											.getInputStream();
									ByteArrayOutputStream out = new ByteArrayOutputStream();

									byte[] buf = new byte[16384];

									int n;
									while ((n = is.read(buf)) != -1)
										out.write(buf, 0, n);
									out.flush();
									is.close();
									buf = out.toByteArray();

									Getsetattach at = new Getsetattach(
											count, buf, name);

									NncActivity.arr1at.add(at);

								} else {
									dumpPart(mp.getBodyPart(i));

								}
							}

							// text is set only by dumpPart; if every part was an attachment it is
							// null, toString throws, and the catch below leaves newarr empty.
							newgetsetmail updatemail3 = new newgetsetmail(
									message.getSubject(), text.toString(),
									message.getReceivedDate().toString(), count,
									to_adress, attachCount, bodyContent);

							NncActivity.newarr.add(updatemail3);

						} catch (Exception e) {

							System.out
									.println("Exception arise at get Content");
							e.printStackTrace();
						}
					}

				}

			} catch (Exception e) {
				System.out.println("=============popp==============" + e);
				e.printStackTrace();
			}

			return null;
		}

		@Override
		protected void onPostExecute(Void result) {

			// An empty list means every branch of doInBackground failed, so the dialog is
			// dismissed and nothing is shown.
			if (NncActivity.newarr.isEmpty()) {
				dialog.dismiss();
				Toast.makeText(MessageView.this, "Message could not be read", Toast.LENGTH_LONG).show();
				super.onPostExecute(result);
				return;
			}

			newgetsetmail mail = NncActivity.newarr.get(0);
			nameView.setText(mail.getSub());
			toView.setText("To:  " + mail.getTo());
			to = mail.getTo();

			dateView.setText(mail.getDate());

			subject = mail.getSub();

			// getIm holds the attachment count passed as the record's sixth argument.
			attachView.setText(mail.getIm() + "  " + "Attachment");
			String data = mail.getHtml();
			html = mail.getHtml();

			// A null base URL and the text/html type make the stored body render as an HTML page
			// decoded as UTF-8.
			webView.loadDataWithBaseURL(null, data, "text/html", "UTF-8", null);

			webView.getSettings().setLayoutAlgorithm(
					WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
			webView.setScrollBarStyle(WebView.SCROLLBARS_OUTSIDE_OVERLAY);

			if (mail.getIm() >= 1) {

				// Every entry in arr1at is added; onCreate cleared that list, so these are only
				// this message's attachments.
				for (int i = 0; i < NncActivity.arr1at.size(); i++) {

					Getsetattach at = NncActivity.arr1at.get(i);
					String string = at.getName();

					attachmentFiles.add(new Getsetfake(at.getBuffer(), string));

				}

				CoustomArrayAdpter adpter = new CoustomArrayAdpter(
						MessageView.this, R.layout.img, attachmentFiles);
				bodyList.setAdapter(adpter);
				bodyList.setVisibility(View.VISIBLE);
			}

			dialog.dismiss();
			super.onPostExecute(result);

		}
	}
}
