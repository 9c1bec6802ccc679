/*
 * Runs caller-supplied SQL against one writable database opened through DatabaseHelper. The
 * constructor opens the connection that every method shares. Reads return rows as strings. Batched
 * writes run in a transaction, so a batch commits whole or rolls back. Failures outside the
 * constructor are caught and at most logged.
 */
package com.fenrilio.sqlite;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.fenrilio.beacon.sdk.BeaconLog;
import com.fenrilio.beacon.tool.Utils;

import java.util.ArrayList;
import java.util.List;

public class SqlHandler {
	private String TAG = "SqlHandler";
	SQLiteDatabase db;
	public DatabaseHelper dbHelper;

	public SqlHandler(Context context) {
		dbHelper = new DatabaseHelper(context);
		// On first use this creates the database file and runs onCreate. The call is not guarded,
		// so an open failure reaches the caller.
		db = dbHelper.getWritableDatabase();
	}

	/**
	 * 执行SQL语句，出错时忽略
	 * sql 待执行语句
	 */
	public void execSQL(String sql) {
		try {
			db.execSQL(sql);
		} catch (Exception e) {}
	}

	/**
	 * 获取数据库表指定内容
	 * sql 检索语句
	 * return 二级数组列表
	 */
	public List<String[]> getArrayData(String sql) {
		List<String[]> list = new ArrayList<String[]>();
		try {
			Cursor cursor = db.rawQuery(sql, null);	
			cursor.moveToFirst();
			// moveToNext past the last row leaves the position equal to the count, which ends the
			// loop. For an empty result, moveToFirst lands there too, so the list stays empty.
			while (cursor.getPosition() != cursor.getCount()) {
				String[] s = new String[cursor.getColumnCount()];
				for (int i = 0; i < s.length; i++)
					s[i] = cursor.getString(i);
				list.add(s);
				cursor.moveToNext();
			}
			cursor.close();
			return list;
		} catch (Exception e) {}
		return list;
	}

	/**
	 * 获取数据库表指定内容
	 * sql 检索语句
	 * return  一级数组列表
	 */
	public List<String> getStringData(String sql) {
		List<String> list = new ArrayList<String>();
		try {
			Cursor cursor = db.rawQuery(sql, null);
			cursor.moveToFirst();
			while (cursor.getPosition() != cursor.getCount()) {
				list.add(cursor.getString(0));
				cursor.moveToNext();
			}
			cursor.close();
			return list;
		} catch (Exception e) {}
		return list;
	}

	/**
	 * 插入指定表记录
	 * sql 插入指定语句
	 * strList 待插入记录
	 * strLength 每条记录开始绑定的下标
	 */
	public void execInsert(String sql, List<String[]> strList,int strLength){
		try {
			SQLiteStatement stmt = db.compileStatement(sql);
			db.beginTransaction();
			try {
				for (String[] dbVal : strList) {
					BeaconLog.i(TAG, "strLength = "+dbVal.length);
					BeaconLog.i(TAG, "sql = "+sql);
					int index = 0;
					// Columns before strLength are skipped and the rest bind from parameter 1. For
					// example, with strLength 1 and the row {a, b, c}, b binds to ?1 and c to ?2;
					// a null value becomes "".
					for (int i = strLength; i < dbVal.length; i++, index++)
						stmt.bindString(index+1, dbVal[i] == null ? "" : dbVal[i]);
					stmt.executeInsert();
				}
				// This is reached only if every row was inserted; otherwise endTransaction rolls
				// back the whole batch.
				db.setTransactionSuccessful();
			} finally {
				try {
					db.endTransaction();
				} finally {
					// The statement is closed even if endTransaction throws.
					stmt.close();
				}
			}
		} catch (Exception e) {
			BeaconLog.i(Utils.TAG, "insert catch="+e.toString());
		}
	}

	/**
	 * 执行操作
	 * sql 指定操作语句
	 */
	public void execList(List<String> sql){
		try {
			db.beginTransaction();
			try {
				// A failing statement skips setTransactionSuccessful, so the earlier statements
				// are rolled back too.
				for (String cr : sql) db.execSQL(cr);
				db.setTransactionSuccessful();
			} finally {
				db.endTransaction();
			}
		} catch (Exception e) {
			BeaconLog.i(TAG, "catch insert");
		}
	}

	/**
	 * 插入指定表记录
	 * operatorList 插入指定语句组
	 * @param dataList 待插入记录组
	 */
	public void execInsertList(List<String> operatorList,List<String []> dataList) {
		try {
			db.beginTransaction();
			try {
				// Statement ii takes its bind arguments from dataList entry ii. A shorter dataList
				// throws and rolls back the batch, while extra entries are ignored.
				for (int ii = 0; ii < operatorList.size(); ii++) db.execSQL(operatorList.get(ii), dataList.get(ii));
				db.setTransactionSuccessful();
			} finally {
				db.endTransaction();
			}
		} catch (Exception e) {
			BeaconLog.i(TAG, "catch insert");
		}
	}

}
