/*
 * Turns the raw result of the lookup request into handler messages for MoreBelong. Code 0 means
 * the request succeeded: the data is parsed into belong.responseData and then checked for an
 * expired session. This produces one of three messages: 0 for usable data, 8193 carrying the
 * server's status message, or 1 for a request or parse failure.
 */
package com.elsavel.cm.busihall.ui.more;

import android.content.Context;
import android.os.Message;

import com.elsavel.cm.busihall.callback.ResultCallback;
import com.elsavel.cm.busihall.http.Result2;
import com.elsavel.cm.busihall.util.SessionExpiryChecker;

import org.json.JSONException;
import org.json.JSONObject;

class BelongResponseListener implements ResultCallback {
	final MoreBelong belong;

	BelongResponseListener(MoreBelong b) {
		this.belong = b;
	}
	
	/** 成功后  返回 的信息 */
	@Override
	public void onResult(Result2 result) {
		/**result.code  0返回时正确的      数据在 result.data<br/>
		不为0时   必然是   网络 或者是其他异常*/
		if (result.code == 0) {
			try {
				// responseData is assigned before the handler is messaged, so whatever handles
				// message 0 or 8193 can read it from the page.
				belong.responseData = new JSONObject(result.data.toString());//responseData 返回的数据
				if (isSessionExpired(belong, belong.responseData)) {
					Message msg = belong.handler.obtainMessage();
					// The text of status.msg travels in msg.obj; optJSONObject yields null when
					// "status" is absent, so a missing status throws here rather than being
					// caught.
					msg.obj = belong.responseData.optJSONObject("status").optString("msg");
					msg.what = 8193;
					belong.handler.sendMessage(msg);
				} else {
					belong.handler.sendEmptyMessage(0);
				}
			} catch (JSONException e) {
				// A parse failure is reported as message 1.
				e.printStackTrace();
				belong.handler.sendEmptyMessage(1);
			}
		} else {
			// A non-zero code carries no usable data and goes to the same message as a parse
			// failure.
			belong.handler.sendEmptyMessage(1);
		}
	}
	
	/** 判断   返回消息   是否过期 */
	public boolean isSessionExpired(Context context, JSONObject response) {
		// A new checker is built for each call, using the given context.
		return new SessionExpiryChecker(context).isSessionExpired(response);
	}
}
