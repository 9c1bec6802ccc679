package com.elsavel.cm.busihall.ui.service.forms.request;

import android.os.Message;

import com.elsavel.cm.busihall.ui.service.ServiceBusinessDetail;

import org.json.JSONObject;

class SingleResponseHandler extends ResponseHandler {
	final MobileServiceRequester requester;

	SingleResponseHandler(MobileServiceRequester mobileServiceRequester,
			Callback callback) {
		super(callback);
		requester = mobileServiceRequester;
	}

	/**
	 * Never partial, so the base class passes it on at once with the whole response text.
	 */
	@Override
	public ServiceResult parseResult(JSONObject object) {
		ServiceResult result = new ServiceResult();
		result.partial = false;
		result.rawJson = object.toString();
		return result;
	}

	/**
	 * Errors go to the detail screen's handler as what 1, with the status msg when there is one,
	 * so the loading closes and a notice shows.
	 */
	@Override
	public void onError(Object error) {
		Message msg = ServiceBusinessDetail.handler.obtainMessage(1);
		if (error instanceof JSONObject) {
			msg.obj = ((JSONObject) error).optString("msg");
		}
		ServiceBusinessDetail.handler.sendMessage(msg);
	}
	
}
