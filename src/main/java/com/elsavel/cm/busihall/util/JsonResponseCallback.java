/*
 * Turns a Result2 into a Handler message. Code 0 parses the data as a JSON object and sends it
 * under the given what value. Unparsable data sends Constants.JSON_EXCEPTION, and any other code
 * sends an empty message with what 1.
 */
package com.elsavel.cm.busihall.util;

import android.os.Message;

import com.elsavel.cm.busihall.Constants;
import com.elsavel.cm.busihall.callback.ResultCallback;
import com.elsavel.cm.busihall.service.HandlerManager;
import com.elsavel.cm.busihall.http.Result2;

import org.json.JSONException;
import org.json.JSONObject;

class JsonResponseCallback implements ResultCallback {
	final CommonRequester requester;
	private final HandlerManager.CallbackHandler handler;
	private final int messageWhat;
	
	JsonResponseCallback(CommonRequester requester, HandlerManager.CallbackHandler handler, int messageWhat){
		this.requester = requester;
		this.handler = handler;
		this.messageWhat = messageWhat;
	}
	
	@Override
	public void onResult(Result2 result) {
		if (result.code == 0) {
			try {
				// result.data is turned into text with toString, so it has to be non-null and hold
				// the text of a JSON object.
				JSONObject obj = new JSONObject(result.data.toString());
				Message msg = handler.obtainMessage(messageWhat);
				msg.obj = obj;
				handler.sendMessage(msg);
			} catch (JSONException e) {
				e.printStackTrace();
				//json解析异常
				handler.sendEmptyMessage(Constants.JSON_EXCEPTION);
			}
		} else {
			handler.sendEmptyMessage(1);
		}
	}
}
