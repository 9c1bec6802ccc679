/*
 * Handles the response of a query request for ServiceBusiAction and maps it to a message on the
 * action's static handler. A failed request sends 20001. An expired session sends 8193 with the
 * status msg. A status code of 0 sends 10009 with the raw response text. A body that is not valid
 * JSON sends 10006.
 */
package com.elsavel.cm.busihall.ui.service;

import android.content.Context;
import android.os.Message;

import com.elsavel.cm.busihall.callback.ResultCallback;
import com.elsavel.cm.busihall.http.Result2;
import com.elsavel.cm.busihall.util.SessionExpiryChecker;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class ServiceBusiQueryCallback implements ResultCallback {

	final ServiceBusiAction action;

	ServiceBusiQueryCallback(ServiceBusiAction action) {
		this.action = action;
	}

	@Override
	public void onResult(Result2 params) {
		// 如果请求成功
		if (params.code == 0) {
			JSONObject response;
			try {
				response = new JSONObject(params.data.toString());
				// 如果需要重新登录
				if (checkResponse(action, response)) {
					// 提示用户去登录
					Message message = ServiceBusiAction.handler.obtainMessage();
					message.obj = response.optJSONObject("status")
							.optString("msg");
					message.what = 8193;
					ServiceBusiAction.handler.sendMessage(message);
				}
				// 成功返回业务数据；失败直接传递msg
				else {
					JSONObject status = response.optJSONObject("status");
					Message message = ServiceBusiAction.handler.obtainMessage();
					// 成功
					if (status.optInt("code") == 0) {
						message.what = 10009;
						message.obj = params.data.toString();
					} else {
						// A non-zero status is split further. When data holds a btInfo array, the
						// whole parsed response is sent as 8195, so obj is a JSONObject rather
						// than a String. Otherwise the status msg is sent as 20001. For example,
						// status code 1 with data {btInfo: []} yields 8195, because an empty array
						// is still non-null. Status code 1 with no data yields 20001.
						JSONObject object = response.optJSONObject("data");
						if (object != null) {
							JSONArray arrayBTInfo = response.optJSONObject(
									"data").optJSONArray("btInfo");
							if (arrayBTInfo != null) {
								message.obj = response;
								message.what = 8195;
							} else {
								message.obj = status.optString("msg");
								message.what = 20001;
							}
						} else {
							message.obj = status.optString("msg");
							message.what = 20001;
						}

					}
					ServiceBusiAction.handler.sendMessage(message);
				}

			} catch (JSONException e) {
				e.printStackTrace();
				ServiceBusiAction.handler.sendEmptyMessage(10006);
			}
		}
		// 请求失败
		else {
			ServiceBusiAction.handler.sendEmptyMessage(20001);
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
