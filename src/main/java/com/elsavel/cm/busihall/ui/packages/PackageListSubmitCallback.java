/*
 * Turns the reply to a package list submit into one handler message. A code 0 reply is parsed and
 * checked for an expired session, which sends the status text under 8193. Otherwise the raw data
 * is sent as the result, and a non-zero code sends a failure with no data.
 */
package com.elsavel.cm.busihall.ui.packages;

import android.content.Context;
import android.os.Message;

import com.elsavel.cm.busihall.callback.ResultCallback;
import com.elsavel.cm.busihall.http.Result2;
import com.elsavel.cm.busihall.util.SessionExpiryChecker;

import org.json.JSONException;
import org.json.JSONObject;

// 提交请求的结果处理
class PackageListSubmitCallback implements ResultCallback {

	final PhonePackageListActivity activity;

	PackageListSubmitCallback(final PhonePackageListActivity activity) {
		super();
		this.activity = activity;
	}

	/**
	 * Uses the same what codes on the same handler as PackageListQueryCallback, so what alone
	 * does not tell the two replies apart.
	 */
	@Override
	public void onResult(final Result2 result) {
		if (result.code == 0) {// 判断执行结果
			// This is set before the parse so the same raw data is sent whether or not the text is
			// valid JSON.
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
					// Returning here stops the normal result from also being sent after an expired
					// session.
					return;
				}
			} catch (JSONException e) {
				// Result2 的数据解析异常
				e.printStackTrace();
				// A parse failure is treated as success, so the handler may receive text that is
				// not JSON under 0.
				result_info = result.data;
			}

			// 发送本次请求结果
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
