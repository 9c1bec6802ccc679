package com.elsavel.cm.busihall.cache;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import com.elsavel.cm.busihall.sqlite.FreeResSQL;
import com.elsavel.cm.busihall.sqlite.HomeSQL;
import com.elsavel.cm.busihall.ui.bean.home.HomeConfig;
import com.elsavel.cm.busihall.ui.v4.bean.FloorItemBean;

import java.util.ArrayList;
import java.util.List;

/**
 * The app-wide cache database: the home page items each number chose (custom_busihall) and the free resources (freeres_t).
 */
public class CacheDatabase extends SQLiteOpenHelper {
	private static final String TAG = "CacheDatabase";

	public CacheDatabase(Context context) {
		super(context, "busihall_cache.db", null, 1);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL(HomeSQL.SQL);
		db.execSQL(FreeResSQL.SQL);
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		db.execSQL("DROP TABLE IF EXISTS " + HomeSQL.TABLE_NAME);
		db.execSQL("DROP TABLE IF EXISTS " + FreeResSQL.TABLE_NAME);
		onCreate(db);
	}

	/** Empties the table. */
	public void deleteTable(String table) {
		getWritableDatabase().delete(table, null, null);
	}

	/** Writes the rows of the table that match the where clause to the log. */
	public void log(String table, String where) {
		Cursor cursor = getReadableDatabase().query(table, null, where, null, null, null, null);
		while (cursor.moveToNext()) {
			StringBuilder row = new StringBuilder();
			for (int i = 0; i < cursor.getColumnCount(); i++) {
				row.append(cursor.getColumnName(i)).append('=').append(cursor.getString(i)).append(' ');
			}
			Log.d(TAG, table + ": " + row);
		}
		cursor.close();
	}

	/** Saves one home page item for the number. */
	public void saveItem(String phone, HomeConfig.TabItem item) {
		HomeSQL row = new HomeSQL();
		row.id = item.id;
		row.userPhone = phone;
		row.url = item.icon;
		row.order = item.order;
		row.title = item.title;
		row.link = item.code;
		row.webUrl = item.webUrl;
		getWritableDatabase().insert(HomeSQL.TABLE_NAME, null, row.getContentValues());
	}

	public boolean hasItems(String phone) {
		Cursor cursor = getReadableDatabase().query(HomeSQL.TABLE_NAME, new String[] { HomeSQL.PRIMARY_ID },
				HomeSQL.USERPHONE + "=?", new String[] { String.valueOf(phone) }, null, null, null);
		boolean has = cursor.getCount() > 0;
		cursor.close();
		return has;
	}

	/** The items saved for the number, in their order. */
	public List<FloorItemBean> getFloorItems(String phone) {
		List<FloorItemBean> items = new ArrayList<FloorItemBean>();
		Cursor cursor = getReadableDatabase().query(HomeSQL.TABLE_NAME, null, HomeSQL.USERPHONE + "=?",
				new String[] { String.valueOf(phone) }, null, null, HomeSQL.ORDER);
		while (cursor.moveToNext()) {
			FloorItemBean item = new FloorItemBean();
			item.setId(cursor.getInt(cursor.getColumnIndex(HomeSQL.ID)));
			item.setTitle(cursor.getString(cursor.getColumnIndex(HomeSQL.TITLE)));
			item.setIcon(cursor.getString(cursor.getColumnIndex(HomeSQL.IMAGE_HTTP_URL)));
			item.setWebUrl(cursor.getString(cursor.getColumnIndex(HomeSQL.WEBURL)));
			items.add(item);
		}
		cursor.close();
		return items;
	}
}
