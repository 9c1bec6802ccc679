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

	GesturePwdResponseListener(GesturePwdRequester paramGesturePwdRequester,
			int paramInt, HandlerManager.CallbackHandler paramCallbackHandler) {
		requester = paramGesturePwdRequester;
		what = paramInt;
		handler = paramCallbackHandler;
	}

	@Override
	public void onResult(Result2 paramResult2) {
		// Only code 0 is parsed. The JSON is kept on the requester and sent as obj under the
		// caller's what code; any other code sends message 1.
		if (paramResult2.code == 0)
			try {
				this.requester.responseJson = new JSONObject(paramResult2.data
						.toString());
				Message message = Message.obtain();
				message.what = this.what;
				message.obj = this.requester.responseJson;
				this.handler.sendMessage(message);
			} catch (JSONException localJSONException) {
				localJSONException.printStackTrace();
				this.handler.sendEmptyMessage(1);
			}
		else
			this.handler.sendEmptyMessage(1);
	}
}
