/*
 * Handles the response to the SMS code request for RechargeAfterPayPayFeeBind. It turns the
 * response into a handler message and, on success, stores the returned smsCode on the owner.
 */
package com.elsavel.cm.busihall.ui.service.recharge;

import android.content.Context;
import android.os.Message;

import com.elsavel.cm.busihall.callback.ResultCallback;
import com.elsavel.cm.busihall.http.Result2;
import com.elsavel.cm.busihall.util.SessionExpiryChecker;

import org.json.JSONException;
import org.json.JSONObject;

class BindSmsResponseHandler implements ResultCallback {
	
	final RechargeAfterPayPayFeeBind owner;

	BindSmsResponseHandler(RechargeAfterPayPayFeeBind owner) {
		this.owner = owner;
	}

	/**
	 * A nonzero r.code, or a nonzero status code, sends 153. An expired session sends 8193 with
	 * the status message. Status 0 stores smsCode, then sends 152. A JSON error is logged,
	 * then 153 is sent.
	 */
	@Override
	public void onResult(Result2 r) {
		if (r.code == 0) {
			JSONObject json;
			try {
				json = new JSONObject(r.data.toString());
				if (isErrorResponse(owner, json)) {
					Message msg = owner.handler.obtainMessage();
					msg.obj = json.optJSONObject("status").optString("msg");
					msg.what = 8193;
					owner.handler.sendMessage(msg);
				} else {
					JSONObject data = json.optJSONObject("data");
					JSONObject status = json.optJSONObject("status");

					if (status.optInt("code") == 0) {
						// smsCode is stored before 152 is sent, so the handler can read it when it
						// processes that message. A missing smsCode makes getString throw, which
						// ends in the catch and sends 153.
						owner.smsCode = data.getString("smsCode");
						owner.handler.sendEmptyMessage(152);
					} else {
						// This failure path carries the server's status text in obj. The catch and
						// the nonzero r.code paths send 153 with obj left null, so the receiver
						// has to accept both.
						Message msg = owner.handler.obtainMessage();
						msg.what = 153;
						msg.obj = status.optString("msg");
						owner.handler.sendMessage(msg);
					}
				}
			} catch (JSONException e) {
				e.printStackTrace();
				owner.handler.sendEmptyMessage(153);
			}
		} else {
			owner.handler.sendEmptyMessage(153);
		}
	}

	public boolean isErrorResponse(Context context, JSONObject jsonObject) {
		// Each call builds a fresh SessionExpiryChecker with the owner as its Context.
		SessionExpiryChecker sessionExpiryChecker = new SessionExpiryChecker(
				context);
		if (sessionExpiryChecker.isSessionExpired(jsonObject)) {
			return true;
		} else {
			return false;
		}
	}
}
