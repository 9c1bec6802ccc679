/*
 * Row model for the account table: AccountDao fills these fields from the columns named by the
 * static constants and writes them back keyed by phoneNumber.
 */
package com.elsavel.cm.busihall.model;

public class AccountInfo {
	public int id;
	public String phoneNumber;
	public String passWord;
	public boolean autoLogin;
	public boolean lastLogin;
	public boolean gesture;
	public boolean fingerPrint;
	public long lastLoginTime;
	public String alias;

	/**
	 * Read into id but never written by AccountDao; deleteOldest removes the row with the smallest
	 * value.
	 */
	public static String COLUMN_ID = "_id";

	public static String COLUMN_PHONE = "phoneNumber";
	public static String COLUMN_PASSWORD = "passWord";
	public static String COLUMN_AUTO_LOGIN = "isAutoLogin";
	public static String COLUMN_GESTURE = "isGesture";
	public static String COLUMN_FINGER_PRINT = "isFingerPrint";
	public static String COLUMN_LAST_LOGIN = "isLastLogin";
	public static String COLUMN_LAST_LOGIN_TIME = "lastLoginTime";
	public static String COLUMN_ALIAS = "alias";
	public static String TABLE_NAME = "account";

}
