package com.elsavel.cm.busihall.ui.service.forms.request;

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
	 * Errors are dropped, so the callback only hears about successes.
	 */
	@Override
	public void onError(Object error) {
	}
	
}
