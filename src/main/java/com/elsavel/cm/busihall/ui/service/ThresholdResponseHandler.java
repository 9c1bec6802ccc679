/*
 * Handles the threshold page's response by hiding the loading view first, storing the parsed JSON
 * on the page and signalling its handler. An expired session sends what 8193 and returns. Any
 * other transport-code-0 response, parsed or not, sends 1, and a non-zero transport code sends 0.
 */
package com.elsavel.cm.busihall.ui.service;

import android.content.Context;
import android.os.Message;

import com.elsavel.cm.busihall.callback.ResultCallback;
import com.elsavel.cm.busihall.http.Result2;
import com.elsavel.cm.busihall.util.SessionExpiryChecker;

import org.json.JSONException;
import org.json.JSONObject;

class ThresholdResponseHandler implements ResultCallback {

	final ServiceLiuLangFaZhiActivity owner;

	ThresholdResponseHandler(ServiceLiuLangFaZhiActivity activity) {
		owner = activity;
	}

	@Override
	public void onResult(Result2 result) {
		owner.dismissLoading();
		if (result.code == 0) {
			try {
				// The result is assigned before any message is sent; on a parse error the field
				// keeps its previous value.
				owner.result = new JSONObject(result.data.toString());
				if (checkResponse(owner, owner.result)) {
					// 会话过期
					Message failMessage = owner.handler.obtainMessage();
					failMessage.obj = owner.result.optJSONObject("status").optString("msg");
					failMessage.what = 8193;
					owner.handler.sendMessage(failMessage);
					return;
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
			owner.handler.sendEmptyMessage(1);
		} else {
			owner.handler.sendEmptyMessage(0);
		}
	}

	/**
	 * 会话是否过期
	 */
	public boolean checkResponse(Context context, JSONObject jObject) {
		boolean isSessionExpire;
		SessionExpiryChecker checker = new SessionExpiryChecker(context);
		isSessionExpire = checker.isSessionExpired(jObject);
		return isSessionExpire;
	}
}
