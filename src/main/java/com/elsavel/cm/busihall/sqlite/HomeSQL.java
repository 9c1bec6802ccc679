/*
 * Describes the custom_busihall table, which caches a user's customized home list keyed by phone
 * number. It holds the column names, the CREATE statement and a row object whose getContentValues
 * builds the values that DBControllerImpl.savaCustomDate inserts.
 */
package com.elsavel.cm.busihall.sqlite;

import android.content.ContentValues;

public class HomeSQL {

	public static final String TABLE_NAME = "custom_busihall";
	public static final String PRIMARY_ID = "_id";
	public static final String ID = "id";
	public static final String USERPHONE = "user_phone";
	public static final String IMAGE_LOCAL_PATH = "path";
	public static final String IMAGE_HTTP_URL = "url";
	public static final String ORDER = "order1";
	public static final String TITLE = "title";
	public static final String LINK = "link";
	public static final String WEBURL = "webUrl";

	/**
	 * The IF NOT EXISTS clause lets createTable run this against an existing file without error.
	 */
	public static final String SQL = "CREATE TABLE IF NOT EXISTS "
			+ TABLE_NAME + "( " 
			+ PRIMARY_ID + " integer primary key autoincrement,"
			+ ID + " integer,"
			+ USERPHONE + " text,"
			+ IMAGE_LOCAL_PATH + " text," 
			+ ORDER + " integer, "
			+ IMAGE_HTTP_URL + " text,"
			+ TITLE + " text," 
			+ WEBURL + " webUrl," 
			+ LINK + " text" 
			+ ");";

	/**
	 * -10 means no key has been set; getContentValues then omits _id so autoincrement picks one.
	 */
	public int primaryId = -10;
	public int id;
	public String userPhone;
	public String path;
	public String url;
	public int order;
	public String title;
	public String link;
	public String webUrl;

	 /**
	  * Every field other than the key is written even when unset, so nulls and zeros are stored as
	  * they are.
	  */
	 public ContentValues getContentValues() {
		 ContentValues cv = new ContentValues();
		 if (this.primaryId != -10) {
		 cv.put(PRIMARY_ID, primaryId);
		 }
		 cv.put(ID, id);
		 cv.put(USERPHONE,userPhone);
		 cv.put(IMAGE_LOCAL_PATH, path);
		 cv.put(IMAGE_HTTP_URL, url);
		 cv.put(ORDER, order);
		 cv.put(TITLE, title);
		 cv.put(LINK, link);
		 cv.put(WEBURL, webUrl);
		 return cv;
	 }
}
