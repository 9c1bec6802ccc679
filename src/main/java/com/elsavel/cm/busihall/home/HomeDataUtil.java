/*
 * Updates the home phone kept in the application-wide data map under "homeData", creating the
 * MenuItem2 entry or its BalanceMessage detail when either is missing, then writes it to shared
 * preferences under the account's phone.
 */
package com.elsavel.cm.busihall.home;

import android.content.Context;
import android.text.TextUtils;

import com.elsavel.cm.busihall.ElsaVelApplication;
import com.elsavel.cm.busihall.ui.bean.menu.BalanceMessage;
import com.elsavel.cm.busihall.ui.bean.menu.MenuItem2;
import com.elsavel.cm.busihall.util.SharedPrefsHelper;

public class HomeDataUtil {

	/**
	 * Stores the home phone in the cached home data and persists it.
	 */
	public static void setHomePhone(Context mContext, String phone,
			String homePhone) {
		// A null context or empty homePhone returns before any cache or preference change.
		if (mContext == null)
			return;
		if (TextUtils.isEmpty(homePhone))
			return;
		ElsaVelApplication applicationContext = (ElsaVelApplication) mContext.getApplicationContext();
		// The cached entry must be a MenuItem2 or absent; any other type fails this cast.
		MenuItem2 menuItem = (MenuItem2) applicationContext.getDataMap().get("homeData");

		if (menuItem != null) {

			if (menuItem.detail != null) {
				menuItem.detail.homePhone = homePhone;
			} else {
				BalanceMessage b = new BalanceMessage();
				b.homePhone = homePhone;
				menuItem.detail = b;
			}
		} else {
			BalanceMessage b = new BalanceMessage();
			b.homePhone = homePhone;
			MenuItem2 m2 = new MenuItem2(0, "", b);
			applicationContext.getDataMap().put("homeData", m2);

		}
		// Reached from every branch, so the preference is written whether the cache entry existed
		// or was just created.
		SharedPrefsHelper.saveAccount(mContext, phone, homePhone);
	}

}
