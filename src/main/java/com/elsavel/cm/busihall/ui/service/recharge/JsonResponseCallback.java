/*
 * Passes RechargeDispatcher results to MonthlyRechargeView. Success posts a MonthFeeParseTask onto
 * pageHandler, so parsing and view updates run on that handler's thread. Failure sends message 1
 * carrying the error text.
 */
package com.elsavel.cm.busihall.ui.service.recharge;

import android.os.Message;

import org.json.JSONObject;

class JsonResponseCallback implements RechargeDispatcher.ResultCallback {
	final MonthlyRechargeView owner;

	JsonResponseCallback(MonthlyRechargeView owner) {
		this.owner = owner;
	}

	@Override
	public void onSuccess(JSONObject response) {
		owner.pageHandler.post(new MonthFeeParseTask(this, response));
	}

	@Override
	public void onError(String error) {
		Message msg = owner.pageHandler.obtainMessage();
		msg.what = 1;
		msg.obj = error;
		owner.pageHandler.sendMessage(msg);
	}
}
