package com.elsavel.cm.busihall.util;

import android.content.Context;
import android.os.Message;

import com.elsavel.cm.busihall.callback.ResultCallback;
import com.elsavel.cm.busihall.http.Result2;
import com.elsavel.cm.busihall.service.HandlerManager;

import org.json.JSONException;
import org.json.JSONObject;

class MobileNumberResponseListener implements ResultCallback {
	final MobileNumberRequester requester;
	private final HandlerManager.CallbackHandler handler;

	MobileNumberResponseListener(
			MobileNumberRequester paramMobileNumberRequester,
			HandlerManager.CallbackHandler paramCallbackHandler) {
		requester = paramMobileNumberRequester;
		handler = paramCallbackHandler;
	}

	@Override
	public void onResult(Result2 paramResult2) {
		// With code 0 and no expiry reported, sends 144 with the parsed JSON. A parse error or a
		// non-zero code sends 51. When expiry is reported, nothing is sent.
		if (paramResult2.code == 0)
			try {
				if (!verifyResponse(requester.activity, new JSONObject(paramResult2.data.toString()))) {
					if (paramResult2.code == 0)
						this.requester.responseJson = new JSONObject(paramResult2.data.toString());
					Message localMessage = Message.obtain();
					localMessage.obj = this.requester.responseJson;
					localMessage.what = 144;
					this.handler.sendMessage(localMessage);
				}
			} catch (JSONException localJSONException) {
				this.handler.sendEmptyMessage(51);
				localJSONException.printStackTrace();
			}
		else
			this.handler.sendEmptyMessage(51);
	}

	/**
	 * Returns true when SessionExpiryChecker.isSessionExpired flags the response.
	 */
	public boolean verifyResponse(Context paramContext,
			JSONObject paramJSONObject) {
		return new SessionExpiryChecker(paramContext)
				.isSessionExpired(paramJSONObject);
	}
}
