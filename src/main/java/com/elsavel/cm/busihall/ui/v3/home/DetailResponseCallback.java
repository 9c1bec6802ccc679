/*
 * Handles a detail reply for AccountSwitchActivityReturnable by storing the parsed JSON in
 * activity.response and signalling the outcome on its static main handler. A code-0 reply that
 * parses and passes the session check sends 10002. An expired session sends 8193 carrying the
 * status message. A parse failure or a non-zero result code sends 10003.
 */
package com.elsavel.cm.busihall.ui.v3.home;

import android.content.Context;
import android.os.Message;

import com.elsavel.cm.busihall.callback.ResultCallback;
import com.elsavel.cm.busihall.http.Result2;
import com.elsavel.cm.busihall.util.SessionExpiryChecker;

import org.json.JSONException;
import org.json.JSONObject;

class DetailResponseCallback implements ResultCallback{
	
	final AccountSwitchActivityReturnable activity;
	
	DetailResponseCallback(AccountSwitchActivityReturnable activity){
		this.activity = activity;
		
	}
	
	@Override
	public void onResult(Result2 result) {
		if (result.code == 0) {
			try {
				// response is assigned before the session check so that whatever handles 10002 can
				// read it; on a parse failure it keeps its earlier value.
				activity.response = new JSONObject(result.data.toString());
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
						.sendEmptyMessage(10003);
				return;
			}
			AccountSwitchActivityReturnable.mainHandler
					.sendEmptyMessage(10002);
		} else {

			AccountSwitchActivityReturnable.mainHandler
					.sendEmptyMessage(10003);
		}
		
	}
	
	public boolean verifyResponse(Context context, JSONObject jsonObject){
		SessionExpiryChecker checker = new SessionExpiryChecker(context);
		return checker.isSessionExpired(jsonObject);
	}
}
