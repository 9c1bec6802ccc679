package com.elsavel.cm.busihall.ui.v3.home;

import android.os.Message;

import com.elsavel.cm.busihall.callback.ResultCallback;
import com.elsavel.cm.busihall.http.Result2;
import com.elsavel.cm.busihall.util.SessionExpiryChecker;

import org.json.JSONException;
import org.json.JSONObject;

/** Mail-count reply of the account switch: keeps it in jsonResult and sends 10002, 10003 on failure, 8193 when the session expired. */
class AccountSwitchRequestCallback implements ResultCallback {
	final AccountSwitchActivity activity;

	AccountSwitchRequestCallback(AccountSwitchActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onResult(Result2 result) {
		if (result.code != 0) {
			AccountSwitchActivity.mainHandler.sendEmptyMessage(10003);
			return;
		}
		try {
			activity.jsonResult = new JSONObject(result.data.toString());
			if (new SessionExpiryChecker(activity).isSessionExpired(activity.jsonResult)) {
				Message msg = AccountSwitchActivity.mainHandler.obtainMessage(8193);
				msg.obj = activity.jsonResult.optJSONObject("status").optString("msg");
				AccountSwitchActivity.mainHandler.sendMessage(msg);
				return;
			}
		} catch (JSONException e) {
			e.printStackTrace();
			AccountSwitchActivity.mainHandler.sendEmptyMessage(10003);
			return;
		}
		AccountSwitchActivity.mainHandler.sendEmptyMessage(10002);
	}
}
