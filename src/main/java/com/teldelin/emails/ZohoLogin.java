/*
 * Collects an address and password for a Zoho account, points NncActivity's shared mail settings
 * at Zoho's SMTP and IMAP hosts, and opens EmailinboxActivity with the credentials in its extras.
 * On a valid submit it copies the fields into NncActivity.username and password, then scans
 * Databasezoho for the address. A known address goes straight to the inbox. An unknown one first
 * gets a Yes/No dialog that decides whether gmailinsert stores the pair. Back and the arrow button
 * return to NncActivity with FLAG_ACTIVITY_CLEAR_TOP, and the interstitial ad is loaded only when
 * a network is active and shown from onReceiveAd.
 */
package com.teldelin.emails;

import android.app.Activity;
import android.app.AlertDialog;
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

import util.Databasezoho;

public class ZohoLogin extends Activity implements AdListener
{
	Button btnobj,arro,spareButton;
	Intent go;
	EditText fromEmail1,fromPassword1;
	/**
	 * Set during the stored-account scan when the typed address already exists in Databasezoho;
	 * the submit handler resets it to false after using it, so each submit scans afresh.
	 */
	Boolean savepass=false;
	/**
	 * Opened and closed around each use rather than held open; an open() failure is only printed
	 * and the query or insert after it still runs.
	 */
	Databasezoho obj;
	Cursor cursor;
	TextView hedertxt,addacount;
	
	/**
	 * Stays null unless onCreate found an active network; onReceiveAd reads it.
	 */
	private InterstitialAd interstitialAds = null;
    AdView ad;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.zohologin);
		
		// These are static fields on NncActivity that Zoholist also assigns with the same values,
		// so whichever of the two screens was created last decides what they hold.
		NncActivity.emailhost="smtp.zoho.com";
		NncActivity.emailport="587";
		NncActivity.mailhost="imap.zoho.com";
		NncActivity.sentbox="Sent";
		NncActivity.inbox="Inbox";
		
		hedertxt=(TextView)findViewById(R.id.hedertxt);
		addacount=(TextView)findViewById(R.id.addaccount);
		
		obj=new Databasezoho(getApplicationContext());
		
		ad=(AdView)findViewById(R.id.adView4);
	    ad.loadAd(new AdRequest());
		       
	    btnobj=(Button)findViewById(R.id.next1);
		fromEmail1=(EditText)findViewById(R.id.edit1);
		fromPassword1=(EditText)findViewById(R.id.edit2);
		
		NncActivity.provider="other";
		fromEmail1.setTextColor(Color.parseColor("#ffffff"));
		fromEmail1.setHint("Email Address");
		fromEmail1.setHintTextColor(Color.parseColor("#ffffff"));
		fromPassword1.setTextColor(Color.parseColor("#ffffff"));
		fromPassword1.setHint("Password");
		fromPassword1.setHintTextColor(Color.parseColor("#ffffff"));
		arro=(Button)findViewById(R.id.arrowgmail);
		
		 // Makes the first characters of this text view a clickable link to a Play Store page; the
		 // text is set again as SPANNABLE so a span can be attached to the view's own buffer, and
		 // LinkMovementMethod routes taps to that span.
		 TextView myTextView = (TextView) findViewById(R.id.txtlinkplatstorewallpaper);
	        String myString = myTextView.getText().toString();
	        myTextView.setMovementMethod(LinkMovementMethod.getInstance());
	        myTextView.setText(myString, TextView.BufferType.SPANNABLE);
	        Spannable mySpannable = (Spannable)myTextView.getText();
	        ClickableSpan myClickableSpan = new ClickableSpan()
	        {
	            @Override
	            public void onClick(View widget) 
	            {
	            	Intent i = new Intent(Intent.ACTION_VIEW);
     				i.setData(Uri.parse("https://play.google.com/store/apps/details?id=com.example.wallpaper"));
     				startActivity(i);
	            }
	            
	            @Override
	            public void updateDrawState(TextPaint ds) { // override updateDrawState
	                ds.setColor(Color.BLACK);
	                ds.setUnderlineText(true); // set to false to remove underline
	            }
	        };
	        // The range 0 to 10 requires the layout text to have at least ten characters, since
	        // setSpan rejects an end past the text length.
	        mySpannable.setSpan(myClickableSpan, 0, 10, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

		btnobj.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) 
			{
				// Both checks always run, so a single tap can mark both fields; for example, an
				// empty password together with an address lacking "@" shows two errors at once.
				Boolean passvalid=false; Boolean emailvalid=false;
				
				
				// Comparing with "" is only an emptiness test; any non-empty password, even one
				// made of spaces, passes.
				if(fromPassword1.getText().toString().equalsIgnoreCase(""))
				{
				   fromPassword1.setError("Enter Correct Password");
				}
				else
				{
					passvalid = true;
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
				
			if(passvalid && emailvalid)
			{
				// Stored before the dialog is built because the dialog branches read the extras
				// from these statics rather than from the fields.
				NncActivity.username=fromEmail1.getText().toString();
				NncActivity.password=fromPassword1.getText().toString();
			final	AlertDialog.Builder alertDialog = new AlertDialog.Builder(ZohoLogin.this);
				

		    // Setting Dialog Title
		    alertDialog.setTitle("Credential");
		    
		    // Not cancellable, so the user must answer Yes or No, and either answer launches the
		    // inbox.
		    alertDialog.setCancelable(false);
		 
		    // Setting Dialog Message
		    alertDialog.setMessage("Do you wants to save username and password?");
		    
				
		    // On pressing Yes button
		    alertDialog.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
		    	@Override
		    	public void onClick(DialogInterface dialog, int id) 
		    	{
		    		// Yes branch: stores the typed pair, then opens the inbox just as the No
		    		// branch does; the fields are cleared only after the bundle has been filled.
		    		try 
					{
						obj.open();
					} catch (Exception e) {
						e.printStackTrace();
					}
		    		obj.gmailinsert(fromEmail1.getText().toString(),fromPassword1.getText().toString());
					obj.close();
					
					    	Intent i=new Intent (getApplicationContext(),EmailinboxActivity.class);
						 
						 	Bundle data=new Bundle();
					      	data.putString("Email-Id", NncActivity.username);
					      	data.putString("Password", NncActivity.password);
					    	
					      	
					    	i.putExtras(data);
					    	startActivity(i);
					    	fromEmail1.getText().clear();
							fromPassword1.getText().clear();
					    	dialog.cancel();
		    		
		    	}
		    });
		    
		    alertDialog.setNegativeButton("No", new DialogInterface.OnClickListener() {
		    	@Override
		    	public void onClick(DialogInterface dialog, int id) 
		    	{
				    	// No branch: opens the inbox without storing anything.
				    	go=new Intent (getApplicationContext(),EmailinboxActivity.class);
				    	
				    	Bundle data=new Bundle();
			    		data.putString("Email-Id", NncActivity.username);
				    	data.putString("Password", NncActivity.password);
				    	
					    	go.putExtras(data);
					    	startActivity(go);
					    	fromEmail1.getText().clear();
							fromPassword1.getText().clear();
					    	dialog.cancel();
		    		
		    	}
		    });
			
			// The lookup runs before the dialog would be shown, so an address already in the table
			// never sees the save prompt.
			try 
			{
				obj.open();
			} catch (Exception e) {
				e.printStackTrace();
			}
      	 
       	 // Column 0 of each row is compared case-insensitively with the typed address; the loop
       	 // does not stop at a match, but any single match leaves savepass true.
       	 Cursor savedAccounts=obj.getgmaillist();
       	   
	       // skip the save prompt when this account is already stored
	       if(savedAccounts.getCount()!=0)
	       {
	       	savedAccounts.moveToFirst();
	       	do{
	       			if(fromEmail1.getText().toString().equalsIgnoreCase(savedAccounts.getString(0).toString()))
	       			{
	       				
	       				savepass=true;
	       				
	       			}
	    		 	   			
	         	}while(savedAccounts.moveToNext());
	       }
	       savedAccounts.close();
	       obj.close();
	       
		   if(savepass==false)
	       	{
		    	alertDialog.show();
	                 		
	       	}
	       	else
	       	{  
	       		// Reset before launching so the flag does not carry over into the next submit.
	       		savepass=false;
	       		go=new Intent (getApplicationContext(),EmailinboxActivity.class);
		    	
				Bundle data=new Bundle();
					    		
		      	// Unlike the dialog branches, this bundle is built from the fields themselves, so
		      	// it must be filled before the fields are cleared below.
		      	data.putString("Email-Id", fromEmail1.getText().toString());
		      	data.putString("Password", fromPassword1.getText().toString());
		    	go.putExtras(data);
		    	
		    	fromEmail1.getText().clear();
				fromPassword1.getText().clear();
		    	startActivity(go);
	       	}

		   	}
		}
		});
		
	     // get Connectivity Manager object to check connection
		ConnectivityManager cm = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
		NetworkInfo netInfo = cm.getActiveNetworkInfo();

    // if no network is available networkInfo will be null
    // otherwise check if we are connected
   if (netInfo != null && netInfo.isConnectedOrConnecting()) {
        
        ad.loadAd(new AdRequest());
       
        
        // Created only when a network is active, so interstitialAds remains null when offline.
        interstitialAds = new InterstitialAd(this,"ca-app-pub-0000000000000000/0000000000");
            interstitialAds.setAdListener(this);
    	    AdRequest adr = new AdRequest();
    	    
    	    
    	    interstitialAds.loadAd(adr);
        
   }
   
    // FLAG_ACTIVITY_CLEAR_TOP removes any activities above an existing NncActivity in the task
    // instead of stacking a new copy on top of them.
    arro.setOnClickListener(new View.OnClickListener() {
		
		@Override
		public void onClick(View arg0) 
		{
			Intent i = new Intent(getApplicationContext(),NncActivity.class);						
			i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(i);
		}
	});
	
	}

    
    	private Boolean isEmailValid(String target)
    	{
    		if(target == null)
    		{
    		return false;
    		}
    		else
    		{
    			return Patterns.EMAIL_ADDRESS.matcher(target).matches();
    		}
    	}
    	 @Override
   	    protected void onPause()
   	    {
   	        
   	        super.onPause();
   	    }
    
    
@Override
public boolean onKeyDown(int keyCode, KeyEvent event) 
	{

	// After NncActivity is started, the event is still passed to super, so the default Back
	// handling also runs.
	if (keyCode  == KeyEvent.KEYCODE_BACK)
	{
		Intent i = new Intent(getApplicationContext(),NncActivity.class);						
		i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivity(i);
		
	}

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

		/**
		 * The interstitial is the only ad given this listener in onCreate; it is shown as soon as
		 * it reports ready.
		 */
		@Override
		public void onReceiveAd(Ad arg0) {
			// Display the ad.
	        if (interstitialAds.isReady())
	        {
	            interstitialAds.show();
	        } else 
	        {
	            System.out.println("--------------Interstitial ad was not ready to be shown.");
	        }
		}

	
}
