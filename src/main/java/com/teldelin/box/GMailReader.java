/*
 * Connects to an IMAP server over imaps and reads message headers from its folders. The
 * constructor opens one Store that every reader method shares, and records the outcome in
 * errorCode, which callers can check through geterror before reading. readMail pages through the
 * inbox from the newest message backwards, keeping its position in the counters held by
 * Inboxgmail.session1. The other four methods each open a named folder and return its newest
 * twenty messages. All readers are synchronized, so calls on one instance run one at a time over
 * the shared store.
 */
package com.teldelin.box;

import android.util.Log;
import android.view.View;

import com.teldelin.emails.Inboxgmail;
import com.teldelin.emails.NncActivity;
import com.sun.mail.imap.IMAPFolder;

import java.util.ArrayList;
import java.util.Properties;

import javax.mail.Authenticator;
import javax.mail.FetchProfile;
import javax.mail.Folder;
import javax.mail.Message;
import javax.mail.MessagingException;
import javax.mail.NoSuchProviderException;
import javax.mail.Session;
import javax.mail.Store;

import Session.SessionManager;

public class GMailReader extends Authenticator{
	static ArrayList<String> accounts = new ArrayList<String>();
    private Store store;
    private Session session;
    int folderFlag=0,startIndex=0;
    int errorCode=0;
    int folderFlag1=0;
    // readMail's folder, opened once: every page is read through it and its messages stay readable.
    private Folder inboxFolder;
    /**
     * Field initializers run before the constructor body, so the host is read from NncActivity
     * once, when the reader is built.
     */
    private String mailhost = NncActivity.mailhost;
     
    private static final String TAG = "GMailReader";
 
    public GMailReader(String username, String password) {
    	System.out.println("--------------dsu&p-----" + username);
		// The imaps protocol is set on the JVM-wide system properties, which are then handed to
		// getDefaultInstance.
		Properties props = System.getProperties();
		if (props == null) {
			Log.e(TAG, "Properties are null !!");
		}else {
			props.setProperty("mail.store.protocol", "imaps");
			Log.d(TAG, "Transport: " + props.getProperty("mail.transport.protocol"));
			Log.d(TAG, "Store: " + props.getProperty("mail.store.protocol"));
			Log.d(TAG, "Host: " + props.getProperty("mail.imap.host"));
			Log.d(TAG, "Authentication: " + props.getProperty("mail.imap.auth"));
			Log.d(TAG, "Port: " + props.getProperty("mail.imap.port"));
		}
        try {
			session = Session.getDefaultInstance(props,null);
			store = session.getStore("imaps");
			store.connect(mailhost, username, password);
			// After any failure errorCode stays 1, and store is either null or unconnected, so
			// each reader method then fails inside its catch block and returns null.
			errorCode=0;
		} catch (NoSuchProviderException e) {
			errorCode=1;
			e.printStackTrace();
		} catch (MessagingException e) {
			errorCode=1;
			e.printStackTrace();
		}
    }
    public int geterror()
    {
    	return errorCode;
    }
    public synchronized Message[] readMail(int pageSize) throws Exception {
		Message[] messages1=null;
		try {
			if(inboxFolder==null)
				inboxFolder = store.getFolder(NncActivity.inbox);
			Folder   fromFolder = inboxFolder;
			System.out.println("======No of Unread Messages : " + fromFolder.getUnreadMessageCount());
			 if(!fromFolder.isOpen())
				 fromFolder.open(Folder.READ_ONLY);
			 int n=fromFolder.getMessageCount();
			  int m;
			  // A page size of exactly 20 restarts paging: the saved position is reset to the
			  // newest message n before the page is read, so every call with 20 begins again at
			  // the top.
			  if(pageSize==20)
			  {
				  Inboxgmail.session1.Savetotalcount(String.valueOf(n),String.valueOf(n));
			  }
		  // Pages backwards from the saved position. With n=50 and pageSize=20 it fetches messages
		  // 31 to 50 and saves 30 for the next call; the page stops at message 1.
		  if(n>0)
		  {
			  String tc = Inboxgmail.session1.getcount().get(SessionManager.tcount); 
			  // If no position is saved, parseInt throws, and the catch below turns that into a
			  // null result.
			  m=Integer.parseInt(tc);
			  // With a saved position of 5 and pageSize 20, startIndex is max(1, -14) = 1, so
			  // messages 1 to 5 are returned and 0 is saved.
			  startIndex=Math.max(1,m-pageSize+1);
			  messages1 = fromFolder.getMessages(startIndex,m);
			  Log.i("p................... value",String.valueOf(startIndex));
			  Log.i("t................... value",String.valueOf(startIndex));
			  m=startIndex-1;
			  Log.i("n................... value",String.valueOf(n));
			  // The second counter always receives the folder total n, so getcount also reports
			  // the current folder size.
			  Inboxgmail.session1.Savetotalcount(String.valueOf(m),String.valueOf(n));
		  }
		  else
			  messages1 = fromFolder.getMessages();
			FetchProfile fp=new FetchProfile();
			fp.add(FetchProfile.Item.ENVELOPE);
			// Fetching ENVELOPE loads the header fields for the whole page in one request rather
			// than one request per message.
			fromFolder.fetch(messages1, fp);
			System.out.println("====333333333==- : "+ IMAPFolder.FetchProfileItem.ENVELOPE) ;	
			 } catch (Exception ex) {
			System.out.println("====333333333==- : "+ex) ;	
	    	 // On any failure the Inboxgmail message view is shown and null is returned, so
	    	 // callers must handle a null page.
	    	 Inboxgmail.tv.setVisibility(View.VISIBLE);	
	    	 Log.e("readMail", ex.getMessage(), ex);
	    	 messages1 = null;
	    }
		return messages1;
		
	}
    public synchronized Message[] sentbox() throws Exception {
		Message[] messages = null;
		try {
		Folder   fromFolder = store.getFolder(NncActivity.sentbox);
		  System.out.println("======No of Unread Messages : " + fromFolder.getUnreadMessageCount());
		 // Each call gets a fresh Folder object and opens it read-only, so its messages cannot be
		 // changed through it.
		 fromFolder.open(Folder.READ_ONLY);
		 int n=fromFolder.getMessageCount(),p;
		  // Only the newest 20 are kept: with n=45, p=26 and messages 26 to 45 are returned; with
		  // 20 or fewer, the whole folder is returned.
		  if(n>20)
		  {
			  p=n-19;
		  messages = fromFolder.getMessages(p,n);
		  }
	  else
	  messages= fromFolder.getMessages();
		 } catch (Exception ex) {
		System.out.println("====333333333==- : "+ex) ;		
        // Errors are only logged, and the method then returns null.
        Log.e("readMail", ex.getMessage(), ex);
		 }
		return messages;
		
	}
    public synchronized Message[] readDrafts() throws Exception {
		Message[] messages = null;
		try {
		// readDrafts, readSpam and unread repeat sentbox's newest-20 logic, but on fixed Gmail
		// folder names instead of a name taken from NncActivity.
		Folder   fromFolder = store.getFolder("[Gmail]/Drafts");
		  System.out.println("======No of Unread Messages : " + fromFolder.getUnreadMessageCount());
		 fromFolder.open(Folder.READ_ONLY);
		 int n=fromFolder.getMessageCount(),p;
		  if(n>20)
		  {
			  p=n-19;
		  messages = fromFolder.getMessages(p,n);
		  }
	  else
	  messages= fromFolder.getMessages();
		 } catch (Exception ex) {
		System.out.println("====333333333==- : "+ex) ;		
        Log.e("readMail", ex.getMessage(), ex);
		 }
		return messages;
		
	}
    public synchronized Message[] readSpam() throws Exception {
		Message[] messages = null;
		try {
		Folder   fromFolder = store.getFolder("[Gmail]/Spam");
		  System.out.println("======No of Unread Messages : " + fromFolder.getUnreadMessageCount());
		 fromFolder.open(Folder.READ_ONLY);
		 int n=fromFolder.getMessageCount(),p;
		  if(n>20)
		  {
			  p=n-19;
		  messages = fromFolder.getMessages(p,n);
		  }
	  else
	  messages= fromFolder.getMessages();
		 } catch (Exception ex) {
		System.out.println("====333333333==- : "+ex) ;		
        Log.e("readMail", ex.getMessage(), ex);
		 }
		return messages;
		
	}
    public synchronized Message[] unread() throws Exception {
		Message[] messages = null;
		try {
		Folder   fromFolder = store.getFolder("[Gmail]/Unread");
		  System.out.println("======No of Unread Messages : " + fromFolder.getUnreadMessageCount());
		 fromFolder.open(Folder.READ_ONLY);
		 int n=fromFolder.getMessageCount(),p;
		  if(n>20)
		  {
			  p=n-19;
		  messages = fromFolder.getMessages(p,n);
		  }
	  else
	  messages= fromFolder.getMessages();
		 } catch (Exception ex) {
		System.out.println("====333333333==- : "+ex) ;		
        Log.e("readMail", ex.getMessage(), ex);
		 }
		return messages;
		
	}
    
}
