/*
 * Lists the Zoho accounts saved in Databasezoho and lets the user open one, delete one, or add a
 * new one. gmailrefresh reads the table into two parallel lists: the address strings shown by the
 * ListView, and Getsetlistadapter items pairing each address with its row position. The tap and
 * long-press handlers map a clicked position back to an address through those items. A tap queries
 * the table again for that address's password, stores both in NncActivity and opens
 * EmailinboxActivity; a long press asks for confirmation, calls gmaildelete and rebuilds the list.
 * Like ZohoLogin, it points NncActivity's shared mail settings at Zoho's servers.
 */
package com.teldelin.emails;

import android.app.Activity;
import android.app.AlertDialog;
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

import util.Databasezoho;
import util.Getsetlistadapter;

public class Zoholist extends Activity implements AdListener
{
	TextView tv1,tv2;
	private ListView gmaillist;
	Button addac,back,help,spareButton;
	String name,pass,name1;
	
	 /**
	  * Static handle to the current instance, set in onCreate; listeners use it to finish this
	  * screen after starting another one.
	  */
	 static Activity activity;
	    
	
	Databasezoho obj;
	ArrayAdapter<String> arr;
	
	private InterstitialAd interstitialAds = null;
	AdView ad;
	
	/**
	 * accountEmails feeds the ListView, and accountItems holds the same addresses with their
	 * 0-based row positions; gmailrefresh fills both in the same loop, so index i of each refers
	 * to the same row.
	 */
	ArrayList<String> accountEmails = new ArrayList<String>();
	ArrayList<Getsetlistadapter> accountItems = new ArrayList<Getsetlistadapter>();
	
	 @Override
	 protected void onCreate(Bundle savedInstanceState)
	    {
	        super.onCreate(savedInstanceState);
	        requestWindowFeature(Window.FEATURE_NO_TITLE);
	        setContentView(R.layout.zoholist);
	        
			    activity = this;
		
	    ad=(AdView)findViewById(R.id.adView3);
	    ad.loadAd(new AdRequest());
		
	    addac=(Button)findViewById(R.id.gmailaddac);
	    back=(Button)findViewById(R.id.gmailarr);
	    help=(Button)findViewById(R.id.help);
	    tv1=(TextView)findViewById(R.id.addgmailac1);
	    tv2=(TextView)findViewById(R.id.gmlistgoogletxt);

		NncActivity.provider="other";
		
        NncActivity.emailhost="smtp.zoho.com";
        NncActivity.emailport="587";
        NncActivity.mailhost="imap.zoho.com";
        NncActivity.sentbox="Sent";
        NncActivity.inbox="Inbox";
	    
	    obj = new Databasezoho(getApplicationContext());
	    
	    // Must run before the list listeners below are attached, because it is what assigns
	    // gmaillist from the layout.
	    gmailrefresh();
	    
	    
	    back.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) 
			{
				Intent i = new Intent(getApplicationContext(),NncActivity.class);						
				i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(i);
				
			}
		});
	    
	    help.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) 
			{
				AlertDialog.Builder alertDialog = new AlertDialog.Builder(Zoholist.this);
				
				// Setting Dialog Message
				    alertDialog.setMessage("If you want to delete saved account from list then long press on that account.");
				    
				// on pressing OK button
				    alertDialog.setPositiveButton("OK", new DialogInterface.OnClickListener() 
				    {
				    	@Override
				    	public void onClick(DialogInterface dialog, int id) 
				    	{
				    		dialog.cancel();
				    	}
				    });
				    // Showing Alert Message
				    alertDialog.show();
				
			}
		});
	 
	    // ZohoLogin is started and this list is finished, so it no longer sits in the back stack
	    // behind the login screen.
	    addac.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) 
			{
				Intent i = new Intent(getApplicationContext(),ZohoLogin.class);						
				startActivity(i);
				activity.finish();
			}
		});
	    
	    
	    // get Connectivity Manager object to check connection
	    		ConnectivityManager cm = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
	    		NetworkInfo netInfo = cm.getActiveNetworkInfo();

	        // if no network is available networkInfo will be null
	        // otherwise check if we are connected
	       if (netInfo != null && netInfo.isConnectedOrConnecting()) {
		    		        
	        ad.loadAd(new AdRequest());
	            
	        interstitialAds = new InterstitialAd(this,"ca-app-pub-0000000000000000/0000000000");
	            interstitialAds.setAdListener(this);
	    	    AdRequest adr = new AdRequest();
	    	    
	    	    
	    	    interstitialAds.loadAd(adr);
	            
	       }
	       
	       
	    gmaillist.setOnItemClickListener(new AdapterView.OnItemClickListener() 
	   		{
					@Override
	   			public void onItemClick(AdapterView<?> parent, View view,
	   									int position, long id) 
	   			{
	   						
					// Becomes true only when the tapped address is found again in the table along
					// with its password.
					Boolean redirect=false;
					String selectedEmail=null;
	   				
					// Positions are matched against the ids handed out by gmailrefresh; with three
					// saved rows the ids are 0, 1 and 2, so tapping the second row (position 1)
					// selects the second address read from the cursor.
					int pos = position;
					for(int i = 0; i < accountItems.size(); i++)
					{
						Getsetlistadapter gsm = accountItems.get(i);
						if(pos == gsm.getId())
						{
							selectedEmail = gsm.getName();
						}
						
					}
  				
					try 
					{
						obj.open();
					} catch (Exception e) {
						e.printStackTrace();
					}
		      	 
		       	 // Column 0 holds the address and column 1 the password; the address is matched
		       	 // case-insensitively, and a match also fills NncActivity.username and password.
		       	 Cursor savedAccounts=obj.getgmaillist();
		       	   
			       if(savedAccounts.getCount()!=0)
			       {
			       	savedAccounts.moveToFirst();
			       	do{
			       			
			       			if(selectedEmail.equalsIgnoreCase(savedAccounts.getString(0).toString()))
			       			{
			       				name=savedAccounts.getString(0).toString();
			       				pass=savedAccounts.getString(1).toString();
			       				
			       				NncActivity.username=name;
			       				NncActivity.password=pass;
			       				
			       				redirect=true;
			       			}
			    		 	   			
			         	}while(savedAccounts.moveToNext());
			       	savedAccounts.close();
			       	obj.close();
			       }
			       // The extras use the same Email-Id and Password keys as ZohoLogin, so
			       // EmailinboxActivity gets the same inputs from either screen.
			       if(redirect==true)
			    	   {
			       
						Intent intent=new Intent(getApplicationContext(),EmailinboxActivity.class);
														
		        			Bundle data=new Bundle();
								    		
							data.putString("Email-Id", NncActivity.username);
							data.putString("Password", NncActivity.password);
		    
		        			intent.putExtras(data);
		        			startActivity(intent);
							// Finished after launching, so this list is removed from the back
							// stack.
							activity.finish();
			    	   }
				}
			});
	   		
	   		gmaillist.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() 
	   		{
					@Override
					public boolean onItemLongClick(AdapterView<?> parent, View view,
							int position, long id)
					{
						// Same position-to-address mapping as the tap handler; the result goes
						// into the field name1 because the dialog's Yes listener runs later and
						// reads it from there.
						int pos = position;
						for(int i = 0; i < accountItems.size(); i++)
						{
							Getsetlistadapter gsm = accountItems.get(i);
							if(pos == gsm.getId())
							{
								name1 = gsm.getName();
							}
							
						}
						
						AlertDialog.Builder alertDialog = new AlertDialog.Builder(Zoholist.this);
	            		
				        alertDialog.setMessage(" Do you want to remove this account ?");
	            		    	
				        alertDialog.setCancelable(false);
	            		    
	            		    // on pressing Yes, delete the account and refresh the list
	            		    alertDialog.setPositiveButton("Yes", new DialogInterface.OnClickListener() 
	            		    {
	            		    	@Override
	            		    	public void onClick(DialogInterface dialog, int id) 
	            		    	{
	            		    	
	            		    		// Deletes by address, then rebuilds the adapter from the table
	            		    		// so the ListView shows only the accounts that remain;
	            		    		// gmailrefresh clears both lists itself as well.
	            		    		try 
	                    			{
	                    				obj.open();
	                    			} catch (Exception e) {
	                    				e.printStackTrace();
	                    			}
	            		    		obj.gmaildelete(name1.toString());
	            					obj.close();
	            					accountEmails.clear();
	            					accountItems.clear();
	            				    gmailrefresh();
	            				    dialog.cancel();
	            		    	}
	            		    });
	            		    
	            		    alertDialog.setNegativeButton("No", new DialogInterface.OnClickListener() {
	            		    	@Override
	            		    	public void onClick(DialogInterface dialog, int id) 
	            		    	{
	            				    	dialog.cancel();
	            		    	}
	            		    });
	            		    
	            		    alertDialog.show();
					
					// Returning true consumes the long press, so the ordinary item click does not
					// fire as well.
					return true;
					}
	   			});

	   		
	    }
			
	
	/**
	 * Rebuilds the list from Databasezoho: it clears both lists, reads column 0 of every row in
	 * cursor order, gives the rows ids 0, 1, 2 and so on in that order, and sets a new
	 * ArrayAdapter on the ListView. An empty table leaves both lists empty and the ListView blank.
	 */
	private void gmailrefresh() 
		{
		    accountEmails.clear();
		    accountItems.clear();
			try 
			{
				obj.open();
			} catch (Exception e) {
				e.printStackTrace();
			}
       	 
       	 	Cursor c=obj.getgmaillist();
       	   
	       if(c.getCount()!=0)
	       {
	    	   // The id equals the row's position in the ListView, which is why the click handlers
	    	   // can compare it with the adapter position.
	    	   int id =0;
	       	c.moveToFirst();
	       	do{
	       		
	       		accountEmails.add(c.getString(0).toString());
	       		accountItems.add(new Getsetlistadapter(c.getString(0).toString(),id));
	       		id++;
		    		 	   			
	         	}while(c.moveToNext());
	       }
       c.close();
       obj.close();
       ArrayAdapter<String> adapter = new ArrayAdapter<String>(getApplicationContext(), 
   			   																R.layout.textoflist,accountEmails);
      
   		        // Looked up again on every refresh; gmaillist is null until the first call.
   		        gmaillist = (ListView)findViewById(R.id.gmaillist41);
       		    gmaillist.setAdapter(adapter);
		}
		
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) 
	{

		// Opens NncActivity with FLAG_ACTIVITY_CLEAR_TOP and still passes the key on to the
		// default handling.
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
