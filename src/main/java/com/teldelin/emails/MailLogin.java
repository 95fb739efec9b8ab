/*
 * Collects an email address and password, checks them, and opens EmailinboxActivity with both
 * passed as extras under "Email-Id" and "Password". Before it leaves, it writes fixed server
 * settings and the credentials into static fields of NncActivity. It then looks the address up in
 * the saved-account table through Databasemail. If the address is already stored it goes straight
 * on; otherwise it asks whether to save, and Yes inserts the pair first. Each database use runs
 * open, query or write, then close. With a network active it loads an interstitial ad and shows it
 * when one arrives; back and the arrow button return to NncActivity.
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

import util.Databasemail;

public class MailLogin extends Activity implements AdListener {
	Button b, btnobj,arro;
	EditText fromEmail1,fromPassword1;
	Intent go;
	/**
	 * Becomes true while the saved accounts are scanned and the typed address is found; the branch
	 * that acts on it sets it back to false.
	 */
	Boolean savepass=false;
	Cursor c;
	TextView hedertxt,addacount;
	AdView ad;
	Databasemail obj;
	private InterstitialAd interstitialAds = null;

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.maillogin);
		// Fixed SMTP and IMAP settings go into NncActivity's statics, replacing whatever was
		// there, so they are in place before EmailinboxActivity starts.
		NncActivity.emailhost="smtp.mail.com";
		NncActivity.emailport="587";
		NncActivity.mailhost="imap.mail.com";
		NncActivity.sentbox="Sent";
		NncActivity.inbox="INBOX";
		hedertxt=(TextView)findViewById(R.id.hedertxt);
		addacount=(TextView)findViewById(R.id.addaccount);
		obj= new Databasemail(getApplicationContext());
		ad = (AdView) findViewById(R.id.adView4);
		ad.loadAd(new AdRequest());
		btnobj = (Button) findViewById(R.id.next1);
		fromEmail1 = (EditText) findViewById(R.id.edit1);
		fromPassword1 = (EditText) findViewById(R.id.edit2);
		NncActivity.provider="other";
		fromEmail1.setTextColor(Color.parseColor("#ffffff"));
		fromEmail1.setHint("Email Address");
		fromEmail1.setHintTextColor(Color.parseColor("#ffffff"));
		fromPassword1.setTextColor(Color.parseColor("#ffffff"));
		fromPassword1.setHint("Password");
		fromPassword1.setHintTextColor(Color.parseColor("#ffffff"));
		arro=(Button)findViewById(R.id.arrowgmail);
		TextView myTextView = (TextView) findViewById(R.id.txtlinkplatstorewallpaper);
        // The current layout text is read so it can be set again below as spannable text.
        String myString = myTextView.getText().toString();

        //set movement method it's important to make  links work!! do not miss this step
        myTextView.setMovementMethod(LinkMovementMethod.getInstance());
        // BufferType.SPANNABLE makes getText return a Spannable, which the cast on the next
        // statement depends on.
        myTextView.setText(myString, TextView.BufferType.SPANNABLE);

        Spannable mySpannable = (Spannable) myTextView.getText();
        // A click on the span opens a store page through whatever app handles ACTION_VIEW.
        ClickableSpan myClickableSpan = new ClickableSpan() {

            @Override
            public void onClick(View widget) {
        		Intent i = new Intent(Intent.ACTION_VIEW);
        		i.setData(Uri.parse("https://play.google.com/store/apps/details?id=com.example.app"));
				startActivity(i);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
            	 // The linked part is drawn black and underlined instead of in the default link
            	 // colour.
            	 ds.setColor(Color.BLACK);
            	 ds.setUnderlineText(true);
            }
        };

        //set the clickable span
        //the span covers the first 10 characters
        mySpannable.setSpan(myClickableSpan, 0, 10,  Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		btnobj.setOnClickListener(new View.OnClickListener() {

			public void onClick(View arg0) {
				// Both checks always run, so an empty password and a bad address show their errors
				// together.
				Boolean passvalid = false;
				Boolean emailvalid = false;
				// Only an empty password is rejected; a password of spaces passes.
				if (fromPassword1.getText().toString().equalsIgnoreCase("")) {
					fromPassword1.setError("Enter Correct Password");
				} else {
					passvalid = true;
				}

				Boolean em = isEmailValid(fromEmail1.getText().toString());

				if (!em) {
					fromEmail1.setError("Enter Correct Email-Id");
				} else {
					emailvalid = true;
				}
				if (passvalid && emailvalid) {
					NncActivity.username = fromEmail1.getText().toString();
					NncActivity.password = fromPassword1.getText().toString();

					// The dialog is built every time but shown only when the address is not
					// already saved.
					AlertDialog.Builder alertDialog = new AlertDialog.Builder(MailLogin.this);
					alertDialog.setTitle("Credential");
					alertDialog.setCancelable(false);
					alertDialog.setMessage("Do you wants to save username and password?");
					// Yes stores the typed pair, then opens the inbox. The fields are read before
					// they are cleared.
					alertDialog.setPositiveButton("Yes",new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog, int id) {
									try {
										obj.open();
									} catch (Exception e) {
										e.printStackTrace();
									}
									obj.gmailinsert(fromEmail1.getText().toString(),fromPassword1.getText().toString());
									obj.close();
									Intent i = new Intent(getApplicationContext(),EmailinboxActivity.class);
									Bundle data=new Bundle();
									data.putString("Email-Id",NncActivity.username);	
									data.putString("Password",NncActivity.password);
									i.putExtras(data);
									startActivity(i);	
									fromEmail1.getText().clear();
									fromPassword1.getText().clear();
									dialog.cancel();
								}
								
							});
					// No opens the inbox with the same extras and stores nothing.
					alertDialog.setNegativeButton("No",new DialogInterface.OnClickListener() {
										public void onClick(DialogInterface dialog, int id) {
											go=new Intent(getApplicationContext(), EmailinboxActivity.class);
											Bundle data=new Bundle();
											data.putString("Email-Id",NncActivity.username);	
											data.putString("Password",NncActivity.password);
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
					Cursor ankit=obj.getgmaillist();
					// moveToFirst runs only when there are rows, so the do-while never reads an
					// empty cursor.
					if(ankit.getCount()!=0)
					{
						
							ankit.moveToFirst();
							do{
								if(fromEmail1.getText().toString().equalsIgnoreCase(ankit.getString(0).toString()))
								{
									savepass=true;
								}
							}while(ankit.moveToNext());
						
					}
					ankit.close();
					obj.close();
					// Unknown address: ask about saving. Known address: reset the flag so the next
					// tap checks again, then go on directly.
					if(!savepass)
					{
						alertDialog.show();
					}
					else
					{
						savepass=false;
						go = new Intent(getApplicationContext(),EmailinboxActivity.class);
						Bundle data=new Bundle();
						// The extras are taken from the fields before the fields are cleared
						// below.
						data.putString("Email-Id",fromEmail1.getText().toString());	
						data.putString("Password",fromPassword1.getText().toString());
						go.putExtras(data);
						fromEmail1.getText().clear();
						fromPassword1.getText().clear();
						startActivity(go);
					}
					

				}
			}

		});
		ConnectivityManager cm = (ConnectivityManager) 
			        getSystemService(Context.CONNECTIVITY_SERVICE);

			NetworkInfo netInfo = cm.getActiveNetworkInfo();
			// The interstitial is requested only with an active or connecting network. Its result
			// comes back to this activity's onReceiveAd.
			if (netInfo != null && netInfo.isConnectedOrConnecting()) 
			{
			// network available

				ad.loadAd(new AdRequest()); 

				interstitialAds=new InterstitialAd(this, "ca-app-pub-0000000000000000/0000000000");
				interstitialAds.setAdListener(this);
				AdRequest adr=new AdRequest();

				interstitialAds.loadAd(adr);

			}
		// CLEAR_TOP brings back an existing NncActivity and removes the activities above it.
		arro.setOnClickListener(new View.OnClickListener() {
			public void onClick(View arg0) {
				Intent i=new Intent(getApplicationContext(), NncActivity.class);
    			i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
    			startActivity(i);
			}
		});

	}

	private Boolean isEmailValid(String target) {
		return target == null ? false : Patterns.EMAIL_ADDRESS.matcher(target).matches();
	}

	protected void onPause() {
		super.onPause();

	}

	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// After NncActivity starts, the event still goes to super, which by default finishes this
		// activity on back.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			Intent i=new Intent(getApplicationContext(), NncActivity.class);
			i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(i);
		}
		return super.onKeyDown(keyCode, event);
	}

	public void onDismissScreen(Ad arg0) {
		
	}

	public void onFailedToReceiveAd(Ad arg0, AdRequest.ErrorCode arg1) {
		
	}

	public void onLeaveApplication(Ad arg0) {
		
	}

	public void onPresentScreen(Ad arg0) {
		
	}

	/**
	 * Shows the interstitial as soon as it is ready; otherwise it only logs to standard output.
	 */
	public void onReceiveAd(Ad arg0) {
		if (interstitialAds.isReady()) {
			interstitialAds.show();
		} else {
			System.out.println("--------------Interstitial ad was not ready to be shown.");
		}
		
	}
	
}
