/*
 * Turns the detail-page data response into one message on the static handler of
 * ServiceBusinessDetail. For a zero result code the body is parsed as JSON and checked for session
 * expiry first, which posts 8193 with the server message. Otherwise a status code of 0 posts 101
 * with the raw body string, and any other status posts 1 with an error text. Bad JSON posts 10006,
 * and a nonzero result code posts 1 with the data-is-null string.
 */
package com.elsavel.cm.busihall.ui.service;

import android.content.Context;
import android.os.Message;

import com.elsavel.cm.busihall.http.Result2;
import com.elsavel.cm.busihall.callback.ResultCallback;
import com.elsavel.cm.busihall.util.SessionExpiryChecker;
import com.sh.cm.busihall.R;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 业务受理页:返回接口数据
 */
class DetailResponseHandler implements ResultCallback {
	final ServiceBusinessDetail detail;

	DetailResponseHandler(ServiceBusinessDetail detail) {
		this.detail = detail;
	}

	@Override
	public void onResult(Result2 result) {
		if (result.code == 0) {
			try {
				JSONObject response = new JSONObject(result.data.toString());
				if (checkStatus(detail, response)) {
					Message message = ServiceBusinessDetail.handler.obtainMessage();
					JSONObject status = response
							.optJSONObject("status");
					message.obj = status.optString("msg");
					message.what = 8193;
					ServiceBusinessDetail.handler.sendMessage(message);
				} else {
					JSONObject status = response
							.optJSONObject("status");
					// A missing status object falls to the error branch below, where the localized
					// data-is-null string stands in for the server message.
					if (status != null
							&& status.optInt("code") == 0) {
						Message message = ServiceBusinessDetail.handler.obtainMessage();
						message.what = 101;
						message.obj = result.data.toString();
						ServiceBusinessDetail.handler.sendMessage(message);
					} else {

						Message message = ServiceBusinessDetail.handler.obtainMessage();
						message.what = 1;
						// get throws JSONException when msg is absent, which lands in the catch
						// and posts 10006 instead of 1.
						message.obj = status != null ? status.get("msg")
								: detail.getString(R.string.exception_data_is_null);
						ServiceBusinessDetail.handler.sendMessage(message);
					}
				}
			} catch (JSONException e) {
				e.printStackTrace();
				ServiceBusinessDetail.handler.sendEmptyMessage(10006);
			}
		} else {
			Message message = ServiceBusinessDetail.handler.obtainMessage();
			message.what = 1;
			message.obj = detail.getString(R.string.exception_data_is_null);
			ServiceBusinessDetail.handler.sendMessage(message);
		}
	}

	public boolean checkStatus(Context activity, JSONObject response) {
		SessionExpiryChecker checker = new SessionExpiryChecker(activity);
		return checker.isSessionExpired(response);
	}
}
