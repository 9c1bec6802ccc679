/*
 * Network callback shared by one RechargeDispatcher. Success JSON goes straight to the
 * dispatcher's resultCallback. On error the result code is dropped and only the msg field is
 * passed on, or null when no body arrived.
 */
package com.elsavel.cm.busihall.ui.service.recharge;

import com.elsavel.cm.busihall.request.BaseJsonCallback;

import org.json.JSONObject;

class RechargeResponseHandler2 extends BaseJsonCallback {

	final RechargeDispatcher dispatcher;

	RechargeResponseHandler2(RechargeDispatcher rechargeDispatcher) {
		dispatcher = rechargeDispatcher;
	}

	@Override
	public void onSuccess(JSONObject obj) {
		dispatcher.resultCallback.onSuccess(obj);
	}

	@Override
	public void onError(int resultCode, JSONObject obj) {
		String msg = null;
		if (obj != null) {
			msg = obj.optString("msg");
		}
		dispatcher.resultCallback.onError(msg);
	}
}
