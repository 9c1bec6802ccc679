package com.cmcc.aoe.service.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.cmcc.aoe.debugger.AOEDebugger;

import java.io.File;

public class AOEDatabaseHelper extends SQLiteOpenHelper{
	
	private static boolean mainTmpDirSet = false;
	Context context;
	
	public AOEDatabaseHelper(Context context){
		super(context, "AoeAppInfo.db", null, 1);
		this.context = context;
	}
	
	@Override
	public SQLiteDatabase getReadableDatabase(){
		if (!mainTmpDirSet){
			String tmpDirPath = context.getCacheDir().getAbsolutePath();
			File tmpDir = new File(tmpDirPath + "/data");
			// mkdir makes only the last folder level, and it returns false without error if the
			// folder already exists.
			tmpDir.mkdir();
			AOEDebugger.v("AOEDATABASEMANAGER",
					"getReadableDatabase数据库缓存目录：" + context.getCacheDir().getAbsolutePath() + "/data");
			super.getReadableDatabase().execSQL("PRAGMA temp_store_directory = '" +
					context.getCacheDir().getAbsolutePath() + "/data" + "'");
			setMainTmpDirSet(true);
			return super.getReadableDatabase();
		}
		else
			return super.getReadableDatabase();
	}	
	
	@Override
	public SQLiteDatabase getWritableDatabase(){
		if (!mainTmpDirSet){
			String tmpDirPath = context.getCacheDir().getAbsolutePath();
			File tmpDir = new File(tmpDirPath + "/data");
			tmpDir.mkdir();
			AOEDebugger.v("AOEDATABASEMANAGER",
					"getWritableDatabase数据库缓存目录：" + context.getCacheDir().getAbsolutePath() + "/data");
			super.getWritableDatabase().execSQL("PRAGMA temp_store_directory = '" +
					context.getCacheDir().getAbsolutePath() + "/data" + "'");
			setMainTmpDirSet(true);
			return super.getWritableDatabase();
		}
		else
			return super.getWritableDatabase();
	}
	
	public static void setMainTmpDirSet(boolean mainTmpDirSet)	{
		AOEDatabaseHelper.mainTmpDirSet = mainTmpDirSet;
	}
	
	@Override
	public void onCreate(SQLiteDatabase db) {
		AOEDebugger.v("AOEDATABASEMANAGER", " AOEDatabaseHelper create ");
		
		// AppInfoTable
		String sql = "CREATE TABLE AppInfoTable (" + "_ID INTEGER primary key autoincrement," + "appid TEXT,"
                + "packagename TEXT," + "provider TEXT," + "version INTEGER," + "token TEXT," + "flag INTEGER, " +
                "pushstate INTEGER, " +
                "pushstateflag INTEGER " + ");";
		db.execSQL(sql);

		// AOIInfoTable
		sql = "CREATE TABLE AOIInfoTable (" + "_ID INTEGER primary key autoincrement," + "AOIAddress TEXT,"
				+ "AOIPort INTEGER,"
				+ "SSLPort INTEGER," + "DeviceToken TEXT," + "IMSI TEXT," + "AOPVersion TEXT" + ");";
		db.execSQL(sql);
		AOEDebugger.v("AOEDATABASEMANAGER", " AOEDatabaseHelperr.onCreate end ");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldversion, int newversion) {
		// Drops both tables and rebuilds them through onCreate, so every stored row is lost on a
		// version change.
		String sql = "DROP TABLE IF EXISTS ";
		sql = sql + "AppInfoTable";
		db.execSQL(sql);
		sql = "DROP TABLE IF EXISTS ";
		sql = sql + "AOIInfoTable";
		db.execSQL(sql);
		onCreate(db);
	}

}
