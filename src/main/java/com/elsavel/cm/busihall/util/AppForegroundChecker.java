/*
 * Tells whether the app's own process is currently ranked as background by the activity manager.
 */
package com.elsavel.cm.busihall.util;

import android.app.ActivityManager;
import android.app.ActivityManager.RunningAppProcessInfo;
import android.content.Context;

import java.util.List;

public class AppForegroundChecker {
	public static boolean isAppInBackground(Context appCtx) {
		ActivityManager am = (ActivityManager) appCtx
				.getSystemService(Context.ACTIVITY_SERVICE);
		List<RunningAppProcessInfo> list = am.getRunningAppProcesses();
		for (RunningAppProcessInfo app : list) {
			// Matches the process named exactly like the package; if no process matches, the
			// result is false.
			if (app.processName.equals(appCtx.getPackageName())) {
				// Only the exact background importance counts, so any other level, such as
				// visible, returns false.
				return app.importance == RunningAppProcessInfo.IMPORTANCE_BACKGROUND;
			}
		}
		return false;
	}
}
