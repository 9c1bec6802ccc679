package com.elsavel.cm.busihall.util;

import android.os.Message;

import com.elsavel.cm.busihall.callback.ResultCallback;
import com.elsavel.cm.busihall.http.Result2;
import com.elsavel.cm.busihall.service.HandlerManager;

import org.json.JSONException;
import org.json.JSONObject;

class ObjectResponseHandler implements ResultCallback {
	final GesturePwdSubmitter submitter;
	private final int what;
	private final HandlerManager.CallbackHandler handler;

	ObjectResponseHandler(GesturePwdSubmitter submitter, int what, HandlerManager.CallbackHandler handler) {
		this.submitter = submitter;
		this.what = what;
		this.handler = handler;
	}

	@Override
	public void onResult(Result2 result) {
		if (result.code == 0) {
			try {
				submitter.responseJson = new JSONObject(result.data.toString());
				Message message = Message.obtain();
				message.what = what;
				message.obj = submitter.responseJson;
				handler.sendMessage(message);
			} catch (JSONException e) {
				e.printStackTrace();
				handler.sendEmptyMessage(1);
			}
		} else {
			handler.sendEmptyMessage(1);
		}
	}
}
