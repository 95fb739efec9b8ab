/*
 * Collects a Yahoo address and password, checks both, and opens EmailinboxActivity, first offering
 * to store new credentials through Databaseyahoo. onCreate writes the Yahoo SMTP and IMAP hosts,
 * port, folder names and provider into static fields of NncActivity, then wires the next button.
 * That button runs validation, looks the address up in the saved list, and then either shows a
 * save prompt or goes straight to the inbox. The credentials travel twice: through NncActivity's
 * static username and password, and through the intent extras "Email-Id" and "Password". The arrow
 * button and the back key return to NncActivity, and an interstitial ad is requested only when a
 * network is active.
 */
package com.teldelin.emails;

import Session.SessionManager;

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

import util.Databaseyahoo;

/**
 * Implementing AdListener lets the interstitial created in onCreate call back into onReceiveAd,
 * which shows it once it has loaded.
 */
public class YahooLogin extends Activity implements AdListener{

	EditText fromEmail1;
	EditText fromPassword1;
	TextView addacount;
	TextView hedertxt;
	Button arro;
	AdView ad;
	private InterstitialAd interstitialAds=null;
	Button btnobj;
	public static SessionManager session2;
	Databaseyahoo obj;
	Cursor cursor;
	/**
	 * A field rather than a local, so it keeps its value between clicks; the direct-to-inbox
	 * branch resets it to false after use.
	 */
	Boolean savepass=false;
	Button button;
	/**
	 * Shared by the No button and the already-saved branch; each overwrites it with a fresh intent
	 * before starting it.
	 */
	Intent go;
	@Override
    protected void onCreate(Bundle savedInstanceState) 
	{
        super.onCreate(savedInstanceState);
        
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.yahoologin);
        
        hedertxt=(TextView) findViewById(R.id.hedertxt);
        addacount=(TextView) findViewById(R.id.addaccount);
        session2 = new SessionManager(getApplicationContext());
        
        obj = new Databaseyahoo(getApplicationContext());
        
        // Set on every creation, before any click, so NncActivity's statics hold the Yahoo servers
        // by the time the credentials are copied in; 587 is the standard SMTP submission port.
        NncActivity.emailhost="smtp.mail.yahoo.com";
        NncActivity.emailport="587";
        NncActivity.mailhost="imap.mail.yahoo.com";
        NncActivity.sentbox="Sent";
        NncActivity.inbox="Inbox";
        btnobj=(Button)findViewById(R.id.next1);
        fromEmail1=(EditText)findViewById(R.id.edit1);
        fromPassword1=(EditText)findViewById(R.id.edit2);
        ad=(AdView)findViewById(R.id.adView4);
        NncActivity.provider="yahoo";
		// This banner request is unconditional; a second request is made only when the
		// connectivity check further down succeeds.
		AdRequest adr=new AdRequest();
		ad.loadAd(adr);
        
		fromEmail1.setTextColor(Color.parseColor("#ffffff"));
		fromEmail1.setHint("Email Address");
		fromEmail1.setHintTextColor(Color.parseColor("#ffffff"));
		
		fromPassword1.setTextColor(Color.parseColor("#ffffff"));
		fromPassword1.setHint("Password");
		fromPassword1.setHintTextColor(Color.parseColor("#ffffff"));
        
        arro=(Button) findViewById(R.id.arrowgmail);
        
        btnobj.setOnClickListener(new View.OnClickListener() 
        {
        	
			@Override
			public void onClick(View v) 
			{
				// Both checks always run, so an empty password and a bad address can show their
				// errors at the same time; navigation needs both flags true.
				Boolean passvalid=false;
				Boolean emailvalid=false;
				// Only a truly empty field fails here; a password of spaces passes.
				if(fromPassword1.getText().toString().equalsIgnoreCase(""))
				{
					fromPassword1.setError("Enter Correct Password");
				}
				else
				{
					passvalid=true;
				}
				
				Boolean em=isEmailValid(fromEmail1.getText().toString());
				
				if(!em)
				{
					fromEmail1.setError("Enter Correct Email-Id");
				}
				else
				{
					emailvalid=true;
				}
				
				// The statics are filled before the dialog is built, so the Yes, No and
				// already-saved paths all read the same values.
				if(passvalid&&emailvalid){
					NncActivity.username=fromEmail1.getText().toString();
	        		NncActivity.password=fromPassword1.getText().toString();
	        		AlertDialog.Builder alertDialog = new AlertDialog.Builder(YahooLogin.this);
                    alertDialog.setTitle("Credential");
                    // Not cancelable, so the dialog can only close through Yes or No, and each of
                    // those starts the inbox.
                    alertDialog.setCancelable(false);
                    alertDialog.setMessage("Do you wants to save username and password?");
                    alertDialog.setPositiveButton("Yes", new DialogInterface.OnClickListener() 
                    {  
                        public void onClick(DialogInterface dialog, int id) 
                        {
                        	// A failed open is only printed; the insert and close below still run.
                        	try
    						{
    							obj.open();
    						} 
    						catch (Exception e) 
    						{
    							e.printStackTrace();
    						}
                        	// Stores the address and password as typed, read again from the fields
                        	// at the moment Yes is pressed.
                        	obj.gmailinsert(fromEmail1.getText().toString(), fromPassword1.getText().toString());
    						obj.close();
                        	 Intent i = new Intent(getApplicationContext(), EmailinboxActivity.class);
                        	 Bundle data = new Bundle();
        					 data.putString("Email-Id", NncActivity.username);
        					 data.putString("Password", NncActivity.password);
        					 i.putExtras(data);
                             startActivity(i);
                             // Clearing happens after the values were copied into the bundle, so
                             // the started activity still receives them.
                             fromEmail1.getText().clear();
         	                fromPassword1.getText().clear();
                             dialog.cancel();
                        }  
                    });  
                    alertDialog.setNegativeButton("No", new DialogInterface.OnClickListener() 
                    {    
                        public void onClick(DialogInterface dialog, int id) 
                        {
                            go=new Intent(getApplicationContext(),EmailinboxActivity.class);
                            Bundle data = new Bundle();
        					 data.putString("Email-Id", NncActivity.username);
        					 data.putString("Password", NncActivity.password);
        					 go.putExtras(data);
                            startActivity(go);
                            fromEmail1.getText().clear();
        	                fromPassword1.getText().clear();
                            dialog.cancel();
                        }  
                    });  
                    
                    // The prompt is only built at this point; the lookup below decides whether it
                    // is shown at all.
                    try
					{
						obj.open();
					} 
					catch (Exception e) 
					{
						e.printStackTrace();
					}
                    // check whether this account is already saved
                    Cursor ankit=obj.getgmaillist();
                	// The do-while reads a row before testing moveToNext, so an empty cursor must
                	// be excluded first.
                	if(ankit.getCount()!=0)
        	        {
        	        	ankit.moveToFirst();
        	        	do
        	        	{
        		        	if(fromEmail1.getText().toString().equalsIgnoreCase(ankit.getString(0).toString()))
        		        	{
        		        		savepass=true;
        		        	}
        	        	}
        	        	while(ankit.moveToNext());
        		        
        	        }
        	        ankit.close();
        	        obj.close();
                    
                 // Showing Alert Message  
                   
                   if(!savepass)
                   {
                	   alertDialog.show();
                   }
                   else
                   {
                	   // Without this reset, the next click with a different, unsaved address
                	   // would also skip the save prompt.
                	   savepass=false;
                	   // go to direct inbox activity
                	   go=new Intent(getApplicationContext(),EmailinboxActivity.class);
                	   Bundle data = new Bundle();
                	   data.putString("Email-Id", NncActivity.username);
                	   data.putString("Password", NncActivity.password);
                	   go.putExtras(data);
                       fromEmail1.getText().clear();
   	                   fromPassword1.getText().clear();
                       startActivity(go);
                	  
                   } 
				}
			}
		});
        
        arro.setOnClickListener(new View.OnClickListener() 
        {
			
			@Override
			public void onClick(View v) 
			{
				Intent i=new Intent(getApplicationContext(),NncActivity.class);
				// With CLEAR_TOP, if NncActivity is already in the task, the activities above it
				// are finished instead of a second copy being stacked.
				i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
						startActivity(i);
				
			}
		});
        
        
        TextView myTextView = (TextView) findViewById(R.id.txtlinkplatstorewallpaper);
        String myString= myTextView.getText().toString();


        // The ClickableSpan below only receives taps when the TextView uses LinkMovementMethod.
        myTextView.setMovementMethod(LinkMovementMethod.getInstance());
        // The SPANNABLE buffer type is what makes the cast of getText() to Spannable on the next
        // line valid.
        myTextView.setText(myString, TextView.BufferType.SPANNABLE);

        Spannable mySpannable = (Spannable)myTextView.getText();
        ClickableSpan myClickableSpan = new ClickableSpan() 
        {
        	@Override
        	public void onClick(View widget) 
        	{
        		Intent i = new Intent(Intent.ACTION_VIEW);
        		i.setData(Uri.parse("https://play.google.com/store/apps/details?id=com.example.gallery"));
        		startActivity(i);
        	}

        	@Override
        	public void updateDrawState(TextPaint ds) {          
        		ds.setColor(Color.BLACK);
        		ds.setUnderlineText(true);
        	}
        };
        // The span covers characters 0 through 9, so the text must be at least ten characters
        // long.
        mySpannable.setSpan(myClickableSpan, 0, 10, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        ConnectivityManager cm =
				(ConnectivityManager)getSystemService(Context.CONNECTIVITY_SERVICE); 
		NetworkInfo netInfo = cm.getActiveNetworkInfo();
		// getActiveNetworkInfo returns null when no network is active; in that case
		// interstitialAds stays null.
		if (netInfo != null && netInfo.isConnectedOrConnecting())
		{
			ad.loadAd(new AdRequest());
			interstitialAds=new InterstitialAd(this,"ca-app-pub-0000000000000000/0000000000");
			interstitialAds.setAdListener(this);
			AdRequest adr1=new AdRequest();
			interstitialAds.loadAd(adr1);
		}
	}
	
	private Boolean isEmailValid(String target) {
	    if (target == null) {
	        return false;
	    } else {
	        return Patterns.EMAIL_ADDRESS.matcher(target).matches();
	    }
	}
	
	@Override
	protected void onPause() {
		super.onPause();
	}
	
	@Override
    public boolean onKeyDown(int keyCode, KeyEvent event) 
	{
        // The event is still passed on to super, which handles back by finishing this activity
        // after NncActivity has been started.
        if (keyCode == KeyEvent.KEYCODE_BACK) 
        {
        	Intent i=new Intent(getApplicationContext(),NncActivity.class);
			i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					startActivity(i);
				
        }

        return super.onKeyDown(keyCode, event);
    }

	@Override
	public void onDismissScreen(Ad ad) {
		
	}

	@Override
	public void onFailedToReceiveAd(Ad ad, AdRequest.ErrorCode errorCode) {
		
	}

	@Override
	public void onLeaveApplication(Ad ad) {
		
	}

	@Override
	public void onPresentScreen(Ad ad) {
		
	}

	@Override
	public void onReceiveAd(Ad ad) {
		// isReady guards show, because this callback can run before the interstitial can be
		// displayed.
		if(interstitialAds.isReady())
		{
			interstitialAds.show();
		}
		else
		{
			System.out.println("--------------Interstitial ad was not ready to be shown.");
		}
	}
	
}
