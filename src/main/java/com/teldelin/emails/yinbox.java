/*
 * onCreateView inflates the yerror layout, shows an introduction in tv, and makes seven text views
 * visible, each holding one numbered step of settings changes to make in Yahoo Mail before the
 * inbox and sent items can be listed. The text views are static fields, so each new call to
 * onCreateView replaces the references held by the class. Besides these views, onCreateView
 * assigns gmaillist from the layout and clears accounts.
 */
package com.teldelin.emails;

import Session.SessionManager;

import android.annotation.SuppressLint;
import android.app.Fragment;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.StrictMode;
import android.text.Spanned;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.teldelin.box.GMailReader;
import com.teldelin.box.MailAdapter;

import java.util.ArrayList;

import javax.mail.Message;

/**
 * Fragment showing the steps needed to make a Yahoo inbox accessible.
 */

@SuppressLint("NewApi")
public class yinbox extends Fragment 
{
	public static SessionManager session1;
	
        /**
         * The fragment argument representing the section number for a fragment.
         */
        private static final String ARG_SECTION_NUMBER = "section_number";
        /**
         * tsp11 to tsp77 carry steps 1 to 7 in order, and tsp is made visible alongside tv with
         * whatever text the layout gives it.
         */
        public static TextView tsp,tsp11,tsp22,tsp33,tsp44,tsp55,tsp66,tsp77;
        public static TextView tv;

    	public static Message[] msg = null;
    	public static Message[] msg1 = null;
    	
    	public static ArrayList<Message> M = new ArrayList<Message>();
    	 
    	 String bodyText;
    	 Spanned text;
    	 ListView gmaillist;
    	 MailAdapter adapter;
    	 ProgressDialog progress1;
    	 String mailProvider;
    	 
    	 
    	 GMailReader gmailReader = null;
    	 int pageSize = 20;
    	 int smallPageSize = 10;
    	 int loadedCount = 0;
    	 int count = 0;
    	 int totalCount = 0;
    	 int currentFirstVisibleItem;
         int currentVisibleItemCount;
         int currentScrollState;
         int error;
    	 View footer;
    	 String debugText;
    	 
    	 ArrayList<String> Count = new ArrayList<String>();
    	 String yahooAddress = null;
    	 
    	 int[] indexes;
    	 
    	 ArrayList<String> accounts = new ArrayList<String>();

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container,
                        Bundle savedInstanceState) {
        	
        	
                View rootView = inflater.inflate(R.layout.yerror, container, false);
        
               	// permitAll lifts every StrictMode thread check, disk and network access included,
               	// for the thread that runs onCreateView; the policy stays in force after this
               	// method returns.
               	StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
               	StrictMode.setThreadPolicy(policy);
                
                    	gmaillist = (ListView) rootView.findViewById(R.id.gmaillist);
                    	
                    	
                    	tv=(TextView)rootView.findViewById(R.id.error1);
        				
                    	tsp11=(TextView)rootView.findViewById(R.id.sp11);
        				tsp22=(TextView)rootView.findViewById(R.id.sp22);
                    	tsp33=(TextView)rootView.findViewById(R.id.sp33);
                    	tsp44=(TextView)rootView.findViewById(R.id.sp44);
        				tsp55=(TextView)rootView.findViewById(R.id.sp55);
        				
        				tsp=(TextView)rootView.findViewById(R.id.sp1);
        				tsp66=(TextView)rootView.findViewById(R.id.sp66);
        				tsp77=(TextView)rootView.findViewById(R.id.sp77);
        				
                    	
        				// Cleared on every view creation, so nothing from an earlier view carries
        				// over.
        				accounts.clear();
        				
        				tv.setVisibility(View.VISIBLE);
        				tsp.setVisibility(View.VISIBLE);
        				tv.setText("In order to see your inbox and sent items here you needs to follow below steps. After you complete it you will be able to access inbox/sent items. Still you can create Email without following below steps too from right-top (pencil) button.");
        			    
        				tsp11.setVisibility(View.VISIBLE);
        				tsp11.setText("Step 1 : Sign in to Yahoo Mail.");
        				
        				tsp22.setVisibility(View.VISIBLE);
        				// The two literals are joined with nothing between them, giving one line
        				// that ends "menu icon Gear Icon | select Settings."
        				tsp22.setText("Step 2 : Mouse over the Settings menu icon "+
	    								"Gear Icon | select Settings.");
        				
        				tsp33.setVisibility(View.VISIBLE);
        				tsp33.setText("Step 3 : Click Accounts.");
        				
        				tsp44.setVisibility(View.VISIBLE);
        				tsp44.setText("Step 4 : Beside Yahoo Account, click Edit.");
        				
        				tsp55.setVisibility(View.VISIBLE);
        				tsp55.setText("Step 5 : Beside Access your Yahoo Mail elsewhere, select POP" );
        				
        				tsp66.setVisibility(View.VISIBLE);
        				tsp66.setText("Step 6 : Click Save.");
        				
        				tsp77.setVisibility(View.VISIBLE);
        				tsp77.setText("Step 7 : After you done with that, come back here and you will see inbox/sent box here.");

                // The same view tree is returned with every step shown; nothing in this method
                // hides them again.
                return rootView;
        }
}
