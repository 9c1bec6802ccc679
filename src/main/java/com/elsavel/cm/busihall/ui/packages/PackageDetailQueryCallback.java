/*
 * Turns the reply to a package detail query into one message on the detail activity's handler.
 * Code 0 replies are parsed and checked for an expired session. An expired session sends the
 * status message text under 8193, and anything else sends the raw data as the result. A non-zero
 * code sends failure code 1 alone.
 */
package com.elsavel.cm.busihall.ui.packages;

import android.content.Context;
import android.os.Message;

import com.elsavel.cm.busihall.callback.ResultCallback;
import com.elsavel.cm.busihall.http.Result2;
import com.elsavel.cm.busihall.util.SessionExpiryChecker;

import org.json.JSONException;
import org.json.JSONObject;

// 查询请求的结果处理
class PackageDetailQueryCallback implements ResultCallback {

	final PhonePackageDetailActivity activity;

	PackageDetailQueryCallback(final PhonePackageDetailActivity activity) {
		super();
		this.activity = activity;
	}

	/**
	 * Messages go to handler: 0 for a result, 1 for a failed request, 8193 for an expired
	 * session.
	 */
	@Override
	public void onResult(final Result2 result) {

		if (result.code == 0) {

			// This holds the raw data from before the parse, so both the normal path and the
			// parse-failure path send it.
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
					// Returning here ends the method so that no result message follows the expiry
					// message.
					return;
				}
			} catch (JSONException e) {
				// Result2 的数据解析异常
				e.printStackTrace();
				// Invalid JSON is reported as a normal result under 0 rather than as a failure.
				result_info = result.data;
			}

			// 得到本次查询结果
			Message msg = Message.obtain();
			msg.what = 0;
			msg.obj = result_info;
			activity.handler.sendMessage(msg);
		} else {
			// 请求失败
			Message msg = Message.obtain();
			msg.what = 1;
			activity.handler.sendMessage(msg);
		}
	}

	public boolean handleStatus(Context context, JSONObject parse) {
		SessionExpiryChecker checker = new SessionExpiryChecker(context);
		return checker.isSessionExpired(parse);
	}

}
