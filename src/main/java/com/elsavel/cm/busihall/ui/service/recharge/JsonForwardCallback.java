/*
 * Posts dispatcher results to the confirm page's handler, so the page handles them on the
 * handler's thread: success is sent as what 0 carrying the JSON as text, and failure as what 1
 * carrying the error text.
 */
package com.elsavel.cm.busihall.ui.service.recharge;

import android.os.Message;

import org.json.JSONObject;

/**
 * Encapsulates json result for further analysis(消息结果回调，json格式的消息转发机制)
 */
class JsonForwardCallback implements RechargeDispatcher.ResultCallback {
	final ConfirmRecharge recharge;

	JsonForwardCallback(ConfirmRecharge _recharge) {
		this.recharge = _recharge;
	}

	@Override
	public void onSuccess(JSONObject jsonObject) {
		Message message = recharge.handler.obtainMessage();
		// The handler receives a string rather than the JSONObject, so it has to parse the text
		// again to read any field.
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
