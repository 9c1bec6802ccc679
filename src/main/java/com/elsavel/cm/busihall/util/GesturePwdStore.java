/*
 * Reads and deletes rows of tb_gesture_pwd keyed by phone number through DatabaseHelper.
 */
package com.elsavel.cm.busihall.util;

import android.content.Context;
import android.text.TextUtils;

import com.elsavel.cm.busihall.dao.AccountDao;

public class GesturePwdStore {
	private String deleteSql = "DELETE FROM tb_gesture_pwd WHERE phoneNumber = ?";
	private DatabaseHelper dao;
	private Context context;
	String selectSql = "SELECT * FROM tb_gesture_pwd WHERE phoneNumber = ?";

	public GesturePwdStore(Context context) {
		this.context = context;
		this.dao = new DatabaseHelper(this.context);
	}

	public void deleteByPhone(String number) {
		if (this.dao != null) {
			// Besides deleting the row, this method sets the account's gesture flag to false
			// through AccountDao.
			dao.executeSqlLogged(deleteSql, new String[] { number });
			AccountDao accountDao = new AccountDao(this.context);
			if (accountDao != null)
				accountDao.setGesture(number, false);
		}
	}

	/**
	 * A null or empty number returns false without querying; otherwise the result is true only
	 * when hasRows reports a match.
	 */
	public boolean existsByPhone(String number) {
		return (this.dao != null) && !TextUtils.isEmpty(number)
				&& this.dao.hasRows(selectSql, new String[] { number });
	}
}
