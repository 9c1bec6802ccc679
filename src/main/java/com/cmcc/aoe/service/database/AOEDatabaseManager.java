/*
 * Stores per-application records in the SQLite table AppInfoTable and offers insert, delete,
 * update and lookup operations on its rows, which are mostly keyed by appid. Except
 * queryAllToken(SQLiteDatabase), each public method is synchronized on the manager, gets its own
 * database handle from the helper made in the constructor, and closes it in a finally block, so no
 * handle stays open between calls. Catch blocks log any SQLException and return a default value
 * instead: 0, -1, null, an empty string, an empty list or Bundle, or false. Batch writers run all
 * their statements in one transaction, so if one statement throws, the whole batch is rolled back.
 * The pushstate column holds an app's push switch, and pushstateflag marks whether that state is
 * still pending; queryAppPushStateList reports only rows whose pushstateflag is 0.
 */
package com.cmcc.aoe.service.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;

import com.cmcc.aoe.data.AOEAppInfo;
import com.cmcc.aoe.data.AOEPushState;
import com.cmcc.aoe.debugger.AOEDebugger;
import com.cmcc.aoe.utils.AOESettingsUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class AOEDatabaseManager {
	private AOEDatabaseHelper mDBOpenHelper = null;
	/**
	 * Kept for reading the upload UA setting in updateAppInfos; every other method uses only the
	 * helper.
	 */
	private Context mContext = null;

	/**
	 * Creates only the helper; no database is opened until a method asks for one.
	 */
	public AOEDatabaseManager(Context context) {
		AOEDebugger.v("AOEDATABASEMANAGER", "AOEDatabaseManager contruct");

		mContext = context;

		mDBOpenHelper = new AOEDatabaseHelper(mContext);

	}

	/**
	 * Inserts a new row with pushstate 1 and pushstateflag 0, so the app appears in
	 * queryAppPushStateList until another write sets its flag. Returns the row id from
	 * SQLiteDatabase.insert, which is -1 if the insert fails, and 0 if getting the database
	 * throws.
	 */
	public synchronized long insertIntoAppinfoTable(String appId,
			String packageName, String provider, String version, String token,
			int flag) {
		SQLiteDatabase db = null;
		AOEDebugger.v("AOEDATABASEMANAGER", "Insert into AppInfo_Table");
		long rowID = 0;
		try {
			db = mDBOpenHelper.getWritableDatabase();
			ContentValues value = new ContentValues();
			value.put("appid", appId);
			value.put("packagename", packageName);
			value.put("provider", provider);
			value.put("version", version);
			value.put("token", token);
			value.put("flag", flag);
			value.put("pushstate", 1);
			value.put("pushstateflag", 0);
			rowID = db.insert("AppInfoTable", null, value);
		} catch (SQLException e) {
			AOEDebugger.e("AOEDATABASEMANAGER", e.toString());
			e.printStackTrace();
		} finally {
			if (db != null) {
				db.close();
			}
		}

		return rowID;
	}

	/**
	 * Removes the row whose primary key _ID equals id; an id that has no row changes nothing.
	 */
	public synchronized void delete(int id) {

		AOEDebugger.v("AOEDATABASEMANAGER", "Delete from appinfo_table");
		SQLiteDatabase db = null;
		try {
			db = mDBOpenHelper.getWritableDatabase();
			db.delete("AppInfoTable",
					"_ID = ?",
					new String[] { Integer.toString(id) });
		} catch (SQLException e) {
			AOEDebugger.e("AOEDATABASEMANAGER", e.toString());
			e.printStackTrace();
		} finally {
			if (db != null) {
				db.close();

			}
		}

	}

	/**
	 * Removes every row with this appid, while delete(int) removes a single _ID.
	 */
	public synchronized void delete(String appId) {

		AOEDebugger.v("AOEDATABASEMANAGER",
				"Delete from appinfo_table, appid = " + appId);
		SQLiteDatabase db = null;
		try {
			db = mDBOpenHelper.getWritableDatabase();
			db.delete("AppInfoTable",
					"appid = ?", new String[] { appId });
		} catch (SQLException e) {
			AOEDebugger.e("AOEDATABASEMANAGER", e.toString());
			e.printStackTrace();
		} finally {
			if (db != null) {
				db.close();

			}
		}

	}

	/**
	 * Empties AppInfoTable; the table itself stays.
	 */
	public synchronized void deleteAllInfo() {

		SQLiteDatabase db = null;
		AOEDebugger.v("AOEDATABASEMANAGER", "Delete all from appinfo_table");
		try {
			db = mDBOpenHelper.getWritableDatabase();

			db.delete("AppInfoTable", null, null);

		} catch (SQLException e) {
			AOEDebugger.e("AOEDATABASEMANAGER", e.toString());
			e.printStackTrace();
		} finally {
			if (db != null) {
				db.close();
			}
		}

	}

	/**
	 * Sets token and flag on the row with primary key _id. flag and _id are joined into the SQL
	 * text as integers, while token is bound; String.valueOf stores a null token as the text
	 * "null".
	 */
	public synchronized void updateAppInfo(int _id, String token, int flag) {
		AOEDebugger.v("AOEDATABASEMANAGER", "Update appinfo_table ");
		SQLiteDatabase db = null;
		try {
			db = mDBOpenHelper.getWritableDatabase();

			String sql = "update AppInfoTable"
					+ " set token=?, "
					+ "flag=" + Integer.toString(flag)
					+ " where _ID= "
					+ Integer.toString(_id);
			AOEDebugger.d("AOEDATABASEMANAGER", "string : " + sql);
			db.execSQL(sql, new Object[] { String.valueOf(token) });
		} catch (SQLException e) {
			AOEDebugger.e("AOEDATABASEMANAGER", e.toString());
			e.printStackTrace();
		} finally {
			if (db != null) {
				db.close();
			}
		}
	}

	/**
	 * Stores the token on every row with this appid and sets flag to 1, which makes isNeedUpdate
	 * return false for it.
	 */
	public synchronized void updateAppInfo(String appId, String token) {
		AOEDebugger.v("AOEDATABASEMANAGER", "updateAppInfo start ");
		SQLiteDatabase db = null;
		try {
			db = mDBOpenHelper.getWritableDatabase();

			String sql = "update AppInfoTable"
					+ " set token=?, "
					+ "flag=" + Integer.toString(1)
					+ " where appid= ?";
			AOEDebugger.d("AOEDATABASEMANAGER", "sql string : " + sql);
			db.execSQL(sql, new Object[] { String.valueOf(token), appId });
		} catch (SQLException e) {
			AOEDebugger.e("AOEDATABASEMANAGER", e.toString());
			e.printStackTrace();
		} finally {
			if (db != null) {
				db.close();
			}
		}
	}
	
	/**
	 * Writes each entry's token to the rows with its appid and sets flag to 1, all in one
	 * transaction. It then decides whether to return the whole token column. Returns null for null
	 * or empty input, on SQLException, or when the set of tokens is judged unchanged.
	 */
	public synchronized ArrayList<String> updateAppInfos(ArrayList<AOEAppInfo> updateInfos) {
		AOEDebugger.v("AOEDATABASEMANAGER", "updateAppInfos start");
		ArrayList<String> updateTokens = null;
		if (updateInfos == null || updateInfos.size() <= 0) {
			return updateTokens;
		}
		SQLiteDatabase db = null;
		try {
			db = mDBOpenHelper.getWritableDatabase();

			// Snapshot taken on the same handle before the transaction, so it can be compared with
			// the table afterwards; the reentrant lock lets this synchronized call run inside this
			// one.
			ArrayList<String> tokensBefore = queryAllToken(db);

			db.beginTransaction();
			for (int i = 0; i < updateInfos.size(); i++) {
				String sql = "update AppInfoTable"
						+ " set token=?, "
						+ "flag="
						+ Integer.toString(1) + " where "
						+ "appid= ?";
				AOEDebugger.d("AOEDATABASEMANAGER", "sql string : " + sql);
				db.execSQL(sql, new Object[] { String.valueOf(updateInfos.get(i).mToken),
						updateInfos.get(i).mAppid });
			}
			// Marking success before endTransaction commits the updates. If execSQL throws, the
			// catch block ends the transaction without that mark, which rolls back every update in
			// the batch.
			db.setTransactionSuccessful();
			db.endTransaction();

			ArrayList<String> tokensAfter = queryAllToken(db);

			boolean isUpdated = false;
			// When the upload UA setting is off, each call counts as updated and the new token
			// list is returned without comparison.
			if (!AOESettingsUtil.getUploadUAFlag(mContext)) {
				isUpdated = true;
			} else {
				// Counts as updated if the list sizes differ, or if some token after the update is
				// null, empty or equal to no non-empty token before it. Order is ignored: before
				// [a, b] and after [b, a] finds no change and returns null, while after [a, c]
				// finds c missing and returns [a, c].
				if (tokensBefore.size() == tokensAfter.size()) {
					for (int i = 0; i < tokensAfter.size(); i++) {
						boolean isExisted = false;
						for (int j = 0; j < tokensBefore.size(); j++) {
							if (tokensAfter.get(i) != null
									&& tokensAfter.get(i).length() > 0
									&& tokensBefore.get(j) != null
									&& tokensBefore.get(j).length() > 0
									&& tokensAfter.get(i).equals(
											tokensBefore.get(j))) {
								isExisted = true;
								break;
							}
						}
						if (!isExisted) {
							isUpdated = true;
							AOEDebugger.d("AOEDATABASEMANAGER", "Tokens is updated");
							break;
						}
					}
				} else {
					isUpdated = true;
					AOEDebugger.d("AOEDATABASEMANAGER", "Tokens is updated");
				}
			}
			if (isUpdated) {
				updateTokens = tokensAfter;
			}
		} catch (SQLException e) {
			AOEDebugger.e("AOEDATABASEMANAGER", e.toString());
			e.printStackTrace();
			// An update statement that throws leaves the transaction open; ending it here without
			// success rolls the batch back.
			if (db != null && db.inTransaction()) {
				db.endTransaction();
			}
		} finally {
			if (db != null) {
				db.close();
			}
		}
		
		return updateTokens;
	}

	/**
	 * Opens its own handle to read all tokens and closes it afterwards; returns null if getting
	 * the database or the query throws.
	 */
	public synchronized ArrayList<String> queryAllToken() {
		ArrayList<String> tokens = null;
		SQLiteDatabase db = null;
		try {
			db = mDBOpenHelper.getWritableDatabase();
			tokens = queryAllToken(db);
		}  catch (SQLException e) {
			AOEDebugger.e("AOEDATABASEMANAGER", e.toString());
			e.printStackTrace();
			if (db != null && db.inTransaction()) {
				db.endTransaction();
			}
		} finally {
			if (db != null) {
				db.close();
			}
		}
		return tokens;
	}
	
	/**
	 * Reads the token column with the caller's handle and leaves that handle open, which lets
	 * updateAppInfos use it around its transaction. Adds one entry per row, including null for
	 * rows whose token is null.
	 */
	public synchronized ArrayList<String> queryAllToken(SQLiteDatabase db) {
		AOEDebugger.v("AOEDATABASEMANAGER", "queryAllToken start ");
		ArrayList<String> tokens = new ArrayList<String>();
		
		String sql = "select token from AppInfoTable";
		Cursor cursor = db.rawQuery(sql, null);
		if(cursor != null) {
			while (cursor.moveToNext()) {
				tokens.add(cursor.getString(cursor.getColumnIndex("token")));
			}
		}
		if (cursor != null) {
			cursor.close();
		}
		AOEDebugger.v("AOEDATABASEMANAGER", "queryAllToken end, tokens.size: " + tokens.size());
		
		return tokens;
	}
	
	// Update app provider
	public synchronized void updateAppProviderAndVersion(int _id, String provider,
			String version) {
		// provider goes through String.valueOf, so a null provider is stored as the text "null";
		// _id is joined into the SQL text as an integer.
		AOEDebugger.v("AOEDATABASEMANAGER", "Update appinfo_table ");
		SQLiteDatabase db = null;
		try {
			db = mDBOpenHelper.getWritableDatabase();

			String sql = "update AppInfoTable"
					+ " set provider=?, "
					+ "version=?"
					+ " where _ID= "
					+ Integer.toString(_id);
			AOEDebugger.d("AOEDATABASEMANAGER", "string : " + sql);
			db.execSQL(sql, new Object[] { String.valueOf(provider), version });
		} catch (SQLException e) {
			AOEDebugger.e("AOEDATABASEMANAGER", e.toString());
			e.printStackTrace();
		} finally {
			if (db != null) {
				db.close();
			}
		}

	}
	/**
	 * Returns the _ID of the first row whose appid matches, or -1 when no row matches or the read
	 * fails.
	 */
	public synchronized int findFromAppInfoTable(String appId) {
		
		SQLiteDatabase db = null;
		int rID = -1;
		try {
			db = mDBOpenHelper.getReadableDatabase();
			rID = find(db, "AppInfoTable", appId);
		} catch (SQLException e) {
			AOEDebugger.e("AOEDATABASEMANAGER", e.toString());
			e.printStackTrace();
		} finally {
			if (db != null) {
				db.close();
			}
		}
		AOEDebugger.d("AOEDATABASEMANAGER", "Find from appinfo_table: id = " + rID);
		return rID;
	}

	/**
	 * Returns a cursor over all columns of the matching rows. For AppInfoTable, mappingId is
	 * matched against appid, for AOIInfoTable against DeviceToken, and any other table name
	 * returns null. The caller must close the cursor.
	 */
	private synchronized Cursor query(SQLiteDatabase db, String tableName,
			String mappingId) {
		AOEDebugger.d("AOEDATABASEMANAGER", "query from : "+tableName);
		Cursor cursor = null;

		if ("AppInfoTable".equals(tableName)) {
			cursor = db.rawQuery("select * from AppInfoTable where appid=?",
					new String[] { mappingId });
		} else if ("AOIInfoTable".equals(tableName)) {
			cursor = db.rawQuery("select * from AOIInfoTable where DeviceToken=?",
					new String[] { mappingId });
		}

		return cursor;
	}

	/**
	 * Reads _ID from the first matching row of either known table, or returns -1 when the cursor
	 * is null or empty. Closes the cursor but leaves db open for the caller to close.
	 */
	private synchronized int find(SQLiteDatabase db, String tableName, String mappingId) {
		AOEDebugger.v("AOEDATABASEMANAGER", "Find in appinfo_table");
		int rID = -1;
		Cursor cursor = query(db, tableName, mappingId);
		if (cursor != null && cursor.moveToFirst()) {
			if ("AppInfoTable".equals(tableName)) {
				rID = cursor.getInt(cursor
						.getColumnIndex("_ID"));
			} else if ("AOIInfoTable".equals(tableName)) {
				rID = cursor.getInt(cursor
						.getColumnIndex("_ID"));
			}
		}
		if (cursor != null) {
			cursor.close();
		}

		return rID;
	}

	/**
	 * Builds AOEAppInfo objects that carry only appid and package name; their other fields keep
	 * their defaults. Returns an empty list for an empty table, but null if getting the database
	 * throws before the list is created.
	 */
	public synchronized List<AOEAppInfo> getAppIDsFromDB() {
		AOEDebugger.v("AOEDATABASEMANAGER", "Get AppIDs From appinfo_table");
		SQLiteDatabase db = null;
		Cursor cursor = null;

		List<AOEAppInfo> appIDsList = null;
		try {
			db = mDBOpenHelper.getReadableDatabase();
			appIDsList = new ArrayList<AOEAppInfo>();
			cursor = db.query("AppInfoTable", null, null,
					null, null, null, null);

			while (cursor.moveToNext()) {
				AOEAppInfo app = new AOEAppInfo();
				app.mAppid = cursor.getString(cursor
						.getColumnIndex("appid"));
				app.mPackageName = cursor.getString(cursor
						.getColumnIndex("packagename"));
				appIDsList.add(app);
			}
		} catch (SQLException e) {
			AOEDebugger.e("AOEDATABASEMANAGER", e.toString());
			e.printStackTrace();
			if (cursor != null) {
				cursor.close();
			}
		} finally {
			if (cursor != null) {
				cursor.close();
			}
			if (db != null) {
				db.close();
			}
		}
		return appIDsList;
	}
	/**
	 * Copies the first row for appId into a Bundle under the keys appid, packagename, provider,
	 * version, token and PushState, the last read from column pushstate. Returns an empty Bundle
	 * when no row matches or the read fails; flag and pushstateflag are not copied.
	 */
	public synchronized Bundle getAppInfoFromDB(String appId) {
		AOEDebugger.v("AOEDATABASEMANAGER", "Get AppInfo From appinfo_table");
		SQLiteDatabase db = null;
		Cursor cursor = null;
		Bundle bundle = new Bundle();
		try {
			db = mDBOpenHelper.getReadableDatabase();
			cursor = query(db, "AppInfoTable", appId);
			if (cursor != null && cursor.moveToFirst()) {
				bundle.putString("appid", cursor.getString(cursor
						.getColumnIndex("appid")));
				bundle.putString("packagename", cursor.getString(cursor
						.getColumnIndex("packagename")));
				bundle.putString("provider", cursor.getString(cursor
						.getColumnIndex("provider")));
				bundle.putString("version", cursor.getString(cursor
						.getColumnIndex("version")));
				bundle.putString("token", cursor.getString(cursor
						.getColumnIndex("token")));	
				bundle.putInt("PushState", cursor.getInt(cursor
						.getColumnIndex("pushstate")));	
			}
		} catch (SQLException e) {
			AOEDebugger.e("AOEDATABASEMANAGER", e.toString());
			e.printStackTrace();
			if (cursor != null) {
				cursor.close();
			}
		} finally {
			if (cursor != null) {
				cursor.close();
			}
			if (db != null) {
				db.close();
			}
		}
		return bundle;
	}

	/**
	 * True only when a row exists for appId and its flag column is 0. updateAppInfo(String,
	 * String) and updateAppInfos set flag to 1, which turns this false.
	 */
	public synchronized boolean isNeedUpdate(String appId) {
		AOEDebugger.v("AOEDATABASEMANAGER", "isNeedUpdate start");
		Cursor cursor = null;
		SQLiteDatabase db = null;
		boolean flag = false;
		try {
			db = mDBOpenHelper.getReadableDatabase();

			cursor = query(db, "AppInfoTable", appId);		
			if (cursor.moveToFirst()) {
				if (cursor.getInt(cursor.getColumnIndex("flag")) == 0)
					flag = true;
			}
		} catch (SQLException e) {				
			AOEDebugger.e("AOEDATABASEMANAGER", e.toString());
			e.printStackTrace();
			if (cursor != null) {
				cursor.close();
			}
		} finally {
			if (cursor != null) {
				cursor.close();
			}
			if(db != null) {
				db.close();
			}
		}
		AOEDebugger.d("AOEDATABASEMANAGER", "isNeedUpdate =" + flag);
		return flag;
	}
	/**
	 * Returns the packagename of the first row for appId, or an empty string when no row matches
	 * or the read fails.
	 */
	public synchronized String getPackageName(String appId) {
		String pkgName = "";
		AOEDebugger.v("AOEDATABASEMANAGER", "GetPackageName start");
		AOEDebugger.v("AOEDATABASEMANAGER", "Appid: " + appId);
		SQLiteDatabase db = null;
		Cursor cursor = null;
		try {
			db = mDBOpenHelper.getReadableDatabase();
			cursor = query(db, "AppInfoTable", appId);

			if (cursor != null && cursor.moveToFirst()) {
				pkgName = cursor.getString(cursor
						.getColumnIndex("packagename"));
			}
		} catch (SQLException e) {		
			AOEDebugger.e("AOEDATABASEMANAGER", e.toString());
			e.printStackTrace();
			if (cursor != null) {
				cursor.close();
			}
		} finally {
			if (cursor != null) {
				cursor.close();
			}
			if(db != null) {
				db.close();
			}
		}
		AOEDebugger.d("AOEDATABASEMANAGER", "PackageName = " + pkgName);
		return pkgName;
	}
	
	/**
	 * For each entry, writes mPushState into pushstate and mSyncState into pushstateflag on the
	 * rows with its appid, all in one transaction. Both values are joined into the SQL text while
	 * appid is bound. Returns true for null or empty input and on success, and false after a
	 * rollback.
	 */
	public synchronized boolean updateAppPushState(List<AOEPushState> pushStateList) {
		AOEDebugger.v("AOEDATABASEMANAGER", "updateAppPushState start");
		boolean ret = true;;
		if (pushStateList == null || pushStateList.size() <= 0) {
			AOEDebugger.v("AOEDATABASEMANAGER", "updateAppPushState end ret = "
					+ ret);
			return ret;
		}
		SQLiteDatabase db = null;
		try {
			db = mDBOpenHelper.getWritableDatabase();

			// Ending this transaction in the catch block without marking success discards every
			// update already run in the loop.
			db.beginTransaction();
			for (int i = 0; i < pushStateList.size(); i++) {
				String sql = "update AppInfoTable"
						+ " set pushstate="
						+ pushStateList.get(i).mPushState + ", "
						+ "pushstateflag="
						+ pushStateList.get(i).mSyncState + " where "
						+ "appid= ?";
				AOEDebugger.d("AOEDATABASEMANAGER", "string : " + sql);
				db.execSQL(sql, new Object[] { String.valueOf(pushStateList.get(i).mAppid) });
			}
			db.setTransactionSuccessful();
			db.endTransaction();
		} catch (SQLException e) {
			ret = false;
			e.printStackTrace();
			if (db != null) {
				db.endTransaction();
			}
			AOEDebugger.e("AOEDATABASEMANAGER", "Update push state failed, e = "
					+ e.toString());
		} finally {
			if (db != null) {
				db.close();
			}
		}
		AOEDebugger.v("AOEDATABASEMANAGER", "updateAppPushState end ret = "
				+ ret);
		return ret;
	}
	
	/**
	 * Keys are appids. A value of 1 sets pushstate to 1 and any other value sets 0. Each row it
	 * touches gets pushstateflag 0, so it shows up in queryAppPushStateList. For example, {A=1,
	 * B=2} leaves A with pushstate 1 and B with pushstate 0.
	 */
	public synchronized boolean updateAppPushState(HashMap<String, Integer> map) {
		AOEDebugger.v("AOEDATABASEMANAGER", "updateAppPushState start");
		boolean ret = true;;
		if (map == null || map.size() <= 0) {
			AOEDebugger.v("AOEDATABASEMANAGER", "updateAppPushState end ret = "
					+ ret);
			return ret;
		}
		SQLiteDatabase db = null;
		try {
			db = mDBOpenHelper.getWritableDatabase();

			db.beginTransaction();
			Iterator<Map.Entry<String, Integer>> iter = map.entrySet().iterator();
			while (iter.hasNext()) {
				@SuppressWarnings("rawtypes")
				Map.Entry entry = iter.next();
				Object appid = entry.getKey();
				int state = 0;
				// Compares the value's text form, so only an integer whose text is exactly "1"
				// selects state 1.
				if ("1".equals(entry.getValue().toString())) {
					state = 1;
				}
				String sql = "update AppInfoTable"
						+ " set pushstate="
						+ state + ", "
						+ "pushstateflag=0"
						+ " where "
						+ "appid= ?";
				AOEDebugger.d("AOEDATABASEMANAGER", "string : " + sql);
				db.execSQL(sql, new Object[] { appid.toString() });
			}
			
			db.setTransactionSuccessful();
			db.endTransaction();
		} catch (SQLException e) {
			ret = false;
			e.printStackTrace();
			if (db != null) {
				db.endTransaction();
			}
			AOEDebugger.e("AOEDATABASEMANAGER", "Update push state failed, e = "
					+ e.toString());
		} finally {
			if (db != null) {
				db.close();
			}
		}
		AOEDebugger.v("AOEDATABASEMANAGER", "updateAppPushState end ret = "
				+ ret);
		return ret;
	}
	
	/**
	 * Lists the rows whose pushstateflag is 0, each as an AOEPushState with appid, pushstate and
	 * sync state; the package name is not read. Returns an empty list if the read fails.
	 */
	public synchronized ArrayList<AOEPushState> queryAppPushStateList() {
		AOEDebugger.v("AOEDATABASEMANAGER", "queryAppPushStateList start");
		SQLiteDatabase db = null;
		Cursor cursor = null;
		ArrayList<AOEPushState> stateList = new ArrayList<AOEPushState>();
		try {
			db = mDBOpenHelper.getReadableDatabase();
			String sql = "select appid, pushstate, pushstateflag"
					+ " from AppInfoTable"
					+ " where pushstateflag = 0";
			cursor = db.rawQuery(sql, null);
			if (cursor != null) {
				while (cursor.moveToNext()) {
					AOEPushState pushstate = new AOEPushState();
					pushstate.mAppid = cursor.getString(cursor
							.getColumnIndex("appid"));
					pushstate.mPushState = cursor.getInt(cursor
							.getColumnIndex("pushstate"));
					pushstate.mSyncState = cursor.getInt(cursor
							.getColumnIndex("pushstateflag"));
					stateList.add(pushstate);
				}
			}

		} catch (SQLException e) {
			e.printStackTrace();
			AOEDebugger.e("AOEDATABASEMANAGER",
					"Query push state failed, e = " + e.toString());
		} finally {
			if (db != null) {
				db.close();
			}
			if (cursor != null) {
				cursor.close();
			}
		}
		AOEDebugger.v("AOEDATABASEMANAGER", "queryAppPushStateList end" +
				", statelist size = " + stateList.size());
		return stateList;
	}

	/**
	 * Returns the push state, sync state and package name of the first row for appId, or null when
	 * no row matches or the read fails.
	 */
	public synchronized AOEPushState queryAppPushState(String appId) {
		AOEDebugger.v("AOEDATABASEMANAGER", "queryAppPushState start, appid = " + appId);
		SQLiteDatabase db = null;
		Cursor cursor = null;
		AOEPushState pushstate = null;
		try {
			db = mDBOpenHelper.getReadableDatabase();
			String sql = "select appid, packagename, pushstate, pushstateflag"
					+ " from AppInfoTable"
					+ " where appid = ?";
			cursor = db.rawQuery(sql, new String[] { String.valueOf(appId) });
			if (cursor != null && cursor.moveToFirst()) {
				pushstate = new AOEPushState();
				pushstate.mAppid = cursor.getString(cursor
						.getColumnIndex("appid"));
				pushstate.mPushState = cursor.getInt(cursor
						.getColumnIndex("pushstate"));
				pushstate.mSyncState = cursor.getInt(cursor
						.getColumnIndex("pushstateflag"));
				pushstate.mPackageName = cursor.getString(cursor
						.getColumnIndex("packagename"));
			}

		} catch (SQLException e) {
			e.printStackTrace();
			AOEDebugger.e("AOEDATABASEMANAGER",
					"Query push state failed, e = " + e.toString());
		} finally {
			if (db != null) {
				db.close();
			}
			if (cursor != null) {
				cursor.close();
			}
		}
		AOEDebugger.v("AOEDATABASEMANAGER", "queryAppPushState end");
		return pushstate;
	}
	
	/**
	 * Reads the same fields as queryAppPushStateList but for every row, whatever its
	 * pushstateflag.
	 */
	public synchronized ArrayList<AOEPushState> queryAllAppPushStateList() {
		AOEDebugger.v("AOEDATABASEMANAGER", "queryAllAppPushStateList start");
		SQLiteDatabase db = null;
		Cursor cursor = null;
		ArrayList<AOEPushState> stateList = new ArrayList<AOEPushState>();
		try {
			db = mDBOpenHelper.getReadableDatabase();
			String sql = "select appid, pushstate, pushstateflag"
					+ " from AppInfoTable";
			cursor = db.rawQuery(sql, null);
			if (cursor != null) {
				while (cursor.moveToNext()) {
					AOEPushState pushstate = new AOEPushState();
					pushstate.mAppid = cursor.getString(cursor
							.getColumnIndex("appid"));
					pushstate.mPushState = cursor.getInt(cursor
							.getColumnIndex("pushstate"));
					pushstate.mSyncState = cursor.getInt(cursor
							.getColumnIndex("pushstateflag"));
					stateList.add(pushstate);
				}
			}

		} catch (SQLException e) {
			e.printStackTrace();
			AOEDebugger.e("AOEDATABASEMANAGER",
					"Query push state failed, e = " + e.toString());
		} finally {
			if (db != null) {
				db.close();
			}
			if (cursor != null) {
				cursor.close();
			}
		}
		AOEDebugger.v("AOEDATABASEMANAGER", "queryAllAppPushStateList end" +
				", stateList size = " + stateList.size());
		return stateList;
	}
	
	/**
	 * Applies a batch in one transaction. Entries with mDeleteFlag remove all rows with their
	 * appid. Other entries insert a new row with pushstate 1 and pushstateflag 1, so
	 * queryAppPushStateList does not list them. Returns true for null or empty input and on
	 * success, and false after a rollback.
	 */
	public synchronized boolean syncAppInfo(ArrayList<AOEAppInfo> appList) {
		AOEDebugger.v("AOEDATABASEMANAGER", "syncAppInfo start");
		boolean ret = true;
		long row = 0;
		if (appList == null || appList.size() <= 0) {
			AOEDebugger.v("AOEDATABASEMANAGER", "syncAppInfo end");
			return ret;
		}
		SQLiteDatabase db = null;
		try {
			db = mDBOpenHelper.getWritableDatabase();
			
			db.beginTransaction();		
			for (int i = 0; i < appList.size(); i++) {
				AOEAppInfo info = appList.get(i);
				if (info.mDeleteFlag) {
					// row adds up delete counts and insert row ids and is used only for logging.
					// For example, deleting one row and then inserting one that gets id 7 gives
					// row = 8.
					row += db.delete("AppInfoTable",
							"appid = ?",
							new String[] { info.mAppid });
				} else {						
					ContentValues value = new ContentValues();
					value.put("appid", info.mAppid);
					value.put("packagename", info.mPackageName);
					value.put("provider", info.mProvider);
					value.put("version", info.mVersion);
					value.put("token", info.mToken);
					value.put("flag", info.mFlag);							
					value.put("pushstate", 1);
					value.put("pushstateflag", 1);
					row += db.insert("AppInfoTable", null, value);							
				}
			}
			db.setTransactionSuccessful();
			db.endTransaction();
			AOEDebugger.v("AOEDATABASEMANAGER", "syncAppInfo row = " + row);
		} catch (SQLException e) {
			ret = false;
			e.printStackTrace();
			if (db != null) {
				db.endTransaction();
			}
			AOEDebugger.e("AOEDATABASEMANAGER",
					"Query push state failed, e = " + e.toString());
		} finally {
			if (db != null) {
				db.close();
			}
		}
		AOEDebugger.v("AOEDATABASEMANAGER", "syncAppInfo end");		
		return ret;
	}
	
	/**
	 * Returns the token of the first row for appId, or an empty string when no row matches or the
	 * read fails. It can return null when the stored token is null.
	 */
	public synchronized String getAppToken(String appId) {
		AOEDebugger.v("AOEDATABASEMANAGER", "Get token start, appid = " + appId);
		SQLiteDatabase db = null;
		Cursor cursor = null;
		String token = "";
		try {
			db = mDBOpenHelper.getReadableDatabase();
			String sql = "select token from AppInfoTable"
					+ " where appid = ?";
			cursor = db.rawQuery(sql, new String[] { String.valueOf(appId) });
			if (cursor != null
					&& cursor.moveToFirst()) {
				token = cursor.getString(cursor
						.getColumnIndex("token"));
			}
		} catch (SQLException e) {
			e.printStackTrace();
			AOEDebugger.e("AOEDATABASEMANAGER",
					"Get token failed, e = " + e.toString());
		} finally {
			if (db != null) {
				db.close();
			}
			if (cursor != null) {
				cursor.close();
			}
		}
		AOEDebugger.d("AOEDATABASEMANAGER", "Get token end, token = " + token);
		return token;
	}
	
	/**
	 * Sets packagename to the value of datetTime on every row with this appid; String.valueOf
	 * stores a null value as the text "null".
	 */
	public synchronized void updatePackageName(String appId, String datetTime) {
		AOEDebugger.v("AOEDATABASEMANAGER", "Update package name ");
		SQLiteDatabase db = null;
		try {
			db = mDBOpenHelper.getWritableDatabase();

			String sql = "update AppInfoTable"
					+ " set packagename=?"
					+ " where appid= ?";
			AOEDebugger.d("AOEDATABASEMANAGER", "string : " + sql);
			db.execSQL(sql, new Object[] { String.valueOf(datetTime), appId });
		} catch (SQLException e) {
			AOEDebugger.e("AOEDATABASEMANAGER", e.toString());
			e.printStackTrace();
		} finally {
			if (db != null) {
				db.close();
			}
		}
	}
}
