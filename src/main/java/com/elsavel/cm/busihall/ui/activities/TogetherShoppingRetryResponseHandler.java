/*
 * Handles the retry request for TogetherShoppingActivity and differs from the first handler only
 * in its success what, 2 instead of 1. The loading indicator is dismissed first, then the body
 * replaces the shared response field. An expired session posts 8193 with the status msg, while a
 * non-zero code or a parse error posts 0.
 */
package com.elsavel.cm.busihall.ui.activities;

import android.content.Context;
import android.os.Message;

import com.elsavel.cm.busihall.callback.ResultCallback;
import com.elsavel.cm.busihall.http.Result2;
import com.elsavel.cm.busihall.util.SessionExpiryChecker;

import org.json.JSONException;
import org.json.JSONObject;

class TogetherShoppingRetryResponseHandler implements ResultCallback {
	final TogetherShoppingActivity activity;

	TogetherShoppingRetryResponseHandler(TogetherShoppingActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onResult(Result2 r) {
		this.activity.dismissLoading();

		if (r.code == 0) {
			try {
				this.activity.response = new JSONObject(r.data.toString());
				// Returning here keeps an expired session from also posting 2.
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

			// Reached only when the body parses and the session is not expired.
			this.activity.handler.sendEmptyMessage(2);
		} else {
			this.activity.handler.sendEmptyMessage(0);
		}
	}

	public boolean checkResult(Context context, JSONObject response) {
		return new SessionExpiryChecker(context).isSessionExpired(response);
	}
}
