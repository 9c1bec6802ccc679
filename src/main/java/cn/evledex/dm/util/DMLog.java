package cn.evledex.dm.util;

import android.util.Log;

import cn.evledex.dm.DMSDK;

/**
 * DM日志：调试模式下打印到logcat，日志模式且有存储权限时写入LogToFile
 */
public class DMLog {
	public static boolean isHavePermission = false;
	private static boolean debug = false;

	public static void init(boolean debugMode) {
		debug = debugMode;
	}

	public static void d(String tag, String msg) {
		if (debug) {
			Log.d(tag, msg);
		}
		if (DMSDK.isWriteLog() && isHavePermission) {
			LogToFile.d(tag, msg);
		}
	}

	public static void i(String tag, String msg) {
		if (debug) {
			Log.i(tag, msg);
		}
		if (DMSDK.isWriteLog() && isHavePermission) {
			LogToFile.i(tag, msg);
		}
	}
}
