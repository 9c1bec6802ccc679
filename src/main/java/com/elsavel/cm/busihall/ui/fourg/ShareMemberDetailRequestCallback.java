/*
 * Maps a ShareMemberDetail request result onto handler messages. A non-zero result code gives 1
 * and a JSON parse error gives 20010. A parsed body is saved to activity.response and gives 8193
 * with the status message or the failure code passed in, according to isResponseValid.
 */
package com.elsavel.cm.busihall.ui.fourg;

import android.content.Context;
import android.os.Message;

import com.elsavel.cm.busihall.callback.ResultCallback;
import com.elsavel.cm.busihall.http.Result2;
import com.elsavel.cm.busihall.util.SessionExpiryChecker;

import org.json.JSONException;
import org.json.JSONObject;

class ShareMemberDetailRequestCallback implements ResultCallback {

	final ShareMemberDetail activity;
	
	private final int failureCode;
	
	ShareMemberDetailRequestCallback(ShareMemberDetail activity, int failureCode) {
		this.activity = activity;
		this.failureCode = failureCode;
	}
	
	@Override
	public void onResult(Result2 result) {
		
		// Runs ahead of every branch, so loading is dismissed in all cases.
		activity.dismissLoading();
		
		if (result.code != 0) {

			activity.handler.sendEmptyMessage(1);

			return;

		}

		try {

			activity.response = new JSONObject(result.data.toString());

			if (isResponseValid(activity, activity.response)) {

				Message message = activity.handler.obtainMessage();

				// Needs a "status" object in the body, and its "msg" string is carried as the
				// message object.
				message.obj = activity.response.optJSONObject(
						"status").optString("msg");

				message.what = 8193;

				activity.handler.sendMessage(message);

			} else {

				activity.handler.sendEmptyMessage(failureCode);

			}

		} catch (JSONException e) {

			e.printStackTrace();

			/*
			 * 处理数据解析异常
			 */

			activity.handler.sendEmptyMessage(20010);

		}
		
	}
	
	/**
	 * Returns the isSessionExpired result from a new SessionExpiryChecker, and true sends the 8193
	 * message.
	 */
	public boolean isResponseValid(Context context, JSONObject response) {

		return new SessionExpiryChecker(context).isSessionExpired(response);

	}

}
