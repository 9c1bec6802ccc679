package com.chinamobile.icloud.im.sync.interval.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.chinamobile.icloud.im.sync.model.Auth;

import org.json.JSONObject;

/**
 * Settings of automatic and interval contact sync, and the Auth they run with.
 */
public class IntervalSP {
	private static final String FILE = "contact_sync_interval";

	private static SharedPreferences sp(Context ctx) {
		return ctx.getSharedPreferences(FILE, Context.MODE_PRIVATE);
	}

	public static void saveAutoSyncIntervalData(Context ctx, long intervalMillisecond, long nextTime, int frequency) {
		sp(ctx).edit().putLong("interval_time", intervalMillisecond).putLong("next_time", nextTime)
				.putInt("frequency", frequency).commit();
	}

	/** Frequency: 1 day, 2 week, 3 month, 4 self-defined, -1 off. */
	public static int getAutoSyncInterval(Context ctx) {
		return sp(ctx).getInt("frequency", -1);
	}

	public static long getAutoSyncIntervalTime(Context ctx) {
		return sp(ctx).getLong("interval_time", 0);
	}

	public static void saveMonthTime(Context ctx, long time) {
		sp(ctx).edit().putLong("month_time", time).commit();
	}

	public static void saveSyncMonthDate(Context ctx, String date) {
		sp(ctx).edit().putString("month_date", date).commit();
	}

	public static void saveSyncMode(Context ctx, int mode) {
		sp(ctx).edit().putInt("sync_mode", mode).commit();
	}

	public static int getSyncMode(Context ctx) {
		return sp(ctx).getInt("sync_mode", -1);
	}

	public static void saveIntervalSyncMode(Context ctx, int mode) {
		sp(ctx).edit().putInt("interval_sync_mode", mode).commit();
	}

	public static int getIntervalSyncMode(Context ctx) {
		return sp(ctx).getInt("interval_sync_mode", -1);
	}

	public static void saveEnableAutoSync(Context ctx, boolean enable) {
		sp(ctx).edit().putBoolean("auto_sync", enable).commit();
	}

	public static boolean getEnableAutoSync(Context ctx) {
		return sp(ctx).getBoolean("auto_sync", false);
	}

	public static void saveSyncWifiEnable(Context ctx, boolean enable) {
		sp(ctx).edit().putBoolean("wifi_only", enable).commit();
	}

	public static boolean getSyncWifiEnable(Context ctx) {
		return sp(ctx).getBoolean("wifi_only", false);
	}

	public static void saveAuth(Context ctx, Auth auth) {
		try {
			JSONObject o = new JSONObject().put("deviceId", auth.getDeviceId()).put("channelId", auth.getChannelId())
					.put("session", auth.getSession()).put("apkVersion", auth.getApkVersion())
					.put("result_code", auth.getResult_code()).put("syncFrequency", auth.getSyncFrequency());
			sp(ctx).edit().putString("auth", o.toString()).commit();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/** The saved Auth, or null when none was saved. */
	public static Auth fetchAuth(Context ctx) {
		String saved = sp(ctx).getString("auth", null);
		if (saved == null) {
			return null;
		}
		try {
			JSONObject o = new JSONObject(saved);
			Auth auth = new Auth();
			auth.setDeviceId(o.optString("deviceId", null));
			auth.setChannelId(o.optString("channelId", null));
			auth.setSession(o.optString("session", null));
			auth.setApkVersion(o.optString("apkVersion", null));
			auth.setResult_code(o.optInt("result_code"));
			auth.setSyncFrequency(o.optString("syncFrequency", null));
			return auth;
		} catch (Exception e) {
			return null;
		}
	}
}
