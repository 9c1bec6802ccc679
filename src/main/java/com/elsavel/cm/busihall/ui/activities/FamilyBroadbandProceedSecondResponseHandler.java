/*
 * Handles the request result for familyBroadbandProceedActivity2. It dismisses the loading
 * indicator, parses the body into the activity's response field and asks SessionExpiryChecker
 * whether the session has ended. An expired session posts 8193 carrying the server's status msg,
 * and a non-zero result code posts 0, the same as a parse failure.
 */
package com.elsavel.cm.busihall.ui.activities;

import android.content.Context;
import android.os.Message;

import com.elsavel.cm.busihall.callback.ResultCallback;
import com.elsavel.cm.busihall.http.Result2;
import com.elsavel.cm.busihall.util.SessionExpiryChecker;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Posts each outcome to the activity's handler. The non-expired path posts what 1 and a parse
 * failure 0.
 */
class FamilyBroadbandProceedSecondResponseHandler implements ResultCallback {
	final familyBroadbandProceedActivity2 activity;

	FamilyBroadbandProceedSecondResponseHandler(familyBroadbandProceedActivity2 activity) {
		this.activity = activity;
	}

	@Override
	public void onResult(Result2 r) {
		this.activity.dismissLoading();

		if (r.code == 0) {
			try {
				// The body is written before the check so the expired branch reads msg from the
				// fresh body; after a parse failure the previous value remains.
				this.activity.response = new JSONObject(r.data.toString());
				if (this.checkResult(this.activity, this.activity.response)) {
					Message m = this.activity.handler.obtainMessage();
					String s = this.activity.response.optJSONObject("status").optString("msg");
					m.obj = s;
					m.what = 8193;
					this.activity.handler.sendMessage(m);
					return;
				}
			} catch (JSONException e) {
				e.printStackTrace();
				this.activity.handler.sendEmptyMessage(0);
				return;
			}

			// The error callback for this screen also posts 1, so a failure and this path arrive
			// with the same what.
			this.activity.handler.sendEmptyMessage(1);
		} else {
			this.activity.handler.sendEmptyMessage(0);
		}
	}

	public boolean checkResult(Context context, JSONObject response) {
		return new SessionExpiryChecker(context).isSessionExpired(response);
	}
}
