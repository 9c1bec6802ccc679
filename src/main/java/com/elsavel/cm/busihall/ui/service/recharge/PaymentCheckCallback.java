/*
 * Turns the result of the payment-number check into a handler message for RechargeFragment, after
 * hiding loading. Code 0 stores the parsed response in the fragment's responseJson and sends 51,
 * or sends 8193 with the status text when the session has expired. Any other code sends 52.
 */
package com.elsavel.cm.busihall.ui.service.recharge;

import android.content.Context;
import android.os.Message;

import com.elsavel.cm.busihall.callback.ResultCallback;
import com.elsavel.cm.busihall.http.Result2;
import com.elsavel.cm.busihall.util.SessionExpiryChecker;

import org.json.JSONException;
import org.json.JSONObject;

class PaymentCheckCallback implements ResultCallback {

	final RechargeFragment owner;

	PaymentCheckCallback(RechargeFragment rechargeFragment) {
		owner = rechargeFragment;
	}

	@Override
	public void onResult(Result2 result) {
		owner.hideLoading();

		if (result.code == 0) {
			try {
				owner.responseJson = new JSONObject(result.data.toString());
				if (isSessionExpired(owner.hostActivity, owner.responseJson)) {
					Message dialogMsg = owner.handler.obtainMessage();
					dialogMsg.obj = owner.responseJson.optJSONObject("status")
							.optString("msg");
					dialogMsg.what = 8193;
					owner.handler.sendMessage(dialogMsg);
					return;
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
			// This line is also reached after a JSONException, so message 51 follows a parse
			// failure too.
			owner.handler.sendEmptyMessage(51);
		} else {
			//错误提示
			owner.handler.sendEmptyMessage(52);
		}
	}

	public boolean isSessionExpired(Context context, JSONObject json) {
		return new SessionExpiryChecker(context).isSessionExpired(json);
	}

}
