/*
 * Forwards dispatcher results to the confirm page's handler: success is sent as what 0 with the
 * JSON serialized to text, and failure as what 1 with the error text, which may be null.
 */
package com.elsavel.cm.busihall.ui.service.recharge;

import android.os.Message;

import org.json.JSONObject;

/**
 * Forwards the request result or error text to the page handler
 */
class StringForwardCallback implements RechargeDispatcher.ResultCallback {
	final ConfirmRecharge recharge;

	StringForwardCallback(ConfirmRecharge _recharge) {
		this.recharge = _recharge;
	}

	@Override
	public void onSuccess(JSONObject jsonObject) {
		Message message = recharge.handler.obtainMessage();
		// The JSON object is sent as text, so the handler must parse it again to read any field.
		message.obj = jsonObject.toString();
		message.what = 0x0;
		recharge.handler.sendMessage(message);
	}

	@Override
	public void onError(String errorMessage) {
		Message message = recharge.handler.obtainMessage();
		message.what = 0x1;
		message.obj = errorMessage;
		recharge.handler.sendMessage(message);
	}
}
