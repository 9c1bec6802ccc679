/*
 * Turns the result of a bind check request into a message on RechargeAfterPayPayFeeBind's handler,
 * so the activity reacts on that handler's thread rather than inside the callback. The r.data body
 * is parsed as JSON. The session check comes first, and then the status code chooses between the
 * success and failure codes.
 */
package com.elsavel.cm.busihall.ui.service.recharge;

import android.content.Context;
import android.os.Message;

import com.elsavel.cm.busihall.callback.ResultCallback;
import com.elsavel.cm.busihall.http.Result2;
import com.elsavel.cm.busihall.util.SessionExpiryChecker;

import org.json.JSONException;
import org.json.JSONObject;

class BindCheckResponseHandler implements ResultCallback {
	
	final RechargeAfterPayPayFeeBind owner;

	BindCheckResponseHandler(RechargeAfterPayPayFeeBind owner) {
		this.owner = owner;
	}

	/**
	 * An expired session sends 8193 with the status message. Status 0 sends 256. Any other status,
	 * a nonzero r.code, or a JSON error sends 257.
	 */
	@Override
	public void onResult(Result2 r) {
		if (r.code == 0) {
			JSONObject json;
			try {
				json = new JSONObject(r.data.toString());
				if (isErrorResponse(owner, json)) {
					// The message is obtained from the owner's handler so it targets that handler;
					// in the 8193 case the status text travels in obj.
					Message msg = owner.handler.obtainMessage();
					msg.obj = json.optJSONObject("status").optString("msg");
					msg.what = 8193;
					owner.handler.sendMessage(msg);
				} else {
					JSONObject status = json.optJSONObject("status");
					if (status.optInt("code") == 0) {
						owner.handler.sendEmptyMessage(256);
					} else {
						owner.handler.sendEmptyMessage(257);
					}
				}
			} catch (JSONException e) {
				e.printStackTrace();
				owner.handler.sendEmptyMessage(257);
			}
		} else {
			owner.handler.sendEmptyMessage(257);
		}
	}

	public boolean isErrorResponse(Context context, JSONObject jsonObject) {
		// Each call builds a new SessionExpiryChecker with the owner as its Context.
		SessionExpiryChecker sessionExpiryChecker = new SessionExpiryChecker(
				context);
		if (sessionExpiryChecker.isSessionExpired(jsonObject)) {
			return true;
		} else {
			return false;
		}
	}
}
