/*
 * Handles the add-account login response. The loading dialog is dismissed, the body is parsed into
 * the page's responseJson and checked for an expired session, and the outcome is posted to the
 * page's handler as a message code. Before posting, the shared FloorState.selectedIndex is set to
 * 3 when the session is still live and to 1 when the request failed.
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

class AddAccountResponseListener implements ResultCallback {

	final GesturePwdSplashAddAccount account;

	AddAccountResponseListener(GesturePwdSplashAddAccount account) {
		this.account = account;
	}

	@Override
	public void onResult(Result2 result) {
		account.loadingDialog.dismiss();
		if (result.code == 0) {
			try {
				account.responseJson = new JSONObject(result.data
						.toString());// 对返回的信息进行解析
				// On an expired session, the status message text is carried in msg.obj under code
				// 8208 so the handler can show it. This path expects the response to contain a
				// status object.
				if (checkResponse(account, account.responseJson)) {
					Message msg = account.handler.obtainMessage();
					msg.obj = account.responseJson.optJSONObject("status")
							.optString("msg");
					msg.what = 8208;
					account.handler.sendMessage(msg);
				} else {
					FloorState.selectedIndex = 3;
					account.handler.sendEmptyMessage(0);
				}
			} catch (JSONException e) {
				// A body that is not valid JSON is reported with code 20010, which differs from
				// the code 1 used for a non-zero result.
				account.handler.sendEmptyMessage(20010);
				e.printStackTrace();
			}
		} else {

			// The failure is tracked with the phone number and the numeric code as a string; for
			// example, code 500 becomes "500".
			WebtrendsUtil.trackAutoLogin("", account.phoneNumber,
					result.code + "");

			FloorState.selectedIndex = 1;
			account.handler.sendEmptyMessage(1);
		}
	}

	public boolean checkResponse(Context context, JSONObject response) {
		return new SessionExpiryChecker(context).isSessionExpired(response);
	}

}
