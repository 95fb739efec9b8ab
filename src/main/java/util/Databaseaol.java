package util;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

public class Databaseaol extends SQLiteOpenHelper {
	static final String DATABASE_NAME="Aol";
	static final String DATA_TABLE_NAME1="aol";
	static final int DATABASE_VERSION=1;
	static final String DATABASE_CREATE1="create table "+DATA_TABLE_NAME1+
	"(email text primary key,password text);";
	public SQLiteDatabase db;
	Cursor c;

	public Databaseaol(Context ctx)
	{
		super(ctx,DATABASE_NAME, null, DATABASE_VERSION);
	}

		// Called when no database exists in disk and the helper class needs
		// to create a new one.
		@Override
		public void onCreate(SQLiteDatabase db)
		{
		db.execSQL(DATABASE_CREATE1);
		}

		// Called when there is a database version mismatch meaning that
		// the version of the database on disk needs to be upgraded to
		// the current version.
		@Override
		public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion)
		{
		db.execSQL("DROP TABLE IF EXISTS "+DATA_TABLE_NAME1);

		}
		public Cursor getgmaillist(){
			c = db.rawQuery("select * from "+DATA_TABLE_NAME1+" ", null);
			return c;
		}
		public Databaseaol open() throws Exception
		{
		try{db = this.getWritableDatabase();}
		catch (Exception e) {
			e.printStackTrace();
			throw e;
		}
		return this;
		}

		public void close()
		{
			try{	db.close();
		}
			   catch (Exception e) {
				e.printStackTrace();
			}
		}
		public void gmailinsert(String email,String pass)
		{
		ContentValues cv = new ContentValues();

		cv.put("email", email.toString());
		cv.put("password", pass.toString());
		db.insert(DATA_TABLE_NAME1,null,cv);
		}
		public void gmaildelete(String email) {
			db.delete(DATA_TABLE_NAME1, "email = ?", new String[]{String.valueOf(email)});
			Log.e("Delete===>","==>"+db.delete(DATA_TABLE_NAME1, "email = ?", new String[]{String.valueOf(email)}));
		}
	}
