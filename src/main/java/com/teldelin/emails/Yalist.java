/*
 * Lists the Yahoo accounts saved through Databaseyahoo and lets the user open one or remove one.
 * gmailrefresh rebuilds two lists from the table in the same row order: accountNames feeds the
 * ArrayAdapter, and accounts pairs each address with its row index so that a click position can be
 * mapped back to an address. A tap looks that address up in the table again, copies its stored
 * password into NncActivity's static username and password, and opens EmailinboxActivity. A long
 * press asks for confirmation, deletes the row and refreshes the list. As in YahooLogin, onCreate
 * writes the Yahoo server settings into NncActivity and requests the interstitial only when a
 * network is active.
 */
package com.teldelin.emails;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.google.ads.Ad;
import com.google.ads.AdListener;
import com.google.ads.AdRequest;
import com.google.ads.AdView;
import com.google.ads.InterstitialAd;

import java.util.ArrayList;

import util.Databaseyahoo;
import util.Getsetlistadapter;

public class Yalist extends Activity implements AdListener
{
	ArrayList<String> accountNames=new ArrayList<String>();
	private ListView gmaillist;
	/**
	 * Assigned in onCreate so the anonymous listeners can finish this screen through it.
	 */
	static Activity activity;
	Button button;
	Button addac;
	Button back;
	String name;
	String name1;
	String pass;
	Databaseyahoo obj;
	Button help;
	TextView tv1;
	TextView tv2;
	AdView ad;
	private InterstitialAd interstitialAds=null;
	ArrayAdapter<String> listAdapter;
	/**
	 * Each entry's id equals its row index and therefore its ListView position, because
	 * gmailrefresh fills this list and accountNames in the same loop.
	 */
	ArrayList<Getsetlistadapter> accounts=new ArrayList<Getsetlistadapter>();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.yahoolist);
        activity=this;
        ad=(AdView)findViewById(R.id.adView3);
		AdRequest adr=new AdRequest();
		ad.loadAd(adr);
        // setting imap and sent box parameteres
        NncActivity.emailhost="smtp.mail.yahoo.com";
        NncActivity.emailport="587";
        NncActivity.mailhost="imap.mail.yahoo.com";
        NncActivity.sentbox="Sent";
        NncActivity.inbox="Inbox";
        addac=(Button) findViewById(R.id.gmailaddac);
        
        NncActivity.provider="yahoo";
        
        back=(Button)findViewById(R.id.gmailarr);
        help=(Button)findViewById(R.id.help);
        tv1=(TextView)findViewById(R.id.addgmailac1);
        tv2=(TextView)findViewById(R.id.gmlistgoogletxt);
        ConnectivityManager cm =
				(ConnectivityManager)getSystemService(Context.CONNECTIVITY_SERVICE); 
		NetworkInfo netInfo = cm.getActiveNetworkInfo();
		if (netInfo != null && netInfo.isConnectedOrConnecting())
		{
			ad.loadAd(new AdRequest());
			interstitialAds=new InterstitialAd(this,"ca-app-pub-0000000000000000/0000000000");
			interstitialAds.setAdListener(this);
			AdRequest adr1=new AdRequest();
			interstitialAds.loadAd(adr1);
		}
		
		// gmailrefresh both fills the list and assigns gmaillist, so it must run before the click
		// listeners below are attached to gmaillist.
		obj=new Databaseyahoo(getApplicationContext());
		gmailrefresh();
		
		back.setOnClickListener(new View.OnClickListener() 
        {
			
			@Override
			public void onClick(View v) 
			{
				Intent i=new Intent(getApplicationContext(),NncActivity.class);
				i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
						startActivity(i);
				
			}
		});
		
		help.setOnClickListener(new View.OnClickListener()
        {
			
			@Override
			public void onClick(View v) 
			{
				AlertDialog.Builder alertDialog = new AlertDialog.Builder(Yalist.this);
                // Setting Dialog Message
                alertDialog.setMessage("If you want to delete saved account from list then long press on that account.");
                alertDialog.setPositiveButton("OK", new DialogInterface.OnClickListener() 
                {            
                    public void onClick(DialogInterface dialog, int which)
                    {
                    	dialog.cancel();
                    }
                });
               	alertDialog.show();
				
			}
		});
		
		addac.setOnClickListener(new View.OnClickListener()
        {
					@Override
					public void onClick(View v) 
					{
					        // The list is finished after YahooLogin starts, so it is rebuilt from
					        // the table the next time it is opened.
					        Intent i = new Intent(getApplicationContext(), YahooLogin.class);
					       startActivity(i);
					        activity.finish();
						
					}
		});
		
		gmaillist.setOnItemClickListener(new AdapterView.OnItemClickListener() 
		{
	        @Override
	        public void onItemClick(AdapterView<?> parent,final View view, int position,long id) 
	        {
	        	Boolean redirect=false;
	        	int pos=position;
	    		String selectedEmail = null;
	    		// Because ids equal positions, exactly one entry matches; tapping position 2, for
	    		// example, selects the third saved address.
	    		for (int i = 0; i < accounts.size(); i++) 
	    		{
	    			 Getsetlistadapter gsm = accounts.get(i);
	    			 if(pos==gsm.getId())
	    			 {
	    				selectedEmail = gsm.getName();
	    			 } 
	    		}
	        	try
				{
					obj.open();
				} 
				catch (Exception e) 
				{
					e.printStackTrace();
				}
	        	// The table is read again because accounts holds only addresses; the password
	        	// comes from column 1 of the matching row.
	        	Cursor ankit=obj.getgmaillist();
	        	if(ankit.getCount()!=0)
		        {
		        	ankit.moveToFirst();
		        	do
		        	{
			        	// Matching ignores case; if several rows match, the last one read sets
			        	// name and pass.
			        	if(selectedEmail.equalsIgnoreCase(ankit.getString(0).toString()))
			        	{
			        		name=ankit.getString(0).toString();
			        		pass=ankit.getString(1).toString();
			        		NncActivity.username=name;
			        		NncActivity.password=pass;
			        		redirect=true;
			        	}
		        	}
		        	while(ankit.moveToNext());
		        	ankit.close();
		        	obj.close();
		        	// The inbox opens only when the address was found; the list is then finished.
		        	if(redirect)
		        	{
		        		Intent intent=new Intent(getApplicationContext(),EmailinboxActivity.class);
		        		Bundle data = new Bundle();
  					    data.putString("Email-Id", NncActivity.username);
  					    data.putString("Password", NncActivity.password);
  					    intent.putExtras(data);
				        startActivity(intent);
				        activity.finish();
		        	}
		        }
	        }
	    });
		
		gmaillist.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() 
		{

			@Override
			public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) 
			{
				// The chosen address goes into the field name1 because the Yes callback runs later
				// and reads it from there.
				int pos=position;
	    		for (int i = 0; i < accounts.size(); i++) 
	    		{
	    			 Getsetlistadapter gsm = accounts.get(i);
	    			 if(pos==gsm.getId())
	    			 {
	    				 name1 = gsm.getName();
	    			 } 
	    		}
	    		
	    		AlertDialog.Builder alertDialog = new AlertDialog.Builder(Yalist.this);  
                 
	                // Setting Dialog Message  
	                alertDialog.setMessage(" Do you want to remove this account ?");  
	                alertDialog.setCancelable(false);
	                // Setting Positive "Yes" Button  
	                alertDialog.setPositiveButton("Yes", new DialogInterface.OnClickListener() {  
	                  public void onClick(DialogInterface dialog, int id) {  
	                	  try
	         	        {
	       					obj.open();
	       				} 
	       				catch (Exception e) 
	       				{
	       					e.printStackTrace();
	       				}
	                   // Deletes by the address taken from accounts at long-press time.
	                   obj.gmaildelete(name1.toString());
	                   obj.close();

	                    accountNames.clear();
	                    accounts.clear();
	                    // Rebuilds both lists and installs a new adapter, so the removed row
	                    // disappears from the screen.
	                    gmailrefresh();
	                    dialog.cancel();
	                  }  
	                });  
	                 
	                // Setting Negative "NO" Button  
	                alertDialog.setNegativeButton("No", new DialogInterface.OnClickListener() {  
	                       public void onClick(DialogInterface dialog, int id) {  
	                        dialog.cancel();  
	                       }  
	                    });  
	                
	                alertDialog.show();
			
			// Returning true consumes the long press, so onItemClick does not also fire for the
			// same touch.
			return true;
			}
		});
    }
    
    /**
     * Re-reads every saved row into accountNames and accounts, then installs a new adapter over
     * accountNames.
     */
    private void gmailrefresh()
    {
    accountNames.clear();
	accounts.clear();
	try
	{
		obj.open();
	} 
	catch (Exception e) 
	{
		e.printStackTrace();
	}
	Cursor c=obj.getgmaillist();
	if(c.getCount()!=0)
    {
    	// The counter starts at 0 and goes up by one per row, so the third row read gets id 2,
    	// matching its ListView position.
    	int id=0;
    	c.moveToFirst();
    	do
    	{
    		accountNames.add(c.getString(0).toString());
    		accounts.add(new Getsetlistadapter(c.getString(0).toString(), id));
    		id++;
    	}
    	while(c.moveToNext());
        
    }
	c.close();
	obj.close();
	// A new adapter is created on every refresh instead of notifying the old one; the list shows
	// whatever accountNames holds at that moment.
	final ArrayAdapter<String> adapter =new ArrayAdapter <> (getApplicationContext(),R.layout.textoflist,accountNames);
    // gmaillist is first looked up here, during the first call from onCreate.
    gmaillist=(ListView)findViewById(R.id.gmaillist41);
    gmaillist.setAdapter(adapter);
    
    }
    
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) 
	{
        // Starts NncActivity with CLEAR_TOP, then lets super handle back, which finishes this
        // screen.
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
		// isReady guards show, because this callback can come before the interstitial is ready to
		// display.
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
