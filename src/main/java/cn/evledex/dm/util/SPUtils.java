package cn.evledex.dm.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * DM上报状态：上次成功时间、上次上报报文的MD5
 */
public class SPUtils {
	private static final String FILE_NAME = "dm_sdk";
	private static final String KEY_SUCCESS_TIME = "report_success_time";
	private static final String KEY_REG_MD5 = "reg_md5";

	private static SharedPreferences sp(Context context) {
		return context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
	}

	public static long getReportSuccessTime(Context context) {
		return sp(context).getLong(KEY_SUCCESS_TIME, 0);
	}

	public static void saveReportSuccessTime(Context context, long time) {
		sp(context).edit().putLong(KEY_SUCCESS_TIME, time).commit();
	}

	public static String getRegMD5(Context context) {
		return sp(context).getString(KEY_REG_MD5, null);
	}

	public static void saveRegMD5(Context context, String md5) {
		sp(context).edit().putString(KEY_REG_MD5, md5).commit();
	}
}
