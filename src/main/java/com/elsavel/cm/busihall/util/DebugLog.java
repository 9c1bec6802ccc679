package com.elsavel.cm.busihall.util;

import android.util.Log;

/**
 * Named logger writing debug lines under its tag.
 */
public class DebugLog {
	private final String tag;

	private DebugLog(String tag) {
		this.tag = tag;
	}

	public static DebugLog getLogger(String tag) {
		return new DebugLog(tag);
	}

	public void log(String message) {
		Log.d(tag, String.valueOf(message));
	}
}
