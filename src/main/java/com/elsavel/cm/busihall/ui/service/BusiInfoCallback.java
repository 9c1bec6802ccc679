/*
 * Receives the result of the service info request and reports it as a message on
 * ServiceBusiAction's shared static handler. A failed request sends 1. A body that cannot be
 * parsed as JSON sends 10006. An expired session sends 8193 with the server's status msg. Any
 * other parsed body sends 0. The parsed object is stored in the action's response field before the
 * handler is notified, so the handler can read it from there.
 */
package com.elsavel.cm.busihall.ui.service;

import android.content.Context;
import android.os.Message;

import com.elsavel.cm.busihall.callback.ResultCallback;
import com.elsavel.cm.busihall.http.Result2;
import com.elsavel.cm.busihall.util.SessionExpiryChecker;

import org.json.JSONException;
import org.json.JSONObject;

class BusiInfoCallback implements ResultCallback {

	final ServiceBusiAction action;

	BusiInfoCallback(ServiceBusiAction action) {
		this.action = action;
	}

	@Override
	public void onResult(Result2 params) {
		// 如果请求失败
		if (params.code != 0) {
			ServiceBusiAction.handler.sendEmptyMessage(1);
		}
		// 请求成功
		else {
			try {
				// 解析response
				action.response = new JSONObject(params.data.toString());
				// 如果需要重新登录
				if (checkResponse(action, action.response)) {
					// 提示用户去登录
					Message message = ServiceBusiAction.handler.obtainMessage();
					message.obj = action.response.optJSONObject("status")
							.optString("msg");
					message.what = 8193;
					ServiceBusiAction.handler.sendMessage(message);
				} else {
					// 获取数据成功
					ServiceBusiAction.handler.sendEmptyMessage(0);
				}

			} catch (JSONException e) {
				e.printStackTrace();
				ServiceBusiAction.handler.sendEmptyMessage(10006);
			}
		}
	}

	/**
	 * 检测response是否需要重新登录
	 * 
	 * @return true-需要重新登录，false-不需要重新登录
	 */
	public boolean checkResponse(Context mContext, JSONObject response) {
		// Delegates to SessionExpiryChecker, with the action as context. A true result selects
		// message 8193 instead of 0.
		boolean result = new SessionExpiryChecker(mContext)
				.isSessionExpired(response);

		return result;
	}
}
