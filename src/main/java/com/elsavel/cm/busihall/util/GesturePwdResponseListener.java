/*
 * Turns a RequestHelper result into a handler message for GesturePwdRequester. With code 0 and
 * JSON data, it sends a message whose what is the request's what and whose obj is the parsed
 * object, which is also stored in requester.responseJson. Any other code, or data that cannot be
 * parsed, sends empty message 1.
 */
package com.elsavel.cm.busihall.util;

import android.os.Message;

import com.elsavel.cm.busihall.callback.ResultCallback;
import com.elsavel.cm.busihall.http.Result2;
import com.elsavel.cm.busihall.service.HandlerManager;

import org.json.JSONException;
import org.json.JSONObject;

class GesturePwdResponseListener implements ResultCallback {
	final GesturePwdRequester requester;
	private final int what;
	private final HandlerManager.CallbackHandler handler;

	GesturePwdResponseListener(GesturePwdRequester requester,
			int what, HandlerManager.CallbackHandler handler) {
		this.requester = requester;
		this.what = what;
		this.handler = handler;
	}

	@Override
	public void onResult(Result2 result) {
		if (result.code == 0)
			try {
				this.requester.responseJson = new JSONObject(result.data
						.toString());
				Message message = Message.obtain();
				message.what = this.what;
				message.obj = this.requester.responseJson;
				this.handler.sendMessage(message);
			} catch (JSONException e) {
				e.printStackTrace();
				this.handler.sendEmptyMessage(1);
			}
		else
			this.handler.sendEmptyMessage(1);
	}
}
