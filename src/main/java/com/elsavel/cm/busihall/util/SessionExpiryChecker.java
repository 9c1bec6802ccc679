package com.elsavel.cm.busihall.util;

import android.content.Context;
import android.content.Intent;

import com.elsavel.cm.busihall.Constants;

import org.json.JSONObject;

/**
 * Checks an answer for the expired-session status (-110120): keeps its message and asks the home page, through the
 * log-again broadcast, to bring up the login prompt.
 */
public class SessionExpiryChecker {
	public static String errorMessage = "";
	private final Context context;

	public SessionExpiryChecker(Context context) {
		this.context = context;
	}

	public boolean isSessionExpired(JSONObject response) {
		JSONObject status = response == null ? null : response.optJSONObject("status");
		if (status == null || !status.optString("code").contains("-110120")) {
			return false;
		}
		errorMessage = status.optString("msg");
		context.sendBroadcast(new Intent(Constants.BROADCAST_RELOG));
		return true;
	}
}
