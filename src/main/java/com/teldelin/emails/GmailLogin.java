/*
 * Login screen for a mail account. It points NncActivity's shared SMTP and IMAP host, port and
 * folder settings at one provider, checks the entered address and password, and opens
 * EmailinboxActivity with both in the extras. Before moving on it looks the address up in the
 * Databasegmail table: a stored address goes straight to the inbox, otherwise a dialog first asks
 * whether to save the credentials. It also loads a banner and, when a network is active, an
 * interstitial that is shown as soon as it arrives. Back and the arrow button return to
 * NncActivity.
 */
package com.teldelin.emails;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.text.Spannable;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.Patterns;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.google.ads.Ad;
import com.google.ads.AdListener;
import com.google.ads.AdRequest;
import com.google.ads.AdView;
import com.google.ads.InterstitialAd;

import util.Databasegmail;

public class GmailLogin extends Activity implements AdListener {

	Button btnobj;
	EditText fromEmail1, fromPassword1;
	TextView hedertxt, addacount;
	Button b, arro;
	AdView ad;
	private InterstitialAd interstitialAds = null;
	Intent go;
	Databasegmail obj;
	Cursor c;
	Boolean savepass = false;

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.gmaillogin);
		// These static NncActivity fields are shared across the app, so later sending and reading
		// use these servers and folders until another screen overwrites them.
		NncActivity.emailhost = "smtp.gmail.com";
		NncActivity.emailport = "587";
		NncActivity.mailhost = "imap.gmail.com";
		NncActivity.sentbox = "[Gmail]/Sent Mail";
		NncActivity.inbox = "Inbox";
		hedertxt = (TextView) findViewById(R.id.hedertxt);
		addacount = (TextView) findViewById(R.id.addaccount);
		NncActivity.provider = "other";
		obj = new Databasegmail(getApplicationContext());
		ad = (AdView) findViewById(R.id.adView4);
		ad.loadAd(new AdRequest());
		btnobj = (Button) findViewById(R.id.next1);
		fromEmail1 = (EditText) findViewById(R.id.edit1);
		fromPassword1 = (EditText) findViewById(R.id.edit2);
		fromEmail1.setTextColor(Color.parseColor("#ffffff"));
		fromEmail1.setHint("Email Address");
		fromEmail1.setHintTextColor(Color.parseColor("#ffffff"));
		fromPassword1.setTextColor(Color.parseColor("#ffffff"));
		fromPassword1.setHint("Password");
		fromPassword1.setHintTextColor(Color.parseColor("#ffffff"));
		arro = (Button) findViewById(R.id.arrowgmail);
		TextView myTextView = (TextView) findViewById(R.id.txtlinkplatstorewallpaper);
		String myString = myTextView.getText().toString();

		myTextView.setMovementMethod(LinkMovementMethod.getInstance());
		myTextView.setText(myString, TextView.BufferType.SPANNABLE);
		// The cast holds only because the line above set the text with BufferType.SPANNABLE.
		Spannable mySpannable = (Spannable) myTextView.getText();
		ClickableSpan myClickableSpan = new ClickableSpan() {

			@Override
			public void onClick(View widget) {
				Intent i = new Intent(Intent.ACTION_VIEW);
				i.setData(Uri
						.parse("https://play.google.com/store/apps/details?id=com.example.wallpaper"));
				startActivity(i);
			}

			public void updateDrawState(TextPaint ds) {
				ds.setColor(Color.BLACK);
				ds.setUnderlineText(true);

			}
		};
		// The span covers characters 0 through 9, so the label text must be at least 10 characters
		// long or setSpan throws.
		int startIndex = 0;
		int endIndex = 10;
		mySpannable.setSpan(myClickableSpan, startIndex, endIndex,
				Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);

		NetworkInfo netInfo = cm.getActiveNetworkInfo();
		// The interstitial is created, and this activity set as its listener, only when a network
		// is active, so onReceiveAd is reached only with a non-null interstitialAds.
		if (netInfo != null && netInfo.isConnectedOrConnecting()) {
			ad.loadAd(new AdRequest());
			interstitialAds = new InterstitialAd(GmailLogin.this,
					"ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX");
			interstitialAds.setAdListener(this);
			AdRequest adr = new AdRequest();
			interstitialAds.loadAd(adr);
		}

		btnobj.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Both checks run before either result is used, so both fields can show their
				// error at the same time.
				Boolean passvalid = false;
				Boolean emailvalid = false;
				// Only an empty string fails, so any non-empty password, even spaces, passes.
				if (fromPassword1.getText().toString().equalsIgnoreCase("")) {
					fromPassword1.setError("Enter Correct Password");
				} else {
					passvalid = true;
				}
				Boolean em = isEmailValid(fromEmail1.getText().toString());
				if (em == false) {
					fromEmail1.setError("Enter Correct Email-Id");
				} else {
					emailvalid = true;
				}
				if (passvalid && emailvalid) {
					// The dialog buttons read the credentials back from these static fields, so
					// these must be set before the dialog can be shown.
					NncActivity.username = fromEmail1.getText().toString();
					NncActivity.password = fromPassword1.getText().toString();
					AlertDialog.Builder alertDialog = new AlertDialog.Builder(
							GmailLogin.this);
					alertDialog.setTitle("Credential");
					alertDialog.setCancelable(false);
					alertDialog
							.setMessage("Do you wants to save username and password?");
					alertDialog.setPositiveButton("Yes",
							new DialogInterface.OnClickListener() {

								public void onClick(DialogInterface dialog,
										int id) {
									try {
										obj.open();
									} catch (Exception e) {
										e.printStackTrace();
									}
									// Saves the address and password as typed; the fields are read
									// here before they are cleared below.
									obj.gmailinsert(fromEmail1.getText()
											.toString(), fromPassword1
											.getText().toString());
									obj.close();
									Intent i = new Intent(getApplicationContext(),
											EmailinboxActivity.class);
									Bundle data = new Bundle();

									data.putString("Email-Id",
											NncActivity.username);
									data.putString("Password",
											NncActivity.password);
									i.putExtras(data);
									startActivity(i);
									// Clearing is safe after startActivity because the extras were
									// copied from the NncActivity fields, not from the fields
									// being cleared.
									fromEmail1.getText().clear();
									fromPassword1.getText().clear();
									dialog.cancel();
								}
							});

					alertDialog.setNegativeButton("No",
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int id) {

									go = new Intent(getApplicationContext(),
											EmailinboxActivity.class);
									Bundle data = new Bundle();

									data.putString("Email-Id",
											NncActivity.username);
									data.putString("Password",
											NncActivity.password);
									go.putExtras(data);
									startActivity(go);
									fromEmail1.getText().clear();
									fromPassword1.getText().clear();
									dialog.cancel();
								}
							});
					try {
						obj.open();
					} catch (Exception e) {
						e.printStackTrace();
					}

					// Skip the save prompt if this account is already stored
					Cursor ankit = obj.getgmaillist();
					if (ankit.getCount() != 0) {
						ankit.moveToFirst();
						do {
							if (fromEmail1
									.getText()
									.toString()
									.equalsIgnoreCase(
											ankit.getString(0).toString())) {
								savepass = true;
							}
						} while (ankit.moveToNext());
					}
					ankit.close();
					obj.close();
					if (!savepass) {
						alertDialog.show();
					} else {
						// Reset so that the next login starts from false; otherwise a later,
						// unsaved address would skip the save prompt.
						savepass = false;
						go = new Intent(getApplicationContext(),
								EmailinboxActivity.class);
						Bundle data = new Bundle();

						// The extras are read from the fields here, so they must be built before
						// the fields are cleared below.
						data.putString("Email-Id", fromEmail1.getText()
								.toString());
						data.putString("Password", fromPassword1.getText()
								.toString());
						go.putExtras(data);
						fromEmail1.getText().clear();
						fromPassword1.getText().clear();
						startActivity(go);
					}
				}
			}
		});

		arro.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				Intent i = new Intent(getApplicationContext(),
						NncActivity.class);

				// With CLEAR_TOP, if NncActivity is already in the task, the activities above it
				// are finished instead of a new copy being stacked on top.
				i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

				startActivity(i);

			}
		});

	}

	private Boolean isEmailValid(String target) {
		return target == null ? false : Patterns.EMAIL_ADDRESS
				.matcher(target).matches();
	}

	@Override
	protected void onPause() {
		super.onPause();

	}

	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {

			Intent i = new Intent(getApplicationContext(), NncActivity.class);

			i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

			startActivity(i);
		}
		// Back still falls through to the default handling after starting NncActivity.
		return super.onKeyDown(keyCode, event);

	}

	@Override
	public void onDismissScreen(Ad arg0) {

	}

	@Override
	public void onFailedToReceiveAd(Ad arg0, AdRequest.ErrorCode arg1) {
	}

	@Override
	public void onLeaveApplication(Ad arg0) {

	}

	@Override
	public void onPresentScreen(Ad arg0) {

	}

	@Override
	public void onReceiveAd(Ad arg0) {
		// The interstitial is shown only once it has loaded; otherwise the message is printed and
		// nothing is shown.
		if (interstitialAds.isReady()) {
			interstitialAds.show();

		} else {
			System.out.println("--------------"
					+ "Interstitial ad was not ready to be shown.");
		}

	}

}
