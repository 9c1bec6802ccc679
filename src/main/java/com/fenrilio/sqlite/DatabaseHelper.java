/*
 * Defines the on-device SQLite database that holds beacon records. The helper creates the single
 * beacon_info table when the database is first created. When the version number changes, it drops
 * and rebuilds that table, which discards the stored rows.
 */
package com.fenrilio.sqlite;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.fenrilio.beacon.sdk.BeaconLog;

public class DatabaseHelper extends SQLiteOpenHelper {

    public static final String DATABASE_NAME = "chinabeacon.db";
    public static final String TABLE_BEACON_INFO = "beacon_info";
    private String TAG = "DatabaseHelper";
    private static final int DATABASE_VERSION = 1;

    /**
     * Package-private, so only code in this package can construct it. SQLiteOpenHelper compares
     * DATABASE_VERSION with the stored version to decide whether onUpgrade runs.
     */
    DatabaseHelper(Context context) {
        super(context, DatabaseHelper.DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        BeaconLog.i(TAG, "onCreate table");
        db.execSQL("create table if not exists " + TABLE_BEACON_INFO + "("
                        + "_id integer primary key,"
                        + "beacon_id integer,"
                        + "latitude text,"
                        + "longitude text,"
                        + "message_id text,"
                        + "merchant_name text,"
                        + "message_type integer,"
                        + "beacon_code text,"
                        + "sensing_range text,"
                        + "device_group text"

                        +")"
        );
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        BeaconLog.i(TAG, "upgrade newVersion=" + newVersion);
        // The drop must come first because onCreate uses "create table if not exists", which would
        // otherwise keep the old table and its columns.
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_BEACON_INFO);
        onCreate(db);
    }

}
