/*
 * Turns a push reply into a message for PushManager. A zero result code stores the parsed JSON on
 * the manager and sends code 0. A parse failure sends JSON_EXCEPTION, and any non-zero result code
 * sends 1.
 */
package com.elsavel.cm.busihall.util;

import com.elsavel.cm.busihall.Constants;
import com.elsavel.cm.busihall.callback.ResultCallback;
import com.elsavel.cm.busihall.http.Result2;

import org.json.JSONObject;

class PushResponseCallback implements ResultCallback {
	final PushManager owner;

	PushResponseCallback(PushManager owner) {
		this.owner = owner;
	}

	@Override
	public void onResult(Result2 result) {
		JSONObject object;
		if (result.code == 0) {
			try {
				object = new JSONObject(result.data.toString());
				owner.responseJson = object;
				owner.handler.sendEmptyMessage(0);
			} catch (Exception e) {
				owner.handler.sendEmptyMessage(Constants.JSON_EXCEPTION);
			}
		} else {
			owner.handler.sendEmptyMessage(1);
		}
	}
}
