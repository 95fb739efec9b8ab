/*
 * Lets the user reply to a message. onCreate reads the sender's login, the recipient, the original
 * HTML and the subject from the launching Intent, shows the original in a WebView and wires the
 * buttons. Attachments are picked in other activities, which fill the shared static lists
 * FileArrayAdapter.arr (full paths) and FileArrayAdapter.arr2 (names). This screen deduplicates
 * those lists and rebuilds its attachment views from them. On send, each address is validated and
 * saved to the local Database, and the message is handed to SendMailTask. Views live in static
 * fields so the static helpers can refresh the screen without an instance, but only after onCreate
 * has assigned them.
 */
package com.teldelin.emails;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.Editable;
import android.util.Log;
import android.view.ContextThemeWrapper;
import android.view.KeyEvent;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupMenu;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.jess.ui.TwoWayGridView;
import com.teldelin.coustom.Edtext;
import com.teldelin.coustom.Tomail;

import java.io.File;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Set;
import java.util.regex.Pattern;

import util.Database;

public class Reply extends Activity {

	/**
	 * Separator shown together with the attachment grid while at least one attachment is listed.
	 */
	static ImageView twowayline;

	private static final int PICK_FROM_GALLERY = 101;
	private static int RESULT_LOAD_IMAGE = 1;
	static TextView attach;
	ArrayAdapter<Tomail> adapter1;

	public TextView tv;
	
	
	
	static EditText emailBody1;
	static Edtext emailSubject1;
	static EditText toEmails1;
	ImageView attachment;
	
	
	
	ImageView gsend;
	ImageView gatt;
	ImageView imageView;
	public static TwoWayGridView horzGridView;
	Bitmap image = null;
	Uri URI = null;
	int columnIndex;
	String toEmails;
	List<String> toEmailList = new ArrayList<String>();
	/**
	 * Rebuilt on every send from FileArrayAdapter.arr and deduplicated, so it never holds stale
	 * paths from an earlier send.
	 */
	static ArrayList<String> attachmentFile  ;
	private static HorzGridViewAdapter horzGridViewAdapter;
	
	String fromEmail1; // Your email id
	String fromPassword1; // Your email password
	/**
	 * Set only after fromEmail1 passes the address check; while it is null, sending is skipped.
	 */
	String fromEmail;
	String fromPassword;
	/**
	 * Running total in KB, with each file's bytes divided by 1024 separately; a 3000-byte file
	 * adds 2, and a 900-byte file adds 0.
	 */
	Long totalsize = (long) 0;
	String filetoalsize;
	static int count;
	static Context context;
	static Activity activity;
	static ScrollView scrollgmail;
	static ViewPager viewPager;
	static CustomImageAdapter adapter;
	static ArrayList<Item> imageArry;
	Item itemobj;

	static PagerAdapter adaptertwo;
	static ArrayList<Item1> imageArry1;
	static ListView dataList;
	Pattern pattern;
	Dialog dialog;
	String to;
	Database obj;
	ArrayList<Tomail> str;
	Button arro;
	static TextView totalfile;
	static int counter = 0;
	static long gridtf=0;
	ArrayList<String> arr1 = new ArrayList<String>();


	
	@SuppressLint("NewApi")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		  // Window features must be requested before any content is set, so this call precedes
		  // setContentView.
		  requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		 // API 10 and below get the transparent theme before the layout is inflated.
		 if(Build.VERSION.SDK_INT <= Build.VERSION_CODES.GINGERBREAD_MR1) {
				setTheme(R.style.MyTransparentTheme);
				}
		setContentView(R.layout.reply);


	      activity = this;
	      NncActivity.mcount = 2;
		horzGridView = (TwoWayGridView) findViewById(R.id.horz_gridview);
		horzGridView.setVisibility(ListView.GONE);
	
	    webView = (WebView) findViewById(R.id.webview);
	    
	    totalfile = (TextView) findViewById(R.id.totalfile);
	    totalfile.setVisibility(View.GONE);


		// The Intent must carry the extras "username", "password", "To", "html" and "subject"; a
		// missing "To" makes the substring call below throw.
		Bundle bundle = getIntent().getExtras();
		fromEmail1 = bundle.getString("username");
		fromPassword1 = bundle.getString("password");
		to = bundle.getString("To");
	 html = bundle.getString("html");
		subject = bundle.getString("subject");
		arr1.add("File");
		arr1.add("Image");

		to = to.substring(0, to.length() - 1);
		
		if(to.contains("<")){
			int intIndex = to.indexOf("<");
			if(intIndex == -1){
			  System.out.println("Hello not found");
			}else{
			  System.out.println("Found Hello at index " + intIndex);
			}
			int intIndex1 = to.indexOf(">");
			if(intIndex1 == -1){
				System.out.println("Hello not found");
			}else{
				System.out.println("Found Hello at index " + intIndex1);
			}
			to = to.substring(intIndex+1,intIndex1);
			
		}
		
		
		
		str = new ArrayList<Tomail>();
		imageArry = new ArrayList<Item>();
		imageArry1 = new ArrayList<Item1>();
		attachmentFile = new ArrayList<String>();
		// Both shared attachment lists are emptied, so files picked in an earlier compose session
		// do not carry over into this reply.
		FileArrayAdapter.arr.clear();
		FileArrayAdapter.arr2.clear();
		ImageView send = (ImageView) findViewById(R.id.button1);
		twowayline = (ImageView) findViewById(R.id.twowayline);
		twowayline.setVisibility(View.GONE);

		toEmails1 = (EditText) findViewById(R.id.editText311);
		Typeface tf3 = Typeface.createFromAsset(getAssets(), "fonts/Aaargh.ttf");
		toEmails1.setTypeface(tf3);
		toEmails1.setText(to, TextView.BufferType.EDITABLE);
		// Puts the cursor after the prefilled recipient so the user can append more addresses.
		toEmails1.setSelection(to.length());

		emailSubject1 = (Edtext) findViewById(R.id.editText4);
		emailSubject1.setPrefix(" Subject:  ");
		Typeface tf = Typeface.createFromAsset(getAssets(), "fonts/Aaargh.ttf");
		emailSubject1.setTypeface(tf);
		emailSubject1.setText(subject, TextView.BufferType.EDITABLE);
		

		emailBody1 = (EditText) findViewById(R.id.editText5);

		
		
		// Renders the quoted original with no base URL. The single-column layout fits it to the
		// screen width.
		webView.loadDataWithBaseURL(null, html, "text/html", "UTF-8", null);
	    
		webView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
		webView.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);
		webView.setHorizontalScrollBarEnabled(false);
        webView.setVerticalScrollBarEnabled(false);
	

        emailBody1.setSelection(0, emailBody1.length());
		
		dataList = (ListView) findViewById(R.id.list);

		attachment = (ImageView) findViewById(R.id.attachment);

		scrollgmail = (ScrollView) findViewById(R.id.scrollgmail);
		ImageView check = (ImageView) findViewById(R.id.check);
		emailBody1.setTextSize(14);
		context = this;
		gsend = (ImageView) findViewById(R.id.gsend);
		arro = (Button) findViewById(R.id.gmailarr);
		gatt = (ImageView) findViewById(R.id.gatt);

		obj = new Database(getApplicationContext());

		// If opening the database fails, the exception is only printed and setup continues with
		// the query below.
		try {
			obj.open();
		} catch (Exception e) {
			e.printStackTrace();
		}

		// Each saved address (column 0 of every row) is wrapped in a Tomail and collected into str
		// for adapter1.
		Cursor c = obj.getemail_list();

		if (c.getCount() != 0) {
			c.moveToFirst();
			do {
				str.add(new Tomail(c.getString(0).toString()));
				System.out.println(str.get(0).toString());
			} while (c.moveToNext());
		}
		c.close();

		adapter1 = new ArrayAdapter<Tomail>(this, android.R.layout.simple_list_item_1, str);
	
		dataList.setVisibility(View.GONE);
		// While a finger is down, the parent ScrollView is told not to intercept, so the list can
		// scroll inside it; on release, interception is allowed again. Returning true marks the
		// event consumed after the list has handled it.
		dataList.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				int action = event.getAction();
				switch (action) {
				case MotionEvent.ACTION_DOWN:
					// Disallow ScrollView to intercept touch events.
					v.getParent().requestDisallowInterceptTouchEvent(true);
					break;

				case MotionEvent.ACTION_UP:
					// Allow ScrollView to intercept touch events.
					v.getParent().requestDisallowInterceptTouchEvent(false);
					break;
				}

				// Handle ListView touch events.
				v.onTouchEvent(event);
				return true;
			}
		});

		// Resets the three shared attachment-size counters before returning to NncActivity.
		// CLEAR_TOP removes the activities stacked above it.
		arro.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				FileArrayAdapter.tsize = 0;
				Gallaryview.gtsize=0;
				HorzGridViewAdapter.tosize=0;
				Intent i = new Intent(getApplicationContext(),
						NncActivity.class);
				i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(i);
			}
		});


		// Both menu entries start a chooser with request code 58, which is the only code
		// onActivityResult acts on.
		gatt.setOnClickListener(new View.OnClickListener() {

			@Override
			@SuppressLint("NewApi")
			public void onClick(View v) {
				Context wrapper = new ContextThemeWrapper(getApplicationContext(), android.R.style.Theme_Light);

				PopupMenu popup = new PopupMenu(wrapper, v);
				

				MenuInflater inflater = popup.getMenuInflater();
				inflater.inflate(R.menu.popup, popup.getMenu());
				
				popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {

					@Override
					public boolean onMenuItemClick(MenuItem item) {
						switch (item.getItemId()) {
						case R.id.action1:
							
							Intent folderIntent = new Intent(
									getApplicationContext(), ListFolder.class);
							startActivityForResult(folderIntent, 58);
							break;
							
						case R.id.action2:
							

							Intent galleryIntent = new Intent(
									getApplicationContext(), Gallaryview.class);
							startActivityForResult(galleryIntent, 58);


							break;
						}

						return true;
					}

				});
				popup.show();
			}

		});

		// This send path appends a fixed signature link to the typed body, whereas the other send
		// button appends the quoted original HTML instead.
		gsend.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				Log.i("SendMailActivity-----------------------------",
						"Send Button Clicked.");
				// Copies the picked paths into attachmentFile and drops repeats, keeping the first
				// occurrence.
				attachmentFile.clear();
				if(FileArrayAdapter.arr.size()>0){
					for (int i = 0; i < FileArrayAdapter.arr.size(); i++) {
						attachmentFile.add(FileArrayAdapter.arr.get(i).toString());
						
					}
					removeDuplicateWithOrder(attachmentFile);
					
					
				}
				
				
				
				
					for (int i = 0; i < FileArrayAdapter.arr.size(); i++) {
						File cmd=new File(FileArrayAdapter.arr.get(i));
						  Long s = getFileSize(cmd);
						  
						    totalsize = totalsize+s/1024;
						    System.out.println(totalsize + "===================");
						
					
				}

				// Getting sender Email-Id
				Boolean em = isEmailValid(fromEmail1);
				if (em == true) {
					fromEmail = fromEmail1;
					obj.insert(fromEmail.toString());
				}
				// An empty password leaves fromPassword as it was, which blocks sending while it
				// is null.
				if (!fromPassword1.equalsIgnoreCase("")) {
					fromPassword = fromPassword1;
				}

				// Getting recipient's Email-Id.
				Boolean test = true;
				if (test == true) {
					toEmails = toEmails1.getText().toString();
					toEmailList = Arrays.asList(toEmails.split("\\s*,\\s*"));
					for (int a = 0; a < toEmailList.size(); a++) {
						if (isEmailValid(toEmailList.get(a).toString())) {
							obj.insert(toEmailList.get(a).toString());

						} else {
							toEmails1.setError("Enter Correct Email-Id");
							test = false;
						}
					}

				

				} else {
					toEmails1.setError("Enter Correct Email-Id");
				}

				// Getting email subject.
				String emailSubject = emailSubject1.getText().toString();
				String link_val = "https://play.google.com/store/apps/details?id=com.teldelin.emails&hl=en";
				String body1 = "<a href=\"" + link_val
						+ "\">Sent from Email to Gmail,Yahoo,Hotmail app from Android.</a>";
					
				// Getting email body.
				String emailBody = emailBody1.getText().toString()
						+ "<Br> <br> <br>" + body1.toString();
				
				System.out.println("emailBody--------emailBody--------------------------------"+emailBody);

				// Calling AsyncTask to Send Email.
				if (fromEmail != null && toEmailList != null
						&& fromPassword != null && test) {
					// Arguments are passed in the order sender, password, recipient list, subject,
					// body and attachment paths.
					new SendMailTask(Reply.this).execute(fromEmail,
							fromPassword, toEmailList, emailSubject, emailBody,
							attachmentFile);
				}

			}

			// Returns false for null; otherwise the whole string must match the platform's
			// EMAIL_ADDRESS pattern.
			private Boolean isEmailValid(String target) {

				if (target == null) {
					return false;
				} else {
					return android.util.Patterns.EMAIL_ADDRESS
							.matcher(target).matches();
				}
			}

		});
		// Shows the list of picked attachment names below the attachment icon.
		attachment.setOnClickListener(new View.OnClickListener() {

			@SuppressWarnings("deprecation")
			@Override
			public void onClick(View v) {
				Ankit();
				

			}
		});

		// Closes the screen without sending.
		check.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				finish();

			}
		});
		
		   
             
		// Same steps as the other send button, except that the body is the typed text followed
		// directly by the original HTML.
		send.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Log.i("SendMailActivity-----------------------------",
						"Send Button Clicked.");
				attachmentFile.clear();
				if(FileArrayAdapter.arr.size()>0){
				for (int i = 0; i < FileArrayAdapter.arr.size(); i++) {
					attachmentFile.add(FileArrayAdapter.arr.get(i).toString());
					
				}
				removeDuplicateWithOrder(attachmentFile);
				}
				
				for (int i = 0; i < FileArrayAdapter.arr.size(); i++) {
				File cmd=new File(FileArrayAdapter.arr.get(i));
				  Long s = getFileSize(cmd);
				  totalsize = totalsize+s/1024;
				    System.out.println(totalsize + "===================");
				
			
		}

				// Getting sender Email-Id
				Boolean em = isEmailValid(fromEmail1);
				if (em == true) {
					fromEmail = fromEmail1;
					obj.insert(fromEmail.toString());
				}
				if (!fromPassword1.equalsIgnoreCase("")) {
					fromPassword = fromPassword1;
				}

				// Getting recipient's Email-Id.
				Boolean test = true;
				if (test == true) {
					toEmails = toEmails1.getText().toString();
					toEmailList = Arrays.asList(toEmails.split("\\s*,\\s*"));
					for (int a = 0; a < toEmailList.size(); a++) {
						if (isEmailValid(toEmailList.get(a).toString())) {
							obj.insert(toEmailList.get(a).toString());

						} else {
							toEmails1.setError("Enter Correct Email-Id");
							test = false;
						}
					}

					System.out.println("SendMailActivity----------------------------------------To List: " + toEmailList);

				} else {
					toEmails1.setError("Enter Correct Email-Id");
				}

				// Getting email subject.
				String emailSubject = emailSubject1.getText().toString();
				// Getting email body.
			
				String emailBody = emailBody1.getText().toString()+html;

				// Calling AsyncTask to Send Email.
				if (fromEmail != null && toEmailList != null
						&& fromPassword != null && test) {
					new SendMailTask(Reply.this).execute(fromEmail,
							fromPassword, toEmailList, emailSubject, emailBody,
							attachmentFile);
				}

			}

			private Boolean isEmailValid(String target) {

				if (target == null) {
					return false;
				} else {
					return android.util.Patterns.EMAIL_ADDRESS
							.matcher(target).matches();
				}
			}

		});

	}

	/**
	 * After either chooser returns, both shared lists are deduplicated and the grid is rebuilt;
	 * results with other request codes only reset the list's click listener.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

		if (requestCode == 58) {
			removeDuplicateWithOrder(FileArrayAdapter.arr2);
		
			removeDuplicateWithOrder(FileArrayAdapter.arr);
			
		Shashwat();
		    
		
		
			
		}

		dataList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int pos,
					long arg3) {
				

			}
		});
	}

	
	
	/**
	 * For each name in arr2, every path in arr that ends with that name becomes an Item1 carrying
	 * the name's index. With arr2 ["a.jpg"] and arr ["/s/a.jpg", "/t/ba.jpg"], both paths match,
	 * and both items get index 0. The grid, separator and count label are hidden when nothing
	 * matched. Otherwise the count is written to the label, whose visibility is left unchanged
	 * here.
	 */
	public static void Shashwat(){

		imageArry1.clear();
		int cnt=0;
	for(int ar2=0;ar2<FileArrayAdapter.arr2.size();ar2++){
	
		String name=FileArrayAdapter.arr2.get(ar2);
		for(int ar=0;ar<FileArrayAdapter.arr.size();ar++){
			String path=FileArrayAdapter.arr.get(ar);
			if(path.endsWith(name)){
				imageArry1.add(new Item1(name, path,cnt));
				}
		}
		cnt++;
		}
		
		horzGridViewAdapter = new HorzGridViewAdapter(context, imageArry1);
		horzGridView.setAdapter(horzGridViewAdapter);
	
		 if (imageArry1.size() == 0) {
			 
			 horzGridView.setVisibility(ListView.GONE);
			 totalfile.setVisibility(View.GONE);
			 twowayline.setVisibility(View.GONE);
		 }
		 else{
			 horzGridView.setVisibility(ListView.VISIBLE);
			 twowayline.setVisibility(View.VISIBLE);
			 totalfile.setText(imageArry1.size() + "  " + "FILES");
		 }

	}
	/**
	 * Lists every name in arr2 in dataList. Fewer than two names gives the list a fixed height of
	 * names × 45 × 2 pixels (0 or 90), placed below the attachment icon. With two or more names,
	 * the current layout is kept. The scroll is posted so it runs after layout and reaches the new
	 * bottom.
	 */
	public static void Ankit() {

		imageArry.clear();

		for (int i = 0; i < FileArrayAdapter.arr2.size(); i++) {

			imageArry.add(new Item(FileArrayAdapter.arr2.get(i).toString()));

		}

		adapter = new CustomImageAdapter(context, R.layout.list, imageArry);

		int cnt = FileArrayAdapter.arr2.size();
		int top = 45;
		int siz = ((cnt * top) * 2);
		if (cnt < 2) {
			dataList.setVisibility(ListView.VISIBLE);
			RelativeLayout.LayoutParams params1 = new RelativeLayout.LayoutParams(
					RelativeLayout.LayoutParams.WRAP_CONTENT, siz);
			dataList.setLayoutParams(params1);
			params1.addRule(RelativeLayout.BELOW, R.id.attachment);

			dataList.setAdapter(adapter);

			scrollgmail.post(new Runnable() {

				@Override
				public void run() {
					scrollgmail.fullScroll(ScrollView.FOCUS_DOWN);
				}

			});

		} else {
			dataList.setVisibility(ListView.VISIBLE);
			dataList.setAdapter(adapter);
			scrollgmail.post(new Runnable() {

				@Override
				public void run() {
					scrollgmail.fullScroll(ScrollView.FOCUS_DOWN);
				}

			});

		}
		dataList.setScrollingCacheEnabled(true);

	}
	
	
	/**
	 * Returns 0 for null or missing files and the length of a plain file. A directory is walked
	 * breadth-first through a queue, adding the length of every entry, subdirectories included,
	 * and skipping directories whose listing is null or empty.
	 */
	private Long getFileSize(File file) {
	    Long result = (long) 0;
	    if(file != null && file.exists()) {
	        if(file.isDirectory()) {
	            List<File> dirs = new LinkedList<File>();
	            dirs.add(file);
	            while(!dirs.isEmpty()) {
	                File dir = dirs.remove(0);
	                if(dir.exists()) {
	                    File[] listFiles = dir.listFiles();
	                    if(listFiles == null || listFiles.length == 0) {
	                        continue;
	                    }
	                    for(File child : listFiles) {
	                        result += child.length();
	                        if(child.isDirectory()) {
	                            dirs.add(child);
	                        }
	                    }
	                }
	            }
	            return result;
	        }
	        else {
	            return file.length();
	        }
	    } else {
	        return (long) 0;
	    }
	}
	
	/**
	 * The unit index is the integer part of log base 1024 of the size. For example, 1536 gives
	 * 1.06, so index 1, and the result is "1.5 KB". Sizes of 0 or less return "0".
	 */
	public String readableFileSize(long size) {
	    if (size <= 0)
	        return "0";
	    final String[] units = new String[] { "B", "KB", "MB", "GB", "TB" };
	    int digitGroups = (int) (Math.log10(size) / Math.log10(1024));
	    return new DecimalFormat("#,##0.#").format(size
	            / Math.pow(1024, digitGroups))
	            + " " + units[digitGroups];
	}

	/**
	 * Rebuilds the list in place, keeping the first occurrence of each element in its original
	 * order. Equality follows equals and hashCode.
	 */
	public static void removeDuplicateWithOrder(ArrayList arlList)
	{
	 Set set = new HashSet();
	 List newList = new ArrayList();
	 for (Iterator iter = arlList.iterator(); iter.hasNext();) 
	 {
	 Object element = iter.next();
	 if (set.add(element))
	 newList.add(element);
	 }
	 arlList.clear();
	 arlList.addAll(newList);
	}
	
	/**
	 * Shows the file count and KB total kept in HorzGridViewAdapter's static fields.
	 */
	public static void Ankit1() {
		
		
		
		totalfile.setVisibility(View.VISIBLE);
		
		totalfile.setText(HorzGridViewAdapter.tf + "  " + "FILES" +" " +HorzGridViewAdapter.tosize+"  KB");
		


	}
	
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
	    // Handle the back button
	    if(keyCode == KeyEvent.KEYCODE_BACK) {
	    	FileArrayAdapter.tsize=0;
	    	Gallaryview.gtsize=0;
	    	HorzGridViewAdapter.tosize=0;
	    }

	    return super.onKeyDown(keyCode, event);
	}
	
	/**
	 * Set from the Intent in onCreate; the HTML is both rendered and appended to the body by the
	 * second send button.
	 */
	String html;
	 String subject;
	 WebView webView;
	 Editable stringcon;
	
	 /**
	  * Clears the subject, hides the attachment views, zeroes the shared counters and both
	  * attachment lists, and puts the fixed signature into the body. It then finishes the activity
	  * held in the static field, so onCreate must have run first.
	  */
	 public static void Ankit2() {
		 emailSubject1.setText("");
		 horzGridView.setVisibility(ListView.GONE);
		 totalfile.setVisibility(View.GONE);
		 twowayline.setVisibility(View.GONE);
		 FileArrayAdapter.tsize=0;
		 Gallaryview.gtsize=0;
		 HorzGridViewAdapter.tosize=0;
		 FileArrayAdapter.arr.clear();
		 FileArrayAdapter.arr2.clear();
		 emailBody1.setText("  \n \n ---  \n Sent from Email to Gmail,Yahoo,Hotmail app from Android.");
		 activity.finish();
	 }



	
}
