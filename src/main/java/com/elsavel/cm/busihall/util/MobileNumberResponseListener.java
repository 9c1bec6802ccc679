/*
 * Handles the mobile-number reply. On code 0 the JSON is first passed to SessionExpiryChecker, and
 * only when the session is not expired is the reply stored in requester.responseJson and sent as
 * message 144. A non-zero code or data that cannot be parsed sends empty message 51, and an
 * expired session sends nothing here.
 */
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
			MobileNumberRequester requester,
			HandlerManager.CallbackHandler handler) {
		this.requester = requester;
		this.handler = handler;
	}

	@Override
	public void onResult(Result2 result) {
		if (result.code == 0)
			try {
				if (!verifyResponse(requester.activity, new JSONObject(result.data.toString()))) {
					if (result.code == 0)
						this.requester.responseJson = new JSONObject(result.data.toString());
					Message message = Message.obtain();
					message.obj = this.requester.responseJson;
					message.what = 144;
					this.handler.sendMessage(message);
				}
			} catch (JSONException e) {
				this.handler.sendEmptyMessage(51);
				e.printStackTrace();
			}
		else
			this.handler.sendEmptyMessage(51);
	}

	/**
	 * Returns SessionExpiryChecker.isSessionExpired for the response, using a checker built with
	 * the given context.
	 */
	public boolean verifyResponse(Context context,
			JSONObject response) {
		return new SessionExpiryChecker(context)
				.isSessionExpired(response);
	}
}
