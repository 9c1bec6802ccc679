/*
 * Handles the response of an order request for ServiceBusiAction. It always hides the loading
 * indicator first, then reports the outcome on the action's static handler. A failed request sends
 * 20001. An expired session sends 8193 with the status msg. A status code of 0 sends 1212 with the
 * raw response text. Any other status sends 1221 with the status msg. A body that is not valid
 * JSON sends 10006.
 */
package com.elsavel.cm.busihall.ui.service;

import android.content.Context;
import android.os.Message;

import com.elsavel.cm.busihall.callback.ResultCallback;
import com.elsavel.cm.busihall.http.Result2;
import com.elsavel.cm.busihall.util.SessionExpiryChecker;

import org.json.JSONException;
import org.json.JSONObject;

class ServiceBusiOrderCallback implements ResultCallback {

	final ServiceBusiAction action;

	ServiceBusiOrderCallback(ServiceBusiAction action) {
		this.action = action;
	}

	@Override
	public void onResult(Result2 params) {
		// 1.关闭loading
		action.dismissLoading();
		// 2.如果请求失败
		if (params.code != 0) {
			ServiceBusiAction.handler.sendEmptyMessage(20001);
		}
		// 3.请求成功
		else {
			try {
				JSONObject response = new JSONObject(params.data.toString());
				// 4.如果需要重新登录
				if (checkResponse(action, response)) {
					// 提示用户去登录
					Message message = ServiceBusiAction.handler.obtainMessage();
					message.obj = response.optJSONObject("status")
							.optString("msg");
					message.what = 8193;
					ServiceBusiAction.handler.sendMessage(message);
				}
				// 5.成功返回业务数据；失败直接传递msg
				else {
					JSONObject status = response.optJSONObject("status");
					Message message = ServiceBusiAction.handler.obtainMessage();
					// 成功
					if (status.optInt("code") == 0) {
						message.what = 1212;
						message.obj = params.data.toString();
					} else {
						message.obj = status.optString("msg");
						message.what = 1221;
					}
					ServiceBusiAction.handler.sendMessage(message);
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
		boolean result = new SessionExpiryChecker(mContext)
				.isSessionExpired(response);

		return result;
	}
}
