/*
 * Handles the payment status check for the confirm page. On result code 0 it dismisses loading and
 * parses the data into verifyResult. It then sends 0x2001 with status.msg when the session has
 * expired, or 0x201 otherwise. A non-zero code or unparsable data sends empty message 0x123.
 */
package com.elsavel.cm.busihall.ui.service.recharge;

import android.content.Context;
import android.os.Message;

import com.elsavel.cm.busihall.callback.ResultCallback;
import com.elsavel.cm.busihall.http.Result2;
import com.elsavel.cm.busihall.util.SessionExpiryChecker;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * verify payback result(检查缴费返回状态)
 */
class RechargeStatusCallback implements ResultCallback {
	final ConfirmRecharge recharge;

	RechargeStatusCallback(ConfirmRecharge _recharge) {
		this.recharge = _recharge;
	}

	@Override
	public void onResult(Result2 result) {
		if (result.code == 0) {
			recharge.dismissLoading();
			try {
				// transforming the json
				recharge.verifyResult = new JSONObject(result.data.toString());

				if (verify(recharge,recharge.verifyResult)) {// no login
					Message message = recharge.handler.obtainMessage();
					JSONObject status = recharge.verifyResult.optJSONObject("status");
					String logInfo = status.optString("msg");
					message.obj = logInfo;
					message.what = 0x2001;
					recharge.handler.sendMessage(message);
					return;
				}
			} catch (JSONException e) {
				e.printStackTrace();
				// Returning here keeps 0x201 from being sent for data that could not be read, and
				// the handler gets 0x123, as it does for a failed request.
				recharge.handler.sendEmptyMessage(0x123);
				return;
			}

			recharge.handler.sendEmptyMessage(0x201);
		} else {
			recharge.handler.sendEmptyMessage(0x123);
		}
	}
	public boolean verify(Context context,JSONObject jsonobj){
		SessionExpiryChecker checker= new SessionExpiryChecker(context);
		return checker.isSessionExpired(jsonobj);
	}
}
