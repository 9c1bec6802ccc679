package cn.cytenix.phoneinfolib.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Database of the upload queue T_updatedata (see UploadDataStore).
 */
public class UploadDataDbHelper extends SQLiteOpenHelper {
	private static final String DB_NAME = "phoneinfo_upload.db";

	public UploadDataDbHelper(Context context) {
		super(context, DB_NAME, null, 1);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL("create table T_updatedata(id integer primary key autoincrement, funcname text, token text, url text,"
				+ " content text, uploadtype integer, weight integer, createtime text, files text)");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		db.execSQL("drop table if exists T_updatedata");
		onCreate(db);
	}
}
