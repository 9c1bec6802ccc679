/*
 * Wraps one SQLite database file behind a lazily created singleton whose constructor builds a
 * SQLiteOpenHelper and registers the free-resource and home-list tables through createTable.
 * Schema methods, delete, deleteAllItem and the home-list helpers each open the database, do their
 * work and close it again. save, update, query and queryAll only use the handle left by the last
 * open(), so their callers must open first and close afterwards. Table names and CREATE statements
 * are recorded in a static map that the helper also reads when it creates or upgrades the file.
 */
package com.elsavel.cm.busihall.sqlite;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.elsavel.cm.busihall.ElsaVelApplication;
import com.elsavel.cm.busihall.ui.bean.home.LoginedDate;
import com.elsavel.cm.busihall.ui.bean.splash.SplashBean;
import com.elsavel.cm.busihall.util.ElsaVelUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * 数据库控制类,该类通过单例模式获取类实例
 * 
 * 
 */
public class DBControllerImpl implements DBController
{
	private static final String BUSIHALL_DB_NAME = "busihall.db";

	private static final int CACHE_DB_VERSION = 1;
	/**
	 * Maps each table name to its CREATE statement for every table created in this process. The
	 * same map object is handed to DatabaseHelper, so its onCreate and onUpgrade see whatever has
	 * been recorded by the time the file is opened.
	 */
	private static final Map<String, String> sqlsandtables = new HashMap<String, String>();

	private static DBControllerImpl dbManager = null;

	/**
	 * 获取管理机对象
	 * 
	 * @param rIapp
	 * @return 唯一实例
	 */
	public static DBController getInstance(ElsaVelApplication rIapp)
	{
		// The instance is created on the first call only; later calls return it and ignore their
		// argument.
		if (dbManager == null)
		{
			dbManager = new DBControllerImpl(rIapp);
		}

		return dbManager;
	}

	/**
	 * Handle set by open(); the methods that do not open the database themselves depend on it.
	 */
	private SQLiteDatabase          db;
	private DatabaseHelper          DBHelper;
	private final ElsaVelApplication context;

	/* (non-Javadoc)
	 * @see com.elsavel.cm.busihall.sqlite.DBController#createTable(java.util.Map)
	 */
	@Override
	public void createTable(Map<String, String> sqltable)
	{
		if (sqltable.size() > 0)
		{
			// The database is opened once before the loop and closed after it; an empty map skips
			// both.
			open();
			Iterator<String> it = sqltable.keySet().iterator();
			while (it.hasNext())
			{
				String tn = it.next();
				// A name already recorded is skipped, so each table's statement runs at most once
				// per process. The statements use CREATE TABLE IF NOT EXISTS, so running them
				// against an existing file leaves it unchanged.
				if (!sqlsandtables.containsKey(tn))
				{
					db.execSQL(sqltable.get(tn));
					sqlsandtables.put(tn,sqltable.get(tn));
				}
			}
			close();
		}

	}

	/* (non-Javadoc)
	 * @see com.elsavel.cm.busihall.sqlite.DBController#dropTable(java.lang.String)
	 */
	@Override
	public void dropTable(String tableName) throws SQLException
	{
		open();
		// The table name is concatenated into the SQL text exactly as given.
		String sql = "drop table if exists " + tableName;
		db.execSQL(sql);
		close();
	}

	/* (non-Javadoc)
	 * @see com.elsavel.cm.busihall.sqlite.DBController#open()
	 */
	@Override
	public DBControllerImpl open() throws SQLException
	{
		// getWritableDatabase creates or upgrades the file through DatabaseHelper when needed,
		// running onCreate or onUpgrade before it returns.
		db = DBHelper.getWritableDatabase();
		return this;
	}

	/* (non-Javadoc)
	 * @see com.elsavel.cm.busihall.sqlite.DBController#close()
	 */
	@Override
	public void close()
	{
		 // Closing the helper closes the database it opened, but db still refers to it, so open()
		 // is needed again before save, update or query.
		 DBHelper.close();
	}

	/* (non-Javadoc)
	 * @see com.elsavel.cm.busihall.sqlite.DBController#save(java.lang.String, android.content.ContentValues)
	 */
	@Override
	public long save(String table, ContentValues initialValues)
	{
		// Returns the new row id, or -1 when the insert fails, as SQLiteDatabase.insert does.
		long i = db.insert(table, null, initialValues);
		return i;
	}

	/* (non-Javadoc)
	 * @see com.elsavel.cm.busihall.sqlite.DBController#update(java.lang.String, java.lang.String, android.content.ContentValues)
	 */
	@Override
	public boolean update(String table, String whereClause,
			ContentValues args)
	{
		// True when at least one row changed; the where clause is used as written, with no bound
		// arguments.
		return db.update(table, args, whereClause, null) > 0;
	}

	/* (non-Javadoc)
	 * @see com.elsavel.cm.busihall.sqlite.DBController#query(java.lang.String, java.lang.String[], java.lang.String)
	 */
	@Override
	public Cursor query(String table, String[] columns,
			String querySql)
	{
		// distinct is true, so duplicate rows in the chosen columns come back once; the caller
		// must close the returned cursor.
		Cursor mCursor = db.query(true, table, columns, querySql, null, null,
				null, null, null);
		return mCursor;
	}

	/**
	 * Same as the three-argument query, but binds selectionArgs to the ? placeholders in querySql,
	 * as the home-list methods do with the phone number.
	 */
	public Cursor query(String table, String[] columns,
			String querySql,String[] selectionArgs)
	{
		Cursor mCursor = db.query(true, table, columns, querySql, selectionArgs, null,
				null, null, null);
		return mCursor;
	}

	/* (non-Javadoc)
	 * @see com.elsavel.cm.busihall.sqlite.DBController#queryAll(java.lang.String, java.lang.String[])
	 */
	@Override
	public Cursor queryAll(String table,String[] columns)
	{
		// A null selection returns every distinct row of the table.
		Cursor mCursor = db.query(true, table, columns, null, null, null,
				null, null, null);
		return mCursor;
	}

	/* (non-Javadoc)
	 * @see com.elsavel.cm.busihall.sqlite.DBController#delete(java.lang.String, java.lang.String)
	 */
	@Override
	public boolean delete(String table, String whereClause)
	{
		boolean del;
			open();
			del = db.delete(table, whereClause, null) > 0;
			close();
		return del;
	}

	/**
	 * 初始化，创建所有需要创建的表格
	 */
	private void initTable()
	{
		// Keys are table names and values are the CREATE statements; createTable relies on that
		// pairing to skip tables already recorded.
		Map<String, String> sqls = new HashMap<String, String>();
		sqls.put(FreeResSQL.TABLE_NAME, FreeResSQL.SQL);
		sqls.put(HomeSQL.TABLE_NAME, HomeSQL.SQL);
		createTable(sqls);
	}

	/**
	 * 单例私有造函数（只能单例模式获取类实例）
	 * 
	 * @param rIapp
	 */
	private DBControllerImpl(ElsaVelApplication rIapp)
	{
		this.context = rIapp;
		// The helper gets the shared static map itself, not a copy.
		DBHelper = new DatabaseHelper(context, BUSIHALL_DB_NAME, null, CACHE_DB_VERSION, sqlsandtables);
		// Runs during construction, so the first getInstance call opens the file and creates both
		// tables.
		initTable();
	}

	/**
	 * 数据库帮助类
	 * 
	 * 
	 */
	private class DatabaseHelper extends SQLiteOpenHelper
	{
		private Map<String, String> sqls;

		DatabaseHelper(Context context, String name, SQLiteDatabase.CursorFactory factory,
				int version, Map<String, String> sqls)
		{
			super(context, name, null, version);
			this.sqls = sqls;
		}

		@Override
		public void onCreate(SQLiteDatabase db)
		{

			// Executes every recorded CREATE statement when the file is new.
			if (sqls != null && sqls.size() > 0)
			{
				Set<String> keys = sqls.keySet();
				for (String key : keys)
				{
					db.execSQL(sqls.get(key));
				}
			}
		}

		@Override
		public void onUpgrade(SQLiteDatabase db, int oldVersion,
				int newVersion)
		{
			// 先删除表格，再创建新表格
			if (sqls != null && sqls.size() > 0)
			{
				Set<String> keys = sqls.keySet();
				for (String key : keys)
				{
					// Drops each recorded table before onCreate recreates them, so cached rows are
					// discarded when CACHE_DB_VERSION changes.
					db.execSQL("DROP TABLE IF EXISTS  " + key);
				}
				
			}
			// 创建表格
			onCreate(db);
		}
	}

	/* (non-Javadoc)
	 * @see com.elsavel.cm.busihall.sqlite.DBController#deleteAllItem(java.lang.String)
	 */
	@Override
	public void deleteAllItem(String table) {
		// Removes every row but keeps the table; the name is concatenated into the SQL.
		String sqlDeleteAll = "delete from " + table;
				open();
				db.execSQL(sqlDeleteAll);
				close();
	}

	@Override
	public boolean isFirstLoginForCurrentNo(String UserPhone) {
		boolean isfirst = true;
		open();
		String te = HomeSQL.USERPHONE;
		String[] query_colums = { te  };
		// A null phone becomes the text "null" through String.valueOf and is matched as such.
		Cursor cursor = query(HomeSQL.TABLE_NAME,
				query_colums, HomeSQL.USERPHONE + "=?", new String[] { String.valueOf(UserPhone) });
		// 查询完毕后关闭游标和数据库
		if (cursor.getCount() != 0) {
			// Any matching row, such as one saved earlier by savaCustomDate for this phone, means
			// the number is not new.
			isfirst = false;
		}
		cursor.close();
		close();
		return isfirst;
	}

	@Override
	public List<SplashBean.HomeListItemContent> getHomeCustomList(String UserPhone) {
		open();
		String complete_WHERE = HomeSQL.USERPHONE + "=?";
		// This column order fixes the cursor indexes read below: 0 id, 1 link, 2 order, 3 title, 4
		// url, 5 webUrl.
		String[] query_colums = { HomeSQL.ID, HomeSQL.LINK, HomeSQL.ORDER, HomeSQL.TITLE, HomeSQL.IMAGE_HTTP_URL, HomeSQL.WEBURL };
		Cursor mCursor = query(HomeSQL.TABLE_NAME,
				query_colums, complete_WHERE, new String[] { String.valueOf(UserPhone) });
		List<SplashBean.HomeListItemContent> list = new ArrayList<SplashBean.HomeListItemContent>();
		// An outer SplashBean instance is needed only because HomeListItemContent is an inner
		// class.
		SplashBean splash = new SplashBean();
		// On an empty result moveToFirst leaves the cursor after the last row, so the loop does
		// not run and an empty list is returned.
		mCursor.moveToFirst();
		while (!mCursor.isAfterLast())
		{
		    SplashBean.HomeListItemContent customList = splash.new HomeListItemContent();
			customList.id = mCursor.getInt(0);
			customList.link= mCursor.getString(1);
			customList.order = mCursor.getInt(2);
			customList.title = mCursor.getString(3);
			customList.iconUrl = mCursor.getString(4);
			customList.webUrl = mCursor.getString(5);
			list.add(customList);
			mCursor.moveToNext();
		}
		mCursor.close();
		close();
		// The list is passed to ElsaVelUtil.sortData after the database is closed.
		ElsaVelUtil.sortData(list);
		return list;
	}

	@Override
	public List<LoginedDate.FreeRes> getFreeResList(String userPhone) {
		return null;
	}

	@Override
	public long savaCustomDate(String phoneNo,SplashBean.HomeListItemContent customList) {
		open();
		// primaryId stays at -10, so getContentValues omits _id and SQLite assigns it. path is
		// never set, so it is stored as null.
		HomeSQL customSQL = new HomeSQL();
		customSQL.id = customList.id;
		customSQL.url = customList.iconUrl;
		customSQL.link = customList.link;
		customSQL.order = customList.order;
		customSQL.title = customList.title;
		customSQL.webUrl = customList.webUrl;
		customSQL.userPhone = phoneNo;
		// Returns the new row id, or -1 on failure; the item's iconUrl goes into the url column.
		long itemNum = save(HomeSQL.TABLE_NAME, customSQL.getContentValues());
		close();
		return itemNum;
	}
}
