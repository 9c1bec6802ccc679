/*
 * Handles the account-list reply. The progress dialog is dismissed first, whatever the outcome.
 * The static main handler then receives 1000 for a parsed reply that passes the session check,
 * 8193 with the status message when the check reports expiry, and 10001 for a parse error or a
 * non-zero result code.
 */
package com.elsavel.cm.busihall.ui.v3.home;

import android.content.Context;
import android.os.Message;

import com.elsavel.cm.busihall.callback.ResultCallback;
import com.elsavel.cm.busihall.http.Result2;
import com.elsavel.cm.busihall.util.SessionExpiryChecker;

import org.json.JSONException;
import org.json.JSONObject;

class ListResponseCallback implements ResultCallback{
	
	final AccountSwitchActivityReturnable activity;
	
	ListResponseCallback(AccountSwitchActivityReturnable activity){
		this.activity = activity;
	}
	
	@Override
	public void onResult(Result2 result) {
		activity.progressdialog.dismiss();
		if (result.code == 0) {
			try {
				// activity.response is kept for the 1000 handler. On a parse error it keeps its
				// earlier value, and 10001 is sent instead of 1000.
				activity.response = new JSONObject(result.data.toString());
				// A new SessionExpiryChecker is built on every call; a true result ends handling
				// here, so 1000 is never sent for an expired session.
				if (verifyResponse(activity, activity.response)) {
					Message msg = AccountSwitchActivityReturnable.mainHandler.obtainMessage();
					msg.obj = activity.response.optJSONObject("status").optString("msg");
					msg.what = 8193;
					AccountSwitchActivityReturnable.mainHandler.sendMessage(msg);
					return;
				}
			} catch (JSONException e) {
				e.printStackTrace();
				AccountSwitchActivityReturnable.mainHandler
						.sendEmptyMessage(10001);
				return;
			}
			AccountSwitchActivityReturnable.mainHandler
					.sendEmptyMessage(1000);
		} else {

			AccountSwitchActivityReturnable.mainHandler
					.sendEmptyMessage(10001);
		}
	}
	
	public boolean verifyResponse(Context context, JSONObject jsonObject){
		SessionExpiryChecker checker = new SessionExpiryChecker(context);
		return checker.isSessionExpired(jsonObject);
	}
}
