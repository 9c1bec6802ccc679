/*
 * Process-wide static settings shared by the whole app. It holds session values (the DES key, user
 * id, token and phone), storage paths under external storage, preference and intent key strings,
 * the default tab index and the tags of the four tab activities. Every non-final field is a
 * mutable static, so any class can overwrite it: SplashActivity replaces desKey on each launch and
 * login and reads and writes versionNoKey.
 */
package com.elsavel.cm.busihall;

import android.os.Environment;

import com.elsavel.cm.busihall.ui.ActivitiesActivity;
import com.elsavel.cm.busihall.ui.LoginedHomeActivity;
import com.elsavel.cm.busihall.ui.MoreActivity;
import com.elsavel.cm.busihall.ui.v3.market.MarketActivity;

import java.io.File;

public final class AppConfig {
	public static String desKey;
	public static String userId;
	public static String userToken;
	public static String userPhone;
	public static final class StoragePaths {
		/**
		 * Resolved once, when StoragePaths is first loaded; it ends with a slash so screenShotPath
		 * can append a folder name directly.
		 */
		public static final String appRootPath = Environment.getExternalStorageDirectory() + "/busihall/";
		public static final String screenShotPath = appRootPath + "ScreenShot";
	}
	
	public static final File appDataDir = new File(StoragePaths.appRootPath);
	public static String isFirstKey = "ISFIRST";
	public static String firstUseKey = "firstuse";
	public static String isFirstKeyPadded = "ISFIRST ";
	/**
	 * The trailing space is part of the stored preference key, so readers and writers must use
	 * this field rather than a retyped literal.
	 */
	public static String versionNoKey = "version_no ";
	public static String isFirstLaunchKey = "ISFIRST";
	public static String addressKey = "address";
	public static String msgKey = "msg";
	public static String addAddressKey = "addAddress";
	public static String defaultTabIndex = "3";
	public static final String[] tabActivityNames = { ActivitiesActivity.className, MoreActivity.CLASS_NAME , MarketActivity.TAG , LoginedHomeActivity.TAG};
	public static String pendingUrl = "";
}
