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
		// Any non-zero result code skips parsing and is reported as message 1 with a local error
		// string.
		if (result.code == 0) {
			try {
				JSONObject response = new JSONObject(result.data.toString());
				// Session expiry is checked before the status code, so an expired session always
				// ends as message 8193 with the server's status message.
				if (checkStatus(detail, response)) {
					Message localMessage1 = ServiceBusinessDetail.handler.obtainMessage();
					JSONObject localJSONObject1 = response
							.optJSONObject("status");
					localMessage1.obj = localJSONObject1.optString("msg");
					localMessage1.what = 8193;
					ServiceBusinessDetail.handler.sendMessage(localMessage1);
				} else {
					JSONObject localJSONObject = response
							.optJSONObject("status");
					// Status code 0 passes the raw response text on as message 101 and leaves
					// parsing to the handler.
					if (localJSONObject != null
							&& localJSONObject.optInt("code") == 0) {
						Message localMessage2 = ServiceBusinessDetail.handler.obtainMessage();
						localMessage2.what = 101;
						localMessage2.obj = result.data.toString();
						ServiceBusinessDetail.handler.sendMessage(localMessage2);
					} else {

						Message localMessage3 = ServiceBusinessDetail.handler.obtainMessage();
						localMessage3.what = 1;
						localMessage3.obj = localJSONObject != null ? localJSONObject.get("msg")
								: detail.getString(R.string.exception_data_is_null);
						ServiceBusinessDetail.handler.sendMessage(localMessage3);
					}
				}
			} catch (JSONException e) {
				e.printStackTrace();
				// A body that cannot be parsed is reported as message 10006.
				ServiceBusinessDetail.handler.sendEmptyMessage(10006);
			}
		} else {
			Message localMessage = ServiceBusinessDetail.handler.obtainMessage();
			localMessage.what = 1;
			localMessage.obj = detail.getString(R.string.exception_data_is_null);
			ServiceBusinessDetail.handler.sendMessage(localMessage);
		}
	}

	public boolean checkStatus(Context activity, JSONObject response) {
		SessionExpiryChecker checker = new SessionExpiryChecker(activity);
		return checker.isSessionExpired(response);
	}
}
