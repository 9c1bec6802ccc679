/*
 * Turns the reply to an option delete request into one handler message. If the code 0 data shows
 * an expired session, the status text is sent under 8193. Otherwise, and also when the data is not
 * valid JSON, the raw data is sent under 1014. A failed request sends 1015, the code shared with
 * the other option failure paths.
 */
package com.elsavel.cm.busihall.ui.packages;

import android.content.Context;
import android.os.Message;

import com.elsavel.cm.busihall.callback.ResultCallback;
import com.elsavel.cm.busihall.http.Result2;
import com.elsavel.cm.busihall.util.SessionExpiryChecker;

import org.json.JSONException;
import org.json.JSONObject;

class PackageOptionDeleteResultCallback implements ResultCallback {

	final PhonePackageOptionActivity activity;

	PackageOptionDeleteResultCallback(final PhonePackageOptionActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onResult(final Result2 result) {
		if (result.code == 0) {
			try {
				// This is a one-element holder for the reply data, and every later read goes
				// through index 0.
				Object[] objects = new Object[] {
					result.data
				};

				JSONObject parse = new JSONObject(objects[0].toString());
				// 判断是否会话失效
				boolean flag = this.handleStatus(activity, parse);
				if (flag) {
					// 会话失效，发送提示信息
					Message msg = activity.handler.obtainMessage();
					msg.obj = new JSONObject(objects[0].toString()).optJSONObject("status").optString("msg");
					msg.what = 8193;
					activity.handler.sendMessage(msg);
				} else {
					Message msg = Message.obtain();
					msg.what = 1014;
					msg.obj = objects[0];

					activity.handler.sendMessage(msg);
				}
			} catch (JSONException e) {
				// Result2 的数据解析异常
				e.printStackTrace();

				// Invalid JSON is still sent under the success code 1014, carrying the raw data.
				Message msg = Message.obtain();
				msg.what = 1014;
				msg.obj = result.data;
				activity.handler.sendMessage(msg);
			}
		} else {
			// 请求失败
			Message msg = Message.obtain();
			msg.what = 1015;
			activity.handler.sendMessage(msg);
		}
	}

	public boolean handleStatus(Context context, JSONObject parse) {
		SessionExpiryChecker checker = new SessionExpiryChecker(context);
		return checker.isSessionExpired(parse);
	}

}
