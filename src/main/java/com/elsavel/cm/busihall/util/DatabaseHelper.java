/*
 * Opens the app's SQLite database "busihall_v3.db" at schema version 5 and keeps one handle that
 * every query and exec method here shares. onCreate creates all tables with IF NOT EXISTS, and
 * onUpgrade simply reruns it. The exec methods report failure as false instead of throwing. The
 * query methods turn a cursor into either generic column maps or FloorItemBean objects, and they
 * close each cursor before returning.
 */
package com.elsavel.cm.busihall.util;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.elsavel.cm.busihall.model.AccountInfo;
import com.elsavel.cm.busihall.ui.v4.bean.FloorItemBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DatabaseHelper extends SQLiteOpenHelper {

	/**
	 * Opened once by the constructor through openDatabase and used by every method below, so after
	 * closeDatabase the helper is unusable until openDatabase is called again.
	 */
	private SQLiteDatabase database;

	public DatabaseHelper(Context context) {
		super(context, "busihall_v3.db", null, 5);
		openDatabase();
	}

	public void openDatabase() {
		// Android's getReadableDatabase returns a writable database unless the disk is full or
		// read-only, so the execSQL writes below go through this same handle.
		database = this.getReadableDatabase();
	}

	@Override
	public void onCreate(SQLiteDatabase db) {

		// 账户表
		db.execSQL("CREATE TABLE IF NOT EXISTS tb_account (_id INTEGER PRIMARY KEY AUTOINCREMENT,phoneNumber, password, nickName DEFAULT '暂无')");

		// 营业厅动态(本地推荐新闻信息)
		db.execSQL("CREATE TABLE IF NOT EXISTS tb_news (_id INTEGER PRIMARY KEY AUTOINCREMENT,title, details, date, logo DEFAULT '')");

		// 推荐信息
		db.execSQL("CREATE TABLE IF NOT EXISTS tb_offer (_id INTEGER PRIMARY KEY AUTOINCREMENT,actionType, code, display, icon, id, iosLink, subTitle, title)");

		// 搜索历史
		db.execSQL("CREATE TABLE IF NOT EXISTS tb_search_history (_id INTEGER PRIMARY KEY AUTOINCREMENT,title, code, ioslink, webUrl, isFunction, modleType, content)");
		// Columns declared without a type, here and in the other tables, rely on SQLite's dynamic
		// typing and store values as given.
		db.execSQL("CREATE TABLE IF NOT EXISTS tb_gesture_pwd (_id INTEGER PRIMARY KEY AUTOINCREMENT,phoneNumber,Password)");
		//搜索记录
		db.execSQL("CREATE TABLE IF NOT EXISTS tb_search (_id INTEGER PRIMARY KEY AUTOINCREMENT,searchHistory)");
		//搜索历史记录表
		db.execSQL("CREATE TABLE IF NOT EXISTS tb_search_history_new (_id INTEGER PRIMARY KEY AUTOINCREMENT,title, controller, category, webUrl, activityMark, id, needLogin)");
		db.execSQL("CREATE TABLE IF NOT EXISTS tb_count (_id INTEGER PRIMARY KEY AUTOINCREMENT,phoneNumber, deviceId)");
		
		// Column names come from AccountInfo constants, so that model and this schema must change
		// together.
		db.execSQL("CREATE TABLE IF NOT EXISTS " + AccountInfo.TABLE_NAME 
				+ "( "+AccountInfo.COLUMN_ID+" INTEGER PRIMARY KEY AUTOINCREMENT,"
						+ AccountInfo.COLUMN_PHONE+" TEXT,"
						+ AccountInfo.COLUMN_PASSWORD+" TEXT,"
						+ AccountInfo.COLUMN_AUTO_LOGIN+" BOOLEAN,"
						+ AccountInfo.COLUMN_GESTURE+" BOOLEAN,"
						+ AccountInfo.COLUMN_FINGER_PRINT+" BOOLEAN,"
						+ AccountInfo.COLUMN_LAST_LOGIN+" BOOLEAN,"
						+ AccountInfo.COLUMN_ALIAS+" TEXT,"
						+ AccountInfo.COLUMN_LAST_LOGIN_TIME+" NUMBER)");
		db.execSQL("CREATE TABLE IF NOT EXISTS tb_login_state (_id INTEGER PRIMARY KEY AUTOINCREMENT,phoneNumber)");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// An upgrade only adds tables that are missing, because every CREATE uses IF NOT EXISTS.
		// Existing tables keep their old columns and rows, so a new column on an existing table is
		// never added here.
		if (newVersion > oldVersion) {
			onCreate(db);
		}
	}

	/**
	 * Any exception, such as bad SQL or a constraint failure, is printed and turns into false.
	 * Callers must check the result because nothing is rethrown.
	 */
	public boolean executeSql(String sql, Object[] values) {
		boolean result = true;
		try {
			database.execSQL(sql, values);
		} catch (Exception e) {
			result = false;
			e.printStackTrace();
		}
		return result;
	}

	/**
	 * True when the query yields at least one row. The cursor is closed before the method returns,
	 * so only the count is available.
	 */
	public boolean hasRows(String sql, String[] args) {
		Cursor cursor = database.rawQuery(sql, args);
		boolean result = cursor != null && cursor.getCount() > 0;
		if (cursor != null) {
			cursor.close();
		}
		return result;
	}

	/**
	 * Behaves exactly like executeSql: it prints the stack trace and returns false on any
	 * exception.
	 */
	public boolean executeSqlLogged(String sql, Object[] value) {
		boolean result = true;
		try {
			database.execSQL(sql, value);
		} catch (Exception e) {
			result = false;
			e.printStackTrace();
		}
		return result;
	}

	/**
	 * Each row becomes a map from column name to getString value, so numbers come back as text and
	 * SQL NULL as null. If the query returns a column name twice, the later column overwrites the
	 * earlier one in the map. An empty result gives an empty list because moveToFirst returns
	 * false.
	 */
	public List<Map<String, Object>> queryMaps(String sql, String[] values) {
		List<Map<String, Object>> result = new ArrayList<Map<String, Object>>();
		Cursor cursor = database.rawQuery(sql, values);
		String[] cols = cursor.getColumnNames();
		boolean hasNext = cursor.moveToFirst();
		while (hasNext) {
			Map<String, Object> map = new HashMap<String, Object>();
			for (int i = 0; i < cols.length; i++) {
				String value = cursor.getString(i);
				map.put(cols[i], value);
			}
			result.add(map);
			hasNext = cursor.moveToNext();
		}
		if (cursor != null) {
			cursor.close();
		}
		return result;
	}

	/**
	 * 将查询结果转为 FloorItemBean 列表
	 * 
	 * @param sql
	 * @param values
	 * @return
	 */
	public List<FloorItemBean> queryFloorItems(String sql, String[] values) {
		// Columns are read by position 1 to 7 and position 0 is skipped. The query must therefore
		// return _id first and then title, controller, category, webUrl, activityMark, id and
		// needLogin, the same order as tb_search_history_new.
		List<FloorItemBean> list = new ArrayList<FloorItemBean>();
		Cursor cursor = database.rawQuery(sql, values);
		if (cursor != null && cursor.getCount() > 0) {
			// A fresh cursor sits before the first row, so the first moveToNext lands on row one.
			while (cursor.moveToNext()) {
				FloorItemBean item = new FloorItemBean();
				item.setTitle(cursor.getString(1));
				item.setController(cursor.getString(2));
				item.setCategory(cursor.getString(3));
				item.setWebUrl(cursor.getString(4));
				item.setActivityMark(cursor.getString(5));
				item.setId(cursor.getInt(6));
				item.setNeedLogin(cursor.getString(7));
				list.add(item);
			}
		}
		if (cursor != null) {
			cursor.close();
		}
		return list;
	}

	/**
	 * Same as executeSql except that the exception is swallowed without any logging.
	 */
	public boolean executeSqlSilently(String sql, Object[] value) {
		boolean result;
		try {
			database.execSQL(sql, value);
			result = true;
		} catch (Exception e) {
			result = false;
		}
		return result;
	}

	public void closeDatabase() {
		if (database != null) {
			database.close();
		}
	}
}
