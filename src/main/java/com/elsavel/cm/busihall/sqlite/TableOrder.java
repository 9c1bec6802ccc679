/*
 * Holds the column names, CREATE statement and row object for the order_t table, following the
 * same pattern as the other table classes. DBControllerImpl.initTable registers only the
 * free-resource and home tables, so this statement runs only when a caller passes it to
 * createTable.
 */
package com.elsavel.cm.busihall.sqlite;

import android.content.ContentValues;

/**
 * order_t 表的字段定义
 */
public class TableOrder {

	public static final String TABLE_NAME = "order_t";
	public static final String PRIMARY_ID = "primary_id";
	public static final String ID = "id";
	public static final String IMAGE_LOCAL_PATH = "path";
	public static final String IMAGE_HTTP_URL = "url";
	public static final String ORDER = "order1";
	public static final String TITLE = "title";
	public static final String DES = "description";
	public static final String LINK = "link";
	public static final String TARGET = "target";
	public static final String GRIDCLASS = "grid_class";
	public static final String LISTCLASS = "list_class";
	public static final String SQL = "CREATE TABLE IF NOT EXISTS "
			+ TABLE_NAME + "( " + PRIMARY_ID
			+ " integer primary key autoincrement," + ID + " integer,"
			+ IMAGE_LOCAL_PATH + " text,"
			+ ORDER + " integer, " + IMAGE_HTTP_URL + " text," + TITLE + " text,"
			+ DES + " text," + LINK + " text,"
			+ TARGET + " text);";

	/**
	 * -10 is the unset marker that getContentValues checks before writing primary_id.
	 */
	public int primaryId = -10;
	public int id;
	public String path;
	public String url;
	public int order;
	public String title;
	public String des;
	public String link;
	public String target;


	 /**
	  * Puts one value for each column of the CREATE statement, and adds the key only when
	  * primaryId is not -10.
	  */
	 public ContentValues getContentValues() {
		 ContentValues cv = new ContentValues();
		 if (this.primaryId != -10) {
		 cv.put(PRIMARY_ID, primaryId);
		 }
		 cv.put(ID, id);
		 cv.put(IMAGE_LOCAL_PATH, path);
		 cv.put(IMAGE_HTTP_URL, url);
		 cv.put(ORDER, order);
		 cv.put(TITLE, title);
		 cv.put(DES,des);
		 cv.put(LINK, link);
		 cv.put(TARGET, target);
		 return cv;
	 }
}
