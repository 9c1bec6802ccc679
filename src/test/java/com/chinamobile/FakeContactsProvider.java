package com.chinamobile;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

/** Test double of the contacts provider: raw_contacts and data tables in SQLite. */
public class FakeContactsProvider extends ContentProvider {
	SQLiteDatabase db;
	static final Set<String> DATA_COLUMNS = new HashSet<String>(Arrays.asList("raw_contact_id", "mimetype", "data1", "data2", "data3",
			"data4", "data5", "data6", "data7", "data8", "data9", "data10", "data15"));
	static final Set<String> RAW_COLUMNS = new HashSet<String>(Arrays.asList("account_type", "account_name", "sourceid", "custom_ringtone", "deleted"));

	@Override
	public boolean onCreate() {
		db = SQLiteDatabase.create(null);
		db.execSQL("create table raw_contacts(_id integer primary key autoincrement, deleted integer default 0, account_type text, account_name text, sourceid text, custom_ringtone text, display_name text)");
		db.execSQL("create table data(_id integer primary key autoincrement, raw_contact_id integer, mimetype text, data1, data2, data3, data4, data5, data6, data7, data8, data9, data10, data15 blob, sync1 text)");
		return true;
	}

	private String table(Uri uri) {
		return uri.getPathSegments().get(0);
	}

	@Override
	public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
		return db.query(table(uri), projection, selection, args, null, null, sort);
	}

	@Override
	public Uri insert(Uri uri, ContentValues values) {
		ContentValues v = new ContentValues();
		Set<String> allowed = "data".equals(table(uri)) ? DATA_COLUMNS : RAW_COLUMNS;
		for (String k : values.keySet()) {
			if (allowed.contains(k)) {
				Object o = values.get(k);
				if (o instanceof byte[]) v.put(k, (byte[]) o); else v.put(k, o == null ? null : String.valueOf(o));
			}
		}
		if (v.size() == 0) v.putNull("account_type");
		long id = db.insert(table(uri), null, v);
		if ("data".equals(table(uri)) && "vnd.android.cursor.item/name".equals(values.getAsString("mimetype"))) {
			db.execSQL("update raw_contacts set display_name=? where _id=?", new Object[] {values.getAsString("data1"), values.get("raw_contact_id")});
		}
		return ContentUris.withAppendedId(uri, id);
	}

	@Override
	public int delete(Uri uri, String selection, String[] args) {
		if ("raw_contacts".equals(table(uri))) {
			Cursor c = db.query("raw_contacts", new String[] {"_id"}, selection, args, null, null, null);
			while (c.moveToNext()) db.delete("data", "raw_contact_id=?", new String[] {c.getString(0)});
			c.close();
		}
		return db.delete(table(uri), selection, args);
	}

	@Override
	public int update(Uri uri, ContentValues values, String selection, String[] args) {
		return db.update(table(uri), values, selection, args);
	}

	@Override
	public String getType(Uri uri) {
		return null;
	}

	public long add(String name, String phone) {
		long id = db.insert("raw_contacts", "account_type", new ContentValues());
		ContentValues v = new ContentValues();
		v.put("raw_contact_id", id); v.put("mimetype", "vnd.android.cursor.item/name"); v.put("data1", name);
		insert(Uri.parse("content://com.android.contacts/data"), v);
		v = new ContentValues();
		v.put("raw_contact_id", id); v.put("mimetype", "vnd.android.cursor.item/phone_v2"); v.put("data1", phone); v.put("data2", 2);
		insert(Uri.parse("content://com.android.contacts/data"), v);
		return id;
	}

}
