/*
 * Handles the result of each of the activity's requests and routes it to the activity's handler by
 * message code. It first counts the request as finished and hides the loading indicator once none
 * remain. responseType does two jobs: it picks which activity field receives the parsed JSON, and
 * it is the message code sent afterwards. The handler can therefore read that field when the
 * message arrives.
 */
package com.elsavel.cm.busihall.ui.v30102.service.search;

import android.content.Context;
import android.os.Message;

import com.elsavel.cm.busihall.callback.ResultCallback;
import com.elsavel.cm.busihall.http.Result2;
import com.elsavel.cm.busihall.util.SessionExpiryChecker;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 请求响应处理器
 */
class PrefectureResponseHandler implements ResultCallback {
	final ServicePrefectureFlowV30102Activity activity;
	private final int responseType;

	PrefectureResponseHandler(ServicePrefectureFlowV30102Activity activity, int flag) {
		this.activity = activity;
		this.responseType = flag;
	}

	@Override
	public void onResult(Result2 result) {
		// The counter is clamped at 0, so extra callbacks never leave it negative.
		activity.num_request--;
		if (activity.num_request <= 0) {
			activity.num_request = 0;
			activity.dismissLoading();
		}
		if (result.code == 0) {
			try {
				// result.data is parsed again at each use. When the checker returns true, the
				// status "msg" goes out with code 8449 and no data field is stored.
				if (validate(activity, new JSONObject(result.data.toString()))) {
					// 会话失效，带上服务端提示
					Message msg = activity.handler.obtainMessage();
					msg.obj = new JSONObject(result.data.toString()).optJSONObject("status").optString("msg");
					msg.what = 8449;
					activity.handler.sendMessage(msg);
				} else {
					if (responseType == 8194) {
						activity.responseClosContr = new JSONObject(result.data.toString());
					} else if (responseType == 8195) {
						activity.responseWhiListContr = new JSONObject(result.data.toString());
					} else {
						activity.responseData = new JSONObject(result.data.toString());
					}
					activity.handler.sendEmptyMessage(responseType);
				}
			} catch (JSONException e) {
				e.printStackTrace();
				// A parse failure reports 20010. A non-zero result code reports 1, the same code
				// RequestErrorCallback sends.
				activity.handler.sendEmptyMessage(20010);
			}
		} else {
			activity.handler.sendEmptyMessage(1);
		}
	}

	public boolean validate(Context context, JSONObject object) {
		return new SessionExpiryChecker(context).isSessionExpired(object);
	}
}
