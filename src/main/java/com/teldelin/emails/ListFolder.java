/*
 * Lets the user browse directories under /storage/ and pick files, keeping pending picks in
 * FileArrayAdapter's static lists. fill builds each screen: subdirectories with item counts, then
 * files with byte sizes, with a ".." entry on top except at the root. Tapping a directory entry
 * refills the list; Done moves pending names and paths into FileArrayAdapter.arr2 and arr, back
 * drops them, and both finish with result 58. filecount() updates the selection summary from ckst
 * and FileArrayAdapter.tsize.
 */
package com.teldelin.emails;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import java.io.File;
import java.sql.Date;
import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ListFolder extends Activity{
	   
	
	
	List<Albumb> dir1 = new ArrayList<Albumb>();
	ListView listfolder;
	private File currentDir;
	private FileArrayAdapter adapter;
	Button done,back;
	static   long tf = 0;
	 /**
	  * Static so the static filecount() can reach the view of the latest screen.
	  */
	 static TextView filecount; 
	 static  int pos  =0;
	 /**
	  * Its size is the file count shown by filecount(); cleared on open, on back and on Done.
	  */
	 static ArrayList<String> ckst=new ArrayList<String>();
	 
    @Override
    public void onCreate(Bundle savedInstanceState) {
         requestWindowFeature(Window.FEATURE_NO_TITLE);
    	super.onCreate(savedInstanceState);
        setContentView(R.layout.listfolder);
     
          
        filecount = (TextView)findViewById(R.id.fileselect);
   	    filecount.setVisibility(View.GONE);
   	    ckst.clear();
    	
     	// Resets the running size totals so a new browsing session starts from 0.
     	FileArrayAdapter.tsize=0;
     	FileArrayAdapter.rsize=0;
     	
    	
              
         currentDir = new File("/storage/");
         
         // fill assigns listfolder, so it has to run before the item click listener is attached
         // below.
         fill(currentDir);
         done = (Button)findViewById(R.id.donefolddr);
    	 back = (Button)findViewById(R.id.arrowfolddr);
    	 back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				FileArrayAdapter.tsize=0;
             	FileArrayAdapter.rsize=0;
             	// the result has to be set before finish() to reach the caller
             	setResult(58);
             	 ListFolder.this.finish();	
             	 // finish() does not end this method, so the clears that follow still run and
             	 // discard the pending picks.
             	 ckst.clear();
             	 FileArrayAdapter.arrpath.clear();
             	 FileArrayAdapter.arr2name.clear();
			}
		});
    	 
    	 done.setOnClickListener(new View.OnClickListener() {
 			@Override
 			public void onClick(View v) {

 				// Appends rather than replaces, so picks committed by earlier sessions stay in
 				// arr2 and arr.
 				for(int i=0;i<FileArrayAdapter.arr2name.size();i++){
 					String name = FileArrayAdapter.arr2name.get(i);
 					FileArrayAdapter.arr2.add(name);
 				}
 				for(int j=0;j<FileArrayAdapter.arrpath.size();j++)
 				{
 					String path = FileArrayAdapter.arrpath.get(j);
 					 FileArrayAdapter.arr.add(path);
 				}

 				FileArrayAdapter.arrpath.clear();
 				FileArrayAdapter.arr2name.clear();
 				setResult(58);
 				ListFolder.this.finish();
 				ckst.clear();
   			}
    	 });
    	 
         listfolder.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int position,
					long arg3) {
                // adapter is the one from the latest fill, so positions map to the entries shown
                // now.
                Albumb o = adapter.getItem(position);      
                 pos = position;
                 System.out.println("-------------------------"+pos);
				 // Only directory and parent entries navigate; a tap on a file entry changes
				 // nothing here.
				 if(o.getImage().equalsIgnoreCase("directory_icon")||o.getImage().equalsIgnoreCase("directory_up")){
	                    
	                    currentDir = new File(o.getPath());
	                    fill(currentDir);
	                    
	                }
				 
			
			
			}

			});
    
    }
    
  
    public static void filecount()
	 {
	    
		// Example: 2 entries in ckst and tsize 150 show "2  File   150  KB"; 0 entries hide the
		// view.
		if(ckst.size()==0)
		 {  
			filecount.setVisibility(View.GONE); 
		 }
		 else
	    { 
		 filecount.setText(""+ckst.size()+"  "+"File"+"   "+FileArrayAdapter.tsize+"  "+"KB"); 
		 filecount.setVisibility(View.VISIBLE);
	    }
		 
	 }
    
   
    private void fill(File f)
    {
    	// listFiles returns null for an unreadable directory; the for-each then throws and the
    	// catch below takes it.
    	File[]dirs = f.listFiles();
		 setTitle("Current Dir: "+f.getName());
		 List<Albumb> dir = new ArrayList<Albumb>();
		 List<Albumb> fls = new ArrayList<Albumb>();
    			 try{
					 for(File ff: dirs)
					 { 
						
					     Date lastModDate = new Date(ff.lastModified());
					     String date_modify = DateFormat.getDateTimeInstance().format(lastModDate);
					   
						 if(ff.isDirectory()){
							 
							 
							
							 File[] fbuf = ff.listFiles();
							 int buf = 0;
							 if(fbuf != null){ 
								 buf = fbuf.length;
							 }
							 else buf = 0; 
							 String num_item = String.valueOf(buf);
							 // 0 gives "0 item"; any other count, e.g. 3, gives "3 items".
							 if(buf == 0) num_item = num_item + " item";
							 else num_item = num_item + " items";
							
						
							 
								 dir.add(new Albumb(ff.getName(),num_item,date_modify,ff.getAbsolutePath(),"directory_icon",false));
							  
							 }
						 
				else
						 		{
							 if(f.getName()!=null)
							 {
						
							 fls.add(new Albumb(ff.getName(),ff.length() + " Byte", date_modify, ff.getAbsolutePath(),"file_icon",false));
							 }
							 
						 }
						
					 }
			  
						 
			
			} 
    		  catch(Exception e)
    		  {
    			// an unreadable directory leaves the list as far as it got
    		  } 
			 // Each group is sorted in Albumb's natural order, and files are appended after
			 // directories, so directories always come first.
			 Collections.sort(dir);
			 Collections.sort(fls);
			 
			 dir.addAll(fls);
		 	// The check is by name, so any directory named storage, in any case, gets no ".."
		 	// entry. The parent entry is inserted after sorting so it stays at index 0, with the
		 	// path from getParent().
		 	if(!f.getName().equalsIgnoreCase("storage"))
				 dir.add(0,new Albumb("..","Parent Directory","",f.getParent(),"directory_up",false));
			 // A new adapter is built for each directory and replaces the old one in the list.
			 adapter = new FileArrayAdapter(ListFolder.this,R.layout.file_view,dir);
			 listfolder = (ListView)findViewById(R.id.listfolder);
			 listfolder.setAdapter(adapter);
			
    }

    
    private void fill1(File f)
    {
    	File[]dirs = f.listFiles();
		 this.setTitle("Current Dir: "+f.getName());
		 
		 for(File ff: dirs)
		   { 
		      Date lastModDate = new Date(ff.lastModified());
		      DateFormat formater = DateFormat.getDateTimeInstance();
			  
			  String date_modify = formater.format(lastModDate);
		   
			 if(ff.isDirectory()){
				 
				 
				
				 File[] fbuf = ff.listFiles();
				 int buf = 0;
				 if(fbuf != null){ 
					 buf = fbuf.length;
				 }
				 else buf = 0; 
				 String num_item = String.valueOf(buf);
				 if(buf == 0) num_item = num_item + " item";
				 else num_item = num_item + " items";
				
		    		 
						dir1.add(new Albumb(ff.getName(),num_item,date_modify,ff.getAbsolutePath(),"directory_icon",false));
					 }
					
			 }
		
		 adapter = new FileArrayAdapter(ListFolder.this,R.layout.file_view,dir1);
		 listfolder = (ListView)findViewById(R.id.listfolder);
		 listfolder.setAdapter(adapter);
    }
    

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
	    // Back opens a hint dialog instead of leaving; returning true keeps the activity open, and
	    // other keys fall through to the default handling.
	    if (keyCode == KeyEvent.KEYCODE_BACK) {
	    	AlertDialog.Builder alertDialog = new AlertDialog.Builder(ListFolder.this);
	   	 
	   	       alertDialog.setMessage("If you want to go back then click on 'Parent Directory' or if selection is complete then click on Done Button");
	   	     
	   	    alertDialog.setPositiveButton("OK", new DialogInterface.OnClickListener() {
	   	     @Override
	   	     public void onClick(DialogInterface dialog,int id)
	   	     {
	   	    	dialog.cancel();
	   	     }
	   	 });
	   	
	   	    // Showing Alert Message
	   	 alertDialog.show();
	    	
	    	// consume the key so the activity stays open behind the dialog
	         return true;
	    }
	    return super.onKeyDown(keyCode, event);
	}
    
}
