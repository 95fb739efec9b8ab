/*
 * Stores login details and a saved pair of counters in one private SharedPreferences file, using
 * two editors taken from it. createLoginSession and getUserDetails write and read the name and
 * email. Savetotalcount and getcount write and read the two customer keys, which the mail reader
 * uses as its paging position. Both write paths also set the logged-in flag that isLoggedIn reads,
 * which defaults to false when absent.
 */
package Session;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.HashMap;

public class SessionManager {
     SharedPreferences pref;
     /**
      * editor and editor1 are separate Editor objects on the same file; each commit writes
      * synchronously before it returns.
      */
     SharedPreferences.Editor editor,editor1;
     Context _context;
     int PRIVATE_MODE = 0;
     private static final String PREF_NAME = "AndroidHivePref";
     private static final String IS_LOGIN = "IsLoggedIn";
     public static final String KEY_EMAIL = "email";
	 public static final String KEY_NAME = "name";
	 public static final String tcount = "customer_id";
	 public static final String tcountp = "customer_name";
	 public SessionManager(Context context){
        this._context = context;
        pref = _context.getSharedPreferences(PREF_NAME, PRIVATE_MODE);
        editor = pref.edit();
        editor1 = pref.edit();
    }
    
    public void createLoginSession(String uname, String email){
        editor1.putBoolean(IS_LOGIN, true);
        editor1.putString(KEY_NAME, uname);
        editor1.putString(KEY_EMAIL, email);
        editor1.commit();
    }
    public void Savetotalcount(String tc,String tc1){
        editor.putBoolean(IS_LOGIN, true);
	    editor.putString(tcount, tc);
        editor.putString(tcountp, tc1);
        editor.commit();
    }
    public HashMap<String, String> getUserDetails(){
        HashMap<String, String> user = new HashMap<String, String>();
        // user name
        user.put(KEY_NAME, pref.getString(KEY_NAME, null));
        // user email id
        user.put(KEY_EMAIL, pref.getString(KEY_EMAIL, null));
        // return user
        return user;
    }
	/**
     * Get stored session data
     * */
    public HashMap<String, String> getcount(){
        HashMap<String, String> count = new HashMap<String, String>();
        count.put(tcount, pref.getString(tcount, null));
        count.put(tcountp, pref.getString(tcountp, null));
        return count;
    }
     
   public void logoutUser(){
        // clear() empties the whole file on commit, so the login flag, the user details and both
        // counters are all erased; Clearcount does exactly the same.
        editor.clear();
        editor.commit();
    }
	public void Clearcount(){
		editor.clear();
        editor.commit();
	}
    public boolean isLoggedIn(){
        return pref.getBoolean(IS_LOGIN, false);
    }
}
