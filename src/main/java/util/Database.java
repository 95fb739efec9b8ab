package util;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class Database extends SQLiteOpenHelper{
	static final String DATABASE_NAME="Emails";
	static final String DATA_TABLE_NAME="list";
	static final int DATABASE_VERSION=1;
	static final String DATABASE_CREATE="create table "+DATA_TABLE_NAME+
	"(email text primary key);";
	public SQLiteDatabase db;
	Cursor c;

	public Database(Context ctx)
	{
		super(ctx,DATABASE_NAME, null, DATABASE_VERSION);
	}

		// Called when no database exists in disk and the helper class needs
		// to create a new one.
		@Override
		public void onCreate(SQLiteDatabase db)
		{
		db.execSQL(DATABASE_CREATE);
		}

		// Called when there is a database version mismatch meaning that
		// the version of the database on disk needs to be upgraded to
		// the current version.
		@Override
		public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion)
		{
		db.execSQL("DROP TABLE IF EXISTS "+DATA_TABLE_NAME);

		}
		public Cursor getemail_list(){
			c = db.rawQuery("select * from "+DATA_TABLE_NAME+" ", null);
			return c;
		}
		public Database open() throws Exception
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
		public void insert(String email)
		{
		ContentValues cv = new ContentValues();

		cv.put("email", email.toString());
		db.insert(DATA_TABLE_NAME,null,cv);
		}
}
