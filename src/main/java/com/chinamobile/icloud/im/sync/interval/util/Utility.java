package com.chinamobile.icloud.im.sync.interval.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class Utility {

	/** True when sync is set to Wi-Fi only and the phone is not on Wi-Fi now. */
	public static boolean isForbiddenExecuteSyncViaNetwork(Context ctx) {
		if (!IntervalSP.getSyncWifiEnable(ctx)) {
			return false;
		}
		ConnectivityManager cm = (ConnectivityManager) ctx.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
		return info == null || info.getType() != ConnectivityManager.TYPE_WIFI;
	}
}
