/*
 * Turns the reply to a request made for UpGrade4GService into a handler message. It first hides
 * the loading indicator, and a result code other than 0 posts 1. For code 0 it parses result.data
 * into service.response. It then posts 8193 with the status msg when
 * SessionExpiryChecker.isSessionExpired returns true, or the constructor's failCode otherwise. A
 * parse error posts 20010.
 */
package com.elsavel.cm.busihall.ui._4g;

import android.content.Context;
import android.os.Message;

import com.elsavel.cm.busihall.callback.ResultCallback;
import com.elsavel.cm.busihall.http.Result2;
import com.elsavel.cm.busihall.util.SessionExpiryChecker;

import org.json.JSONException;
import org.json.JSONObject;

class ResponseHandler implements ResultCallback {

	final UpGrade4GService service;
	private final int failCode;

	ResponseHandler(UpGrade4GService service, int failCode) {
		this.service = service;
		this.failCode = failCode;
	}

	@Override
	public void onResult(Result2 result) {
		service.dismissLoading();
		if (result.code == 0) {
			try {
				service.response = new JSONObject(result.data.toString());
				if (checkResponse(service, service.response)) {
					Message msg8193 = service.handler.obtainMessage();
					msg8193.obj = service.response.optJSONObject("status").optString("msg");
					msg8193.what = 8193;
					service.handler.sendMessage(msg8193);
				} else
					service.handler.sendEmptyMessage(failCode);
			} catch (JSONException e) {
				e.printStackTrace();
				service.handler.sendEmptyMessage(20010);
			}
		} else
			service.handler.sendEmptyMessage(1);
	}

	public boolean checkResponse(Context context, JSONObject response) {
		return new SessionExpiryChecker(context).isSessionExpired(response);
	}
}
