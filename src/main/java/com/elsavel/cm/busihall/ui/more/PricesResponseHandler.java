/*
 * Hides MorePricesActivity's loading view and stores the parsed body in responseJson. A session
 * expiry posts 8193 with the status message. Any other result with code 0 posts 1, even after a
 * parse error. A nonzero result code posts 2.
 */
package com.elsavel.cm.busihall.ui.more;

import android.content.Context;
import android.os.Message;

import com.elsavel.cm.busihall.callback.ResultCallback;
import com.elsavel.cm.busihall.http.Result2;
import com.elsavel.cm.busihall.util.SessionExpiryChecker;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 请求返回数据
 */
class PricesResponseHandler implements ResultCallback {
	final MorePricesActivity activity;

	PricesResponseHandler(MorePricesActivity activity) {
		this.activity = activity;
	}

	public void onResult(Result2 result) {
		// Loading is dismissed before any branch, so every outcome clears it.
		activity.dismissLoading();
		if (result.code == 0) {
			try {
				activity.responseJson = new JSONObject(result.data.toString());// 返回结果
				if (checkResult(activity, activity.responseJson)) {
					Message message = activity.handler.obtainMessage();// 获取消息
					message.obj = activity.responseJson.optJSONObject(
							"status").optString("msg");
					message.what = 8193;
					activity.handler.sendMessage(message);
					// Returning here stops the 8193 path from also posting 1.
					return;
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
			// Reached both for a body that is not expired and after a JSONException.
			activity.handler.sendEmptyMessage(1);
		} else {
			activity.handler.sendEmptyMessage(2);
		}
	}

	/**
	 * 检查登录状态
	 */
	public boolean checkResult(Context context, JSONObject jsonObject) {
		return (new SessionExpiryChecker(context)).isSessionExpired(jsonObject);
	}
}
