/*
 * Callback for a login request that turns the reply into handler messages on
 * GesturePwdAddAccountReturnable2. It sends 8208 with the server's status message when the session
 * checker reports expiry, 0 on success, 20010 when the data can't be parsed and 1 on a non-zero
 * result code. On success it sets FloorState.selectedIndex to 3, and on a non-zero code to 1.
 */
package com.elsavel.cm.busihall.ui.v3.more;

import android.content.Context;
import android.os.Message;

import com.elsavel.cm.busihall.callback.ResultCallback;
import com.elsavel.cm.busihall.http.Result2;
import com.elsavel.cm.busihall.ui.v4.FloorState;
import com.elsavel.cm.busihall.util.SessionExpiryChecker;
import com.elsavel.cm.busihall.util.WebtrendsUtil;

import org.json.JSONException;
import org.json.JSONObject;

class LoginResponseHandler implements ResultCallback {

	final GesturePwdAddAccountReturnable2 activity;

	LoginResponseHandler(GesturePwdAddAccountReturnable2 activity) {
		this.activity = activity;
	}

	@Override
	public void onResult(Result2 result) {
		// This runs first on every outcome, so loadingDialog must be non-null whenever a request
		// is made.
		activity.loadingDialog.dismiss();
		if (result.code == 0) {
			try {
				// The parsed reply is stored on the activity before the expiry check, so later
				// readers see it even on the 8208 path.
				activity.result = new JSONObject(result.data.toString());
				if (verify(activity, activity.result)) {
					Message message2 = activity.handler.obtainMessage();
					message2.obj = activity.result.optJSONObject("status").optString("msg");
					message2.what = 8208;
					activity.handler.sendMessage(message2);
					return;
				}
				FloorState.selectedIndex = 3;
				activity.handler.sendEmptyMessage(0);
			} catch (JSONException e) {
				activity.handler.sendEmptyMessage(20010);
				e.printStackTrace();
			}
		} else {
			WebtrendsUtil.trackAutoLogin("", activity.phoneNumber, new StringBuilder(String.valueOf(result.code)).toString());
			FloorState.selectedIndex = 1;
			activity.handler.sendEmptyMessage(1);
		}
	}

	public boolean verify(Context context, JSONObject jsonobject) {
		SessionExpiryChecker checker = new SessionExpiryChecker(context);
		return checker.isSessionExpired(jsonobject);
	}
}
