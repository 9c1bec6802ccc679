/*
 * Turns the reply to a package option request into one handler message. If code 0 data shows an
 * expired session, the status text is sent under 8193. Otherwise, and also when the data is not
 * valid JSON, the raw data is sent under 1010. A failed request sends 1011, which is a different
 * failure code from the 1015 used by the other option callbacks.
 */
package com.elsavel.cm.busihall.ui.packages;

import android.content.Context;
import android.os.Message;

import com.elsavel.cm.busihall.callback.ResultCallback;
import com.elsavel.cm.busihall.http.Result2;
import com.elsavel.cm.busihall.util.SessionExpiryChecker;

import org.json.JSONException;
import org.json.JSONObject;

// 套餐选项请求的结果回调
class PackageOptionResultCallback implements ResultCallback {

	final PhonePackageOptionActivity activity;

	PackageOptionResultCallback(final PhonePackageOptionActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onResult(final Result2 result) {
		if (result.code == 0) {
			try {
				// This is a one-element holder for the reply data, and both the parse and the
				// message read index 0.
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
					msg.what = 1010;
					msg.obj = objects[0];

					activity.handler.sendMessage(msg);
				}
			} catch (JSONException e) {
				// Result2 的数据解析异常
				e.printStackTrace();

				// A parse failure still uses the success code 1010 and carries the unparsed data.
				Message msg = Message.obtain();
				msg.what = 1010;
				msg.obj = result.data;
				activity.handler.sendMessage(msg);
			}
		} else {
			// 请求失败
			Message msg = Message.obtain();
			// A failure message carries no data, so the handler has only the code 1011 to act on.
			msg.what = 1011;
			activity.handler.sendMessage(msg);
		}
	}

	public boolean handleStatus(Context context, JSONObject parse) {
		SessionExpiryChecker checker = new SessionExpiryChecker(context);
		return checker.isSessionExpired(parse);
	}

}
