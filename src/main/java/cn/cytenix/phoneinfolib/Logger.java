package cn.cytenix.phoneinfolib;

import android.util.Log;

public final class Logger {
	private static final String TAG = "PhoneInfoLib";

	public static void write(String msg) {
		Log.i(TAG, msg);
	}
}
