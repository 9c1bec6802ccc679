/*
 * Defines the freeres_t table: its name, column names and CREATE statement, which DBControllerImpl
 * registers at startup. It also provides a row object whose getContentValues turns its fields into
 * insert values.
 */
package com.elsavel.cm.busihall.sqlite;

import android.content.ContentValues;

/**
 * 免费资源表 freeres_t 的字段定义
 */
public class FreeResSQL {

	public static final String TABLE_NAME = "freeres_t";
	public static final String PRIMARY_ID = "primary_id";
	public static final String OFFERID = "offerId";
	public static final String USERPHONE = "user_phone";
	/**
	 * The column is named order1 because a bare ORDER would be read as an SQL keyword.
	 */
	public static final String ORDER = "order1";
	public static final String TITLE = "title";
	public static final String SQL = "CREATE TABLE IF NOT EXISTS "
			+ TABLE_NAME + "( " 
			+ PRIMARY_ID + " integer primary key autoincrement,"
			+ OFFERID + " text,"
			+ USERPHONE + " text,"
			+ ORDER + " integer,"
			+ TITLE + " text"
			+ ");";

	/**
	 * 主键id
	 */
	public int primaryId = -10;
	/**
	 * 资源id
	 */
	public String offerid;

	/**
	 * 号码
	 */
	public String userPhone;
	/**
	 * 序号
	 */
	public int order;
	/**
	 * 标题
	 */
	public String title;

	/**
	 * 获取保存用Container
	 * 
	 * @return
	 */
	public ContentValues getContentValues() {
		ContentValues cv = new ContentValues();
		// -10 marks an unset key, and primary_id is then left out so autoincrement assigns it. Any
		// other value, including 0, is written explicitly.
		if (this.primaryId != -10) {
			cv.put(PRIMARY_ID, primaryId);
		}
		cv.put(OFFERID, offerid);
		cv.put(USERPHONE, userPhone);
		cv.put(ORDER, order);
		cv.put(TITLE, title);
		return cv;
	}
}
