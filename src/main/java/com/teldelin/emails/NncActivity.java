/*
 * Start screen that sends the user to one of seven mail accounts, prompts for a store review and
 * asks before exiting. Each account image opens its own database helper, counts saved rows from
 * getgmaillist, and opens that account's list activity when rows exist or its login activity
 * otherwise. The class also holds static state other screens share: the username and password that
 * MessageView copies, and the newarr and arr1at lists that MessageView clears, fills and reads. A
 * Call thread gets the preferences, editor and review builder; a new one is created and started in
 * onCreate and onRestart, and onPause calls stopmethod(false) on the current one.
 */
package com.teldelin.emails;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;

import com.google.ads.Ad;
import com.google.ads.AdListener;
import com.google.ads.AdRequest;
import com.google.ads.AdView;
import com.google.ads.InterstitialAd;
import com.teldelin.box.Getsetmail;
import com.teldelin.box.newgetsetmail;

import java.util.ArrayList;

import util.Databaseaol;
import util.Databasegmail;
import util.Databasegmx;
import util.Databasehotmail;
import util.Databasemail;
import util.Databaseyahoo;
import util.Databasezoho;

public class NncActivity extends Activity implements AdListener {

	ImageView gmail, yahoo, hotmail;
	SharedPreferences prefs;
	SharedPreferences.Editor editor;

	Button addfree;
	Boolean neverReviewed;

	AlertDialog.Builder alert;

	static String emailhost;
	public static String mailhost;

	static String emailport;
	public static String inbox;
	public static String sentbox;
	static String provider;

	public static int mcount = 0;

	/**
	 * Static and package-visible; MessageView copies it and passes it to Reply as an extra.
	 */
	static String password;

	static ArrayList<Getsetmail> arr = new ArrayList<Getsetmail>();

	/**
	 * Filled by MessageView's background task and read at index 0 afterwards; MessageView clears
	 * it before each load.
	 */
	static ArrayList<newgetsetmail> newarr = new ArrayList<newgetsetmail>();

	/**
	 * Holds attachment bytes with file names for the message MessageView is loading.
	 */
	static ArrayList<Getsetattach> arr1at = new ArrayList<Getsetattach>();
	static String username;

	Databaseaol aolDb;

	Databasegmail gmailDb;

	Databasehotmail hotmailDb;

	Databasegmx gmxDb;

	Databaseyahoo yahooDb;

	Databasezoho zohoDb;
	Databasemail mailDb;

	Thread timerThread;

	Thread workerThread;

	Call callThread;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		setContentView(R.layout.activity_nnc);

		addfree = (Button) findViewById(R.id.addfreeapp);

		gmail = (ImageView) findViewById(R.id.gmail);
		yahoo = (ImageView) findViewById(R.id.yahoo);
		hotmail = (ImageView) findViewById(R.id.hotmail);
		adView = (AdView) findViewById(R.id.adView);

		ImageView aol = (ImageView) findViewById(R.id.aol);
		ImageView mail = (ImageView) findViewById(R.id.mailacc);
		ImageView gmx = (ImageView) findViewById(R.id.gmx);
		ImageView zoho = (ImageView) findViewById(R.id.zoho);

		gmailDb = new Databasegmail(getApplicationContext());
		yahooDb = new Databaseyahoo(getApplicationContext());
		hotmailDb = new Databasehotmail(getApplicationContext());
		mailDb = new Databasemail(getApplicationContext());
		aolDb = new Databaseaol(getApplicationContext());
		gmxDb = new Databasegmx(getApplicationContext());
		zohoDb = new Databasezoho(getApplicationContext());

		// Private preferences file "count" holds the review flag "never" and the int "second".
		prefs = getSharedPreferences("count", MODE_PRIVATE);
		editor = prefs.edit();

		neverReviewed = prefs.getBoolean("never", false);

		// "never" becomes true only through "Rate now"; until then the builder is prepared on
		// every onCreate, and once true alert stays null and Call receives null.
		if (neverReviewed == false) {

			alert = new AlertDialog.Builder(this);

			alert.setTitle("Review");
			alert.setMessage("Do You  Wants To give the Review of this application.");

			alert.setPositiveButton("Rate now",
					new DialogInterface.OnClickListener() {

						public void onClick(DialogInterface dialog, int id) {
							Intent i = new Intent(Intent.ACTION_VIEW, Uri
									.parse("https://play.google.com/store/apps/details?id=com.teldelin.emails&hl=en"));
							startActivity(i);

							editor.putBoolean("never", true);
							editor.commit();

						}
					})
					.setNegativeButton("Later",
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int id) {

									// Resets "second" to 0 and leaves "never" false, so the prompt
									// is built again on the next onCreate.
									editor.putInt("second", 0);
									editor.commit();

									dialog.cancel();
									// This changes only the builder, so it affects dialogs created
									// from it afterwards, not the one just cancelled.
									alert.setCancelable(false);
								}
							});
		}

		// Construction, then startmethod(true), then start: the flag is set before the thread
		// begins running.
		callThread = new Call(prefs, editor, alert);
		callThread.startmethod(true);
		callThread.start();

		gmail.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {

				try {
					// A failed open is only logged; getgmaillist is still called on the helper.
					gmailDb.open();

				} catch (Exception e) {
					e.printStackTrace();

				}

				// The row count alone picks the screen, e.g. 0 saved accounts opens the login
				// activity and 1 or more opens the list; the cursor is closed right after counting
				// and the helper after the activity starts.
				Cursor cc = gmailDb.getgmaillist();
				int a = cc.getCount();
				cc.close();
				if (a > 0) {

					Intent in = new Intent(getApplicationContext(),
							Gmaillist.class);
					startActivity(in);

				} else {

					Intent i = new Intent(getApplicationContext(),
							GmailLogin.class);
					startActivity(i);
				}
				gmailDb.close();

			}

		});

		yahoo.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				try {
					yahooDb.open();

				} catch (Exception e) {
					e.printStackTrace();

				}

				Cursor cc = yahooDb.getgmaillist();
				int a = cc.getCount();
				cc.close();
				// Same open, count, choose, close sequence as the gmail handler; the other five
				// providers repeat it with their own helper and activities.
				if (a != 0) {

					Intent in = new Intent(getApplicationContext(), Yalist.class);
					startActivity(in);

				} else {

					Intent i = new Intent(getApplicationContext(),
							YahooLogin.class);
					startActivity(i);
				}
				yahooDb.close();
			}

		});

		hotmail.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				try {
					hotmailDb.open();

				} catch (Exception e) {
					e.printStackTrace();

				}
				Cursor cc = hotmailDb.getgmaillist();
				int a = cc.getCount();
				cc.close();
				if (a != 0) {

					Intent in = new Intent(getApplicationContext(),
							Hotlist.class);
					startActivity(in);

				} else {

					Intent i = new Intent(getApplicationContext(),
							HotmailLogin.class);
					startActivity(i);
				}

				hotmailDb.close();
			}

		});

		aol.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				try {
					aolDb.open();

				} catch (Exception e) {
					e.printStackTrace();

				}
				Cursor cc = aolDb.getgmaillist();
				int a = cc.getCount();
				cc.close();
				if (a != 0) {

					Intent in = new Intent(getApplicationContext(),
							Aolilist.class);
					startActivity(in);

				} else {

					Intent i = new Intent(getApplicationContext(),
							AolLogin.class);
					startActivity(i);
				}

				aolDb.close();
			}

		});

		mail.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				try {
					mailDb.open();

				} catch (Exception e) {
					e.printStackTrace();

				}
				Cursor cc = mailDb.getgmaillist();
				int a = cc.getCount();
				cc.close();
				if (a != 0) {

					Intent in = new Intent(getApplicationContext(),
							Maillist.class);
					startActivity(in);

				} else {

					Intent i = new Intent(getApplicationContext(),
							MailLogin.class);
					startActivity(i);
				}

				mailDb.close();

			}
		});

		gmx.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				try {
					gmxDb.open();

				} catch (Exception e) {
					e.printStackTrace();

				}
				Cursor cc = gmxDb.getgmaillist();
				int a = cc.getCount();
				cc.close();
				if (a != 0) {

					Intent in = new Intent(getApplicationContext(),
							Gmxlist.class);
					startActivity(in);

				} else {

					Intent i = new Intent(getApplicationContext(),
							GmxLogin.class);
					startActivity(i);
				}

				gmxDb.close();
			}

		});

		zoho.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				try {
					zohoDb.open();

				} catch (Exception e) {
					e.printStackTrace();

				}
				Cursor cc = zohoDb.getgmaillist();
				int a = cc.getCount();
				cc.close();
				if (a != 0) {

					Intent in = new Intent(getApplicationContext(),
							Zoholist.class);
					startActivity(in);

				} else {

					Intent i = new Intent(getApplicationContext(),
							ZohoLogin.class);
					startActivity(i);
				}
				zohoDb.close();

			}

		});

		addfree.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {

				Intent i = new Intent(Intent.ACTION_VIEW,
						Uri.parse("https://play.google.com/store/apps/details?id=com.teldelin.wallpaperAPP"));
				startActivity(i);

			}
		});

	}

	@Override
	protected void onRestart() {
		super.onRestart();

		// A Java Thread can be started only once, so returning to this screen needs a new Call
		// instance rather than restarting the old one.
		callThread = new Call(prefs, editor, alert);
		callThread.startmethod(true);
		callThread.start();

	}

	@Override
	protected void onPause() {
		super.onPause();

		// Reaches only the most recent instance; earlier ones are no longer referenced here.
		callThread.stopmethod(false);

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The back key is consumed by returning true, so the activity closes only through "Yes",
		// which calls finish.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// when user clicks the back key
			AlertDialog.Builder alert = new AlertDialog.Builder(this);

			alert.setTitle("Exit");

			alert.setMessage("Do You Realy Wants To Exit.");

			alert.setPositiveButton("Yes",
					new DialogInterface.OnClickListener() {

						public void onClick(DialogInterface dialog, int id) {

							finish();

						}
					})

					.setNegativeButton("No",
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int id) {
									dialog.cancel();
								}
							});

			alert.show();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	private InterstitialAd interstitialAds = null;

	AdView adView;

	public void onDismissScreen(Ad arg0) {

	}

	public void onFailedToReceiveAd(Ad arg0, AdRequest.ErrorCode arg1) {

	}

	public void onLeaveApplication(Ad arg0) {

	}

	public void onPresentScreen(Ad arg0) {

	}

	/**
	 * Shows the interstitial when isReady reports true; otherwise it only logs.
	 */
	public void onReceiveAd(Ad ad) {

		if (interstitialAds.isReady()) {
			interstitialAds.show();
		} else {
			System.out
					.println("--------------Interstitial ad was not ready to be shown.");
		}

	}

}
