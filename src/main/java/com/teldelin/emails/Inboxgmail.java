/*
 * Shows a mail inbox as a paged list inside a fragment. onCreateView clears the shared lists and
 * starts MyTask, which opens a GMailReader off the UI thread, reads the first batch and fills M,
 * positions and NncActivity.arr; its onPostExecute either shows setup steps after a login error or
 * binds a MailAdapter. Near the list end, InfiniteScrollListener calls loadMore, which runs
 * MyTask_loadmore on the same reader with a larger count and appends its rows. M and positions
 * each gain one entry per message in the same loop, so M entry n and positions entry n belong to
 * the same row.
 */
package com.teldelin.emails;

import Session.SessionManager;

import android.annotation.SuppressLint;
import android.app.Fragment;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.StrictMode;
import android.text.Spanned;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.teldelin.box.GMailReader;
import com.teldelin.box.Getsetmail;
import com.teldelin.box.MailAdapter;

import java.util.ArrayList;
import java.util.HashMap;

import javax.mail.Address;
import javax.mail.Message;
import javax.mail.MessagingException;

@SuppressLint("NewApi")
public class Inboxgmail extends Fragment {
	private static final String ARG_SECTION_NUMBER = "section_number";
	/**
	 * Holds the array from the latest readMail call, replaced by each batch; static, so it is
	 * shared by every instance of this fragment.
	 */
	public static Message[] msg = null, msg1 = null;
	/**
	 * Messages in list-row order, appended by both tasks; cleared when the view is created and
	 * again when the first load starts.
	 */
	public static ArrayList<Message> M = new ArrayList<Message>();
	public static SessionManager session1;
	/**
	 * Static view references set in onCreateView and read by MyTask.onPostExecute to show the
	 * setup help.
	 */
	public static TextView tsp,tsp1,tsp2,tsp3,
	   tsp4,tsp5,tsp6,tsp7,tv;
	 int[] msgFlags;
	 String bodySummary;
	 /**
	  * Stays null until MyTask.doInBackground assigns it. loadMore cannot fire before MyTask
	  * finishes, because the list has no rows until then, so MyTask_loadmore receives the assigned
	  * reader.
	  */
	 GMailReader mailReader = null;
	 ListView gmaillist;
    /**
     * Message count asked of readMail: 20 for the first load, raised by 10 before each later read,
     * so 30, 40 and so on.
     */
    int fetchCount=20;
    int pageSize=10;
    int currentScrollState, currentFirstVisibleItem, currentVisibleItemCount;
    /**
     * Next value appended to positions. It and count both start at 0 and rise once per message
     * read.
     */
    int countIndex = 0;
    String dateText;
    /**
     * Row number as text per row; the item click handler parses it back to an int for MessageView.
     */
    ArrayList<String> positions = new ArrayList<String>();
    ArrayList<String> senderList = new ArrayList<String>();
    String provider;
    String selectedProvider = null;
    View footer;
    ProgressDialog progress1;
    MailAdapter mailAdapter;
    MyTask loadTask;
    int count=0;
    int error;
    /**
     * Total message count read from the session in the first load; once NncActivity.arr reaches
     * this size the footer is left off or removed.
     */
    int totalCount=0;
    public Inboxgmail() {
    
	}
    View rootView;
    Spanned text;
    ViewGroup container;
    LayoutInflater inflater;
    
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

		 this.inflater=inflater;
		 this.container=container;
		 rootView = inflater.inflate(R.layout.inbox, container,false);
		
		 // Lifts StrictMode's checks on the UI thread.
		 StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
	     StrictMode.setThreadPolicy(policy);
	     
		 // Must exist before the task starts, since doInBackground reads the stored counts from
		 // it.
		 session1 = new SessionManager(getActivity());
		 gmaillist=(ListView)rootView.findViewById(R.id.gmaillist);
		 tv=(TextView)rootView.findViewById(R.id.error);
		 tsp1=(TextView) rootView.findViewById(R.id.sp1);
		 tsp2=(TextView) rootView.findViewById(R.id.sp2);
		 tsp3=(TextView) rootView.findViewById(R.id.sp3);
		 tsp4=(TextView) rootView.findViewById(R.id.sp4);
		 tsp5=(TextView) rootView.findViewById(R.id.sp5);
		 tsp=(TextView) rootView.findViewById(R.id.sp);
		 
		 tsp6=(TextView) rootView.findViewById(R.id.sp6);
		 tsp7=(TextView) rootView.findViewById(R.id.sp7);
		 // These lists are static or outlive the view, so without clearing a recreated view would
		 // append a second copy of the inbox.
		 senderList.clear();
		 NncActivity.arr.clear();
		 NncActivity.arr1at.clear();
		 Inboxgmail.M.clear();
		 // execute() runs onPreExecute synchronously on this thread, so progress1 already exists
		 // when the cancel listener is attached below.
		 loadTask = new MyTask();
		 loadTask.execute(mailReader);
		 
		
		 // Cancelling the dialog, for example with the back key, abandons the inbox: both
		 // activities close and the load stops.
		 progress1.setOnCancelListener(new DialogInterface.OnCancelListener() {

				@Override
				public void onCancel(DialogInterface arg0) {
				
					getActivity().finish();
					EmailinboxActivity.act.finish();
				// cancel(true) interrupts the background thread; a cancelled AsyncTask does not
				// run onPostExecute, so no adapter is set afterwards.
				loadTask.cancel(true);
				}
			 });
		 gmaillist.setOnItemClickListener(new AdapterView.OnItemClickListener()
		 {

				@Override
				public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3) {
					 // positions gains one entry per row in row order, starting at 0, so
					 // positions.get(pos) is pos as text, e.g. "7" for row 7.
					 int pos = position;
					Log.i("Send values from message view................", positions.get(pos));
					Intent in=new Intent(getActivity(),MessageView.class);
					in.putExtra("position",Integer.parseInt(positions.get(pos).toString()));
					in.putExtra("sent", 2);
					in.putExtra("in", "inbox");
					startActivity(in);
				}
			});
		
		 // With a buffer of 5, loading starts once the last row is within 5 rows below the last
		 // visible one.
		 gmaillist.setOnScrollListener(new InfiniteScrollListener(5) {
		    	
			    @Override
			    public void loadMore(int page, int totalItemsCount) {
			        // fetch the next batch of messages
			    	MyTask_loadmore mt1 = new MyTask_loadmore();
					mt1.execute(mailReader);
		        }
			});
		 rootView.setOnKeyListener( new View.OnKeyListener()
	        { 
	            @Override 
	            public boolean onKey( View v, int keyCode, KeyEvent event )
	            { 
	                // Only ACTION_DOWN is handled, so one back press opens NncActivity once
	                // instead of again on key up. FLAG_ACTIVITY_CLEAR_TOP brings an existing
	                // NncActivity forward and finishes the activities above it. Returning true
	                // consumes the key.
	                if( (event.getAction() == KeyEvent.ACTION_DOWN) && (keyCode == KeyEvent.KEYCODE_BACK) )
	                {
	                	 	Intent i =new Intent(getActivity(),NncActivity.class);
	        	    	 	i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
	                     	startActivity(i);
	                    return true; 
	                } 
	                
	                return false; 
	            } 
	        });
		 	 
		return rootView;
	}
	/**
	 * Detects when the user nears the end of the list and calls loadMore once per growth of the
	 * list. Trace with buffer 5: the first onScroll with 21 items (20 rows plus footer) sets
	 * itemCount 21, page 1 and isLoading false; with 8 visible from item 8, 21 - 8 = 13 <= 8 + 5,
	 * so loadMore(2, 21) runs and isLoading turns true until the count grows past 21.
	 */
	public abstract class InfiniteScrollListener implements
    AbsListView.OnScrollListener {

/**
 * The default is replaced by the constructor argument.
 */
private int bufferItemCount = 10;
/**
 * Current page
 */
private int currentPage = 0;
/**
 * Total item count
 */
private int itemCount = 0;
/**
 * If it's still loading
 */
private boolean isLoading = true;

public InfiniteScrollListener(int bufferItemCount) {
    this.bufferItemCount = bufferItemCount;
}

@Override
public void onScrollStateChanged(final AbsListView view,
        final int scrollState) {

}

@Override
public void onScroll(final AbsListView view,
        final int firstVisibleItem, final int visibleItemCount,
        final int totalItemCount) {
    // Checking if data refreshed.
    if (totalItemCount < itemCount) {
        this.itemCount = totalItemCount;
        if (totalItemCount == 0) {
            this.isLoading = true;
        }
    }

    /**
     * If item is still loading data, and total item larger than item
     * count, we set it done loading, and increase the currennt page
     * number.
     */
    if (isLoading && (totalItemCount > itemCount)) {
        isLoading = false;
        itemCount = totalItemCount;
        currentPage++;
    }

    /**
     * If it's done laoding, and remaining item visible is less than
     * buffer item count, we load more.
     */
    if (!isLoading
            && (totalItemCount - visibleItemCount) <= (firstVisibleItem + bufferItemCount)) {
        loadMore(currentPage + 1, totalItemCount);
        isLoading = true;
    }
}

/**
 * The method to call when we need to load more item.
 */
public abstract void loadMore(int page, int totalItemsCount);
}
 
	 /**
	  * First load. It fetches fetchCount (20) messages, fills M, positions and NncActivity.arr, then
	  * shows the list or setup help.
	  */
	 class MyTask extends AsyncTask<GMailReader, Integer, Void>
		{

			@Override
			protected void onPreExecute() {
				super.onPreExecute();

				// Because the dialog is cancelable, a back press while it shows runs the cancel
				// listener from onCreateView.
				progress1 = ProgressDialog.show(getActivity(), "Please Wait",
		                "Loading...");
				progress1.setCancelable(true);
		
			}

			@Override
			protected Void doInBackground(GMailReader... urls) {
				// A nonzero error skips the fetch below and shows the setup steps in
				// onPostExecute.
				mailReader = new GMailReader(NncActivity.username,NncActivity.password);
				error=mailReader.geterror();
				 M.clear();
			
				try
				{
					if(error==0){
			      msg = mailReader.readMail(fetchCount);
			 
			      HashMap<String, String> counts = session1.getcount();
	                
			       // Integer.parseInt throws on a missing or non-numeric value; the catch below
			       // then ends the load before any row is added.
			       totalCount = Integer.parseInt(counts.get(SessionManager.tcountp));
		
	                Log.i("Values of S   .................................... ", String.valueOf(fetchCount));
	                Log.i("First msg length................................... ", String.valueOf(msg.length));
	                msgFlags = new int[msg.length];
	                // Walks msg from its last index to its first, so with 20 messages msg[19]
	                // becomes row 0 and msg[0] becomes row 19.
	                for (int i=msg.length-1;i>=0;i--)
	                {
	                 String To="";
	                	// Cleared per message so one message's senders do not carry into the next.
	                	senderList.clear();
	                positions.add(String.valueOf(countIndex));
	              
	                Log.i("Count Values................................... ",positions.get(countIndex));
	
	                countIndex++;
	                Message message=msg[i];
	                M.add(message);
	               
	                try
	                {
	                	 Address[] a = message.getFrom();
	                	 if (a != null) {
					 			for (int j = 0; j < a.length; j++) {
					 				 senderList.add(a[j].toString());
					 				
					 			}
					 		}
					 		
					 		for (int u = 0; u < senderList.size(); u++) {
					 			
					 			String t= senderList.get(u);
					 			
					 			// Keeps only the text before "<" and drops backslashes, so "Name
					 			// <addr>" becomes "Name " with its trailing space.
					 			if(t.contains("<")){ int c=t.indexOf("<");
					 				   t=t.substring(0, c);
					 				   if(t.contains("\\"))
					 					   t=t.replace("\\", "");
					 			
					 			}
					 			else
					 			{
					 				t=senderList.get(u);
					 			}
					 			
					 			// Senders are joined with no separator: "A <x>" and "B <y>" give
					 			// "A B ".
					 			To=To+t;
					 		
					 		}
	               }catch (MessagingException e1){
	            	   e1.printStackTrace();
	               }
	               
	                
	                // Appended from the background thread. count is the row id and equals the
	                // row's index in NncActivity.arr.
	                NncActivity.arr.add(new Getsetmail(message.getSubject(), "",	message.getReceivedDate().toString(),count, To,0,""));
	    	    	
	    	    	count++;
	                }
	                Log.i("Array Lenght First Time Loading Data..............................", String.valueOf(NncActivity.arr.size()));
	                
				}}catch(Exception e){
					System.out.println("=============popp=============="+e);
					e.printStackTrace();
				}
				return null;
			}
			@SuppressWarnings("deprecation")
			@Override
			protected void onPostExecute(Void result) {
				super.onPostExecute(result);
		
				 // A nonzero error means the reader failed; the steps shown tell the user how to
				 // enable mailbox access for the provider.
				 if(error!=0)
	                {
	                 Log.i("Y values......................................................y...............", NncActivity.provider.toString());
	                	    // The Yahoo branch uses all seven step views; the other branch fills
	                	    // five and hides tsp6 and tsp7.
	                	    if(NncActivity.provider.toString().equalsIgnoreCase("yahoo"))
					        {
	                	
	                		    tv.setVisibility(TextView.VISIBLE);
	                		    tsp1.setVisibility(TextView.VISIBLE);
	                		    tsp2.setVisibility(TextView.VISIBLE);
	                		    tsp3.setVisibility(TextView.VISIBLE);
	                		    tsp4.setVisibility(TextView.VISIBLE);
	                		    tsp5.setVisibility(TextView.VISIBLE);
	                		    tsp.setVisibility(TextView.VISIBLE);
	                		    tsp6.setVisibility(TextView.VISIBLE);
	                		    tsp7.setVisibility(TextView.VISIBLE);
						        tsp1.setVisibility(TextView.VISIBLE);
						        tsp1.setText("Step 1 : Sign in to Yahoo Mail.");
						        tsp2.setVisibility(TextView.VISIBLE);
						        tsp2.setText("Step 2 : Mouse over the Settings menu icon"+" "+
						        "Gear Icon"+" "+
						        "| select Settings.");
						        tsp3.setVisibility(TextView.VISIBLE);
						        tsp3.setText("Step 3 : Click Accounts.");
						        tsp4.setVisibility(TextView.VISIBLE);
						        tsp4.setText("Step 4 : Beside Yahoo Account, click Edit.");
						        tsp5.setVisibility(TextView.VISIBLE);
						        tsp5.setText("Step 5 : Beside Access your Yahoo Mail elsewhere, select POP");
						        tsp6.setVisibility(TextView.VISIBLE);
						        tsp6.setText("Step 6 : Click Save.");
						        tsp7.setVisibility(TextView.VISIBLE);
						        tsp7.setText("Step 7 : After you done with that, come back here and you will see inbox/sent box here.");
						      
					        }
	                		
	                else
	                		{
	                		    tv.setVisibility(TextView.VISIBLE);
	                		    tsp6.setVisibility(TextView.GONE);
	                		    tsp7.setVisibility(TextView.GONE);
	                		    tsp.setVisibility(TextView.VISIBLE);
	                		    tsp1.setVisibility(TextView.VISIBLE);
							        tsp2.setVisibility(TextView.VISIBLE);
							        tsp3.setVisibility(TextView.VISIBLE);
							        tsp4.setVisibility(TextView.VISIBLE);
							        tsp5.setVisibility(TextView.VISIBLE);
	                		    tsp1.setVisibility(TextView.VISIBLE);
						        tsp1.setText("Step 1 : Please Login To account (via website).");
						        tsp2.setVisibility(TextView.VISIBLE);
						        tsp2.setText("Step 2 : Go to Settings.");
						        tsp3.setVisibility(TextView.VISIBLE);
						        tsp3.setText("Step 3 : Go to Forwarding and POP/IMAP.");
						        tsp4.setVisibility(TextView.VISIBLE);
						        tsp4.setText("Step 4 : Under IMAP Access, select 'Enable' to enable IMAP Access.");
						        tsp5.setVisibility(TextView.VISIBLE);
						        tsp5.setText("Step 5 : After you done with that, come back here and you will see inbox/sent box here.");
						       
	                		}
	                }
				
				

				// Built on both paths; after an error NncActivity.arr is still empty, so the list
				// shows no rows.
				mailAdapter=new MailAdapter(getActivity(),R.layout.s1,NncActivity.arr);
				
				
				// The footer field keeps this view so MyTask_loadmore can remove the same one
				// later.
				footer = ((LayoutInflater)getActivity()
						.getSystemService(Context.LAYOUT_INFLATER_SERVICE))
						.inflate(R.layout.listfooter, null, false);
				
				// Equal sizes mean the whole inbox fits in the first batch, so no loading footer
				// is needed.
				if((totalCount == NncActivity.arr.size()))
				{
					gmaillist.removeFooterView(footer);
		        	gmaillist.setAdapter(mailAdapter);
					progress1.dismiss();
			
			
				}else{
			  	// The footer is not selectable (false). It is added before setAdapter, which older
			  	// platform levels require for footers.
			  	gmaillist.addFooterView(footer, null, false); 	
			  	gmaillist.setAdapter(mailAdapter);
				progress1.dismiss();
				}
				
			}

			
		}
		
		/**
		 * Later batches. Each fetches the next older page, its size 10 larger than the last, and
		 * appends all of it.
		 */
		class MyTask_loadmore extends AsyncTask<GMailReader, Integer, Void>
		{
			/**
			 * Collected here during doInBackground and appended to NncActivity.arr only in
			 * onPostExecute, so the adapter's list changes on the UI thread.
			 */
			ArrayList<Getsetmail> rows = new ArrayList<Getsetmail>();

			@Override
			protected void onPreExecute() {
				super.onPreExecute();
			}

			@Override
			protected Void doInBackground(GMailReader... urls) {
				 
				// Pages on through the reader handed in, the first load's, and its open inbox folder.
				mailReader = urls[0];
				
				// Raised before the read, so the count grows even when the read then fails.
				fetchCount=fetchCount+10;		
				try
				{
      msg = mailReader.readMail(fetchCount);
		 
     
                Log.i("Values of S   .................................... ", String.valueOf(fetchCount));
                Log.i("load more  msg length................................... ", String.valueOf(msg.length));
                msgFlags = new int[msg.length];
               
                // msg holds the next older page, oldest first: every message is added, newest first.
                for (int i=msg.length-1;i>=0;i--)
                {
                 String To="";
                	// As in the first load: senders are reset per message, trimmed at "<" and
                	// concatenated.
                	senderList.clear();
                positions.add(String.valueOf(countIndex));
              
                Log.i("Count Values................................... ",positions.get(countIndex));

                countIndex++;
                Message message=msg[i];
                M.add(message);
                
                try
                {
                	 Address[] a = message.getFrom();
                	 if (a != null) {
				 			for (int j = 0; j < a.length; j++) {
				 				 senderList.add(a[j].toString());
				 				
				 			}
				 		}
				 		for (int u = 0; u < senderList.size(); u++) {
				 			
				 			String t= senderList.get(u);
				 			
				 			if(t.contains("<")){ int c=t.indexOf("<");
				 				   t=t.substring(0, c);
				 				   if(t.contains("\\"))
				 					   t=t.replace("\\", "");
				 			}
				 			else
				 			{
				 				t=senderList.get(u);
				 			}
				 			
				 			To=To+t;
				 		}
               }catch (MessagingException e1){
            	   e1.printStackTrace();
               }
                
                Log.i("Count values...................", String.valueOf(count));
    	    
                // count continues from the first load, so ids keep matching positions in
                // NncActivity.arr once rows is appended.
                rows.add(new Getsetmail(message.getSubject(), "",	message.getReceivedDate().toString(),count, To,0,""));
    	    	
    	    	count++;
    	    	Log.i("Count ++++++++++++++++++ values...................", String.valueOf(count));
    	    	
                }
                Log.i("Array Lenght More Loading Data..............................", String.valueOf(NncActivity.arr.size()));
                
	 	}catch(Exception e)
	 	{
		  	System.out.println("=============popp=============="+e);
		  	e.printStackTrace();
	 	}
				return null;
			
		}	 	

			@Override
			protected void onPostExecute(Void result) {
				super.onPostExecute(result);
				NncActivity.arr.addAll(rows);
				// Saves the first visible row and its pixel offset below the padding; after the
				// new adapter is set, setSelectionFromTop restores them. Index 12 with top -30
				// reopens the list with row 12 scrolled 30 px past the top, instead of jumping to
				// row 0.
				int index = gmaillist.getFirstVisiblePosition();
	    	    View v = gmaillist.getChildAt(0);
	    	    int top = (v == null) ? 0 : v.getTop() - gmaillist.getPaddingTop();
	    	    MailAdapter ad1 = new MailAdapter(getActivity(), R.layout.s1,NncActivity.arr);
	    	    // When every message is loaded, the footer that the first load added is removed
	    	    // before the final adapter is set.
	    	    if((totalCount == NncActivity.arr.size())){
					gmaillist.removeFooterView(footer);
					gmaillist.setAdapter(ad1);	
					gmaillist.setSelectionFromTop(index, top);
					
					}
					else
					{
				 	gmaillist.setAdapter(ad1);
				 	 gmaillist.setSelectionFromTop(index, top);
					}
			}
		}
}
