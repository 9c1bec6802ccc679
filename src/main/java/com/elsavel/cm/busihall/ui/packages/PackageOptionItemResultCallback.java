/*
 * Turns the reply to a request for one option item into a handler message that carries the item's
 * position. Code 0 data is checked for an expired session, which sends the status text under 8193
 * and stops. Otherwise the raw data goes out under 1013 with the position in arg1. A failed
 * request sends 1015.
 */
package com.elsavel.cm.busihall.ui.packages;

import android.content.Context;
import android.os.Message;

import com.elsavel.cm.busihall.callback.ResultCallback;
import com.elsavel.cm.busihall.http.Result2;
import com.elsavel.cm.busihall.util.SessionExpiryChecker;

import org.json.JSONException;
import org.json.JSONObject;

class PackageOptionItemResultCallback implements ResultCallback {

	/**
	 * This is the list position the request was made for, which is copied into arg1 of the 1013
	 * message.
	 */
	private final int position;

	final PhonePackageOptionActivity activity;

	PackageOptionItemResultCallback(final PhonePackageOptionActivity activity, int position) {
		super();
		this.activity = activity;
		this.position = position;
	}

	@Override
	public void onResult(final Result2 result) {
		if (result.code == 0) {
			Object result_info;
			try {
				// 得到并解析 Result2 中数据
				result_info = result.data;
				JSONObject parse = new JSONObject(result.data.toString());
				// 判断是否会话失效
				boolean flag = this.handleStatus(activity, parse);
				if (flag) {
					// 会话失效，发送提示信息
					Message msg = activity.handler.obtainMessage();
					msg.obj = new JSONObject(result.data.toString()).optJSONObject("status").optString("msg");
					msg.what = 8193;
					activity.handler.sendMessage(msg);
					return;
				}
			} catch (JSONException e) {
				// Result2 的数据解析异常
				e.printStackTrace();
				// Data that is not valid JSON still goes out under 1013 with the position
				// attached.
				result_info = result.data;
			}

			// 发送本次请求结果
			Message msg = Message.obtain();
			msg.what = 1013;
			msg.obj = result_info;
			msg.arg1 = this.position;

			activity.handler.sendMessage(msg);
		} else {
			// 请求失败
			Message msg = Message.obtain();
			// The failure message does not carry the position, so the handler gets no index for a
			// failed item.
			msg.what = 1015;
			activity.handler.sendMessage(msg);
		}
	}

	public boolean handleStatus(Context context, JSONObject parse) {
		SessionExpiryChecker checker = new SessionExpiryChecker(context);
		return checker.isSessionExpired(parse);
	}

}
