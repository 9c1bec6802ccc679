/*
 * Persists rich push messages in SQLite, keeping one table per application with a name built from
 * the application id. Each public method opens a database through AOESQLiteOpenHelper, runs one
 * insert or query, and closes the database in finally. Both methods are synchronized on this
 * manager, so calls on one instance never overlap. An application's table is created on its first
 * insert, and queries return rows newest first.
 */
package com.cmcc.aoe.service.database.richpush;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.os.Environment;

import com.cmcc.aoe.debugger.AOEDebugger;
import com.cmcc.aoe.richpush.AOERichMessageData;

import java.util.ArrayList;

/**
 * 消息持久化管理器，实现了对SQLite的读写操作。
 */
public class AOEMsgSQLManager {
	
    /**
     * 数据的开启帮助类实例
     */
    private AOESQLiteOpenHelper mDBOpenHelper;
    
    /**
     * The external-storage path is passed to the helper as its name, but the helper's overridden
     * getters build their own file location, so this value does not choose the file they open.
     */
    public AOEMsgSQLManager(Context context) {
    	mDBOpenHelper = new AOESQLiteOpenHelper(context, getDbPath());
    }
    
    /**
     * 插入消息到表 msg_applicationId，表不存在时先创建
     * @param applicationId
     * @param data
     * @return 插入的行号，失败时为0
     */
    public synchronized long insertMsg(String applicationId, AOERichMessageData data) {
        SQLiteDatabase db = null;
        long result = 0;
        AOEDebugger.v("AOEDATABASEMANAGER",
                            "New message insert: " + applicationId);
        try {
            db = mDBOpenHelper.getWritableDatabase();
            // The helper returns null when it cannot create the database file, so this case
            // reports 0.
            if (db == null) {
                AOEDebugger.e("AOEDATABASEMANAGER", "database not available");
                return result;
            }
            //create table if it's not exist
            String sql = "CREATE TABLE IF NOT EXISTS " 
                    + msgTableName(applicationId) + " ( "
                    + "id" + " INTEGER PRIMARY KEY ,"
                    + "msgId" + " VARCHAR," 
                    + "msgType" + " INTERGER," 
                    + "msgTitle" + " VARCHAR," 
                    + "msgText" + " VARCHAR,"
                    + "msgUrl" + " VARCHAR )";
            AOEDebugger.v("AOEDATABASEMANAGER",
                        "create table, sql:" + sql);
            // Running this IF NOT EXISTS statement before every insert lets the first message for
            // an application create its table, and later inserts leave the table unchanged.
            db.execSQL(sql);

            ContentValues values = new ContentValues();
            values.put("msgId", data.mMsgId);
            values.put("msgTitle", data.mMsgTitle);
            values.put("msgText", data.mMsgText);
            values.put("msgUrl", data.mMsgUrl);
            values.put("msgType", Integer.valueOf(data.mType));

            // db.insert signals failure by returning -1 rather than throwing, so callers can get
            // either -1 or 0 for a failed insert.
            result = db.insert(msgTableName(applicationId), null, values);

        } catch (SQLException e) {
            AOEDebugger.e("AOEDATABASEMANAGER", e.toString());
            e.printStackTrace();
            result = 0;
        } finally {
            // Each getter call opens a new database object, so it is closed here whether or not
            // the insert succeeded.
            if (db != null) {
                db.close();
                db = null;
            }
        }
        AOEDebugger.v("AOEDATABASEMANAGER",
                            "New message insert END, ROW: " + result);
        return result;
    }
    
    /**
     * 查询当前applicationId下的全部消息
     * @param applicationId
     * @return
     */
    public synchronized ArrayList<AOERichMessageData> queryMessage(
            String applicationId) {

        AOEDebugger.v("AOEDATABASEMANAGER",
                "Query message: " + applicationId);
        SQLiteDatabase db = null;
        Cursor cursor = null;
        ArrayList<AOERichMessageData> msgList = null;
        try {
            db = mDBOpenHelper.getWritableDatabase();
            String sql = "select * from "
                    + msgTableName(applicationId) + " order by id desc"; 
            
            AOEDebugger.v("AOEDATABASEMANAGER",
                    "Query message sql: " + sql);
            // If nothing was ever inserted for this application, its table is missing and rawQuery
            // throws an SQLiteException. That exception is caught below, so the method returns
            // null rather than an empty list.
            cursor = db.rawQuery(sql, null);
            if (cursor != null) {

                // The list is created before the loop, so an exception partway through returns the
                // rows read so far. An existing table with no rows gives an empty list.
                msgList = new ArrayList<AOERichMessageData>();

                int len  = cursor.getCount();
                for (int i = 0; i < len; i++) {
                    cursor.moveToPosition(i);
                    AOERichMessageData update = new AOERichMessageData();
                    update.mMsgId = cursor.getString(cursor
                            .getColumnIndex("msgId"));

                    update.mMsgTitle = cursor
                            .getString(cursor
                                    .getColumnIndex("msgTitle"));
                    update.mMsgText = cursor
                            .getString(cursor
                                    .getColumnIndex("msgText"));
                    update.mMsgUrl = cursor
                            .getString(cursor
                                    .getColumnIndex("msgUrl"));
                    update.mType = cursor
                    		.getInt(cursor
                    				.getColumnIndex("msgType"));
                    msgList.add(update);
                }
            }
        } catch (SQLException e) {
            AOEDebugger.e("AOEDATABASEMANAGER", e.toString());
            e.printStackTrace();
        } catch (Exception e)  {
            AOEDebugger.e("AOEDATABASEMANAGER", e.toString());
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
                cursor = null;
            }
            if (db != null) {
                db.close();
                db = null;
            }
        }
        return msgList;
    }
    
    /**
     * Quotes the name as an SQL identifier by doubling each embedded double quote and wrapping the
     * result in double quotes. For example, id 1001 gives "msg_1001" and id a"b gives "msg_a""b";
     * a null id becomes msg_null.
     */
    private static String msgTableName(String applicationId) {
        String name = "msg_" + String.valueOf(applicationId);
        return "\"" + name.replace("\"", "\"\"") + "\"";
    }

    /**
     * Returns the external storage root followed by database/, a second slash and AOEMsgBox.db
     * when storage is mounted, and an empty string otherwise.
     */
    private String getDbPath() {
        String path = "";
        boolean sdCardExist = Environment.MEDIA_MOUNTED
                    .equals(Environment.getExternalStorageState());
        if (sdCardExist) {
            String sdPath = Environment.getExternalStorageDirectory()
                        .getAbsolutePath();
            sdPath += "database/";
            sdPath += "/";
            sdPath += "AOEMsgBox.db";
            
            path = sdPath;
        }
        return path;
    }

}
