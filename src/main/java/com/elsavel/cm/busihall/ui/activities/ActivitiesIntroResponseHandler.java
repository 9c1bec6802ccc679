/*
 * Turns a finished intro request into one message on the activity's messageHandler. A non-zero
 * result code or a body that fails to parse posts 4370. An expired session posts 8193 with the
 * server's status msg as obj. Otherwise the body's own status code decides: 0 posts 273, and
 * anything else posts 4370 carrying msg.
 */
package com.elsavel.cm.busihall.ui.activities;

import android.content.Context;
import android.os.Message;

import com.elsavel.cm.busihall.callback.ResultCallback;
import com.elsavel.cm.busihall.http.Result2;
import com.elsavel.cm.busihall.util.SessionExpiryChecker;

import org.json.JSONException;
import org.json.JSONObject;

class ActivitiesIntroResponseHandler implements ResultCallback {
	final ActivitiesIntroActivity activity;

	ActivitiesIntroResponseHandler(ActivitiesIntroActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onResult(Result2 r) {
		if (r.code == 0) {
			try {
				JSONObject jo = new JSONObject(r.data.toString());
				// The expiry check runs first, so an expired session wins over whatever status
				// code the body carries.
				if (this.checkResult(this.activity, jo)) {
					Message m = this.activity.messageHandler.obtainMessage();
					String s = jo.optJSONObject("status").optString("msg");
					m.obj = s;
					m.what = 8193;
					this.activity.messageHandler.sendMessage(m);
				} else {
					JSONObject status = jo.optJSONObject("status");
					Message m = this.activity.messageHandler.obtainMessage();
					// For example, a status code of 7 posts 4370 with msg as obj, while a code of
					// 0 posts a bare 273.
					switch (status.optInt("code")) {
					case 0:
						this.activity.messageHandler.sendEmptyMessage(273);
						break;
					default:
						String msg = status.optString("msg");
						m.what = 4370;
						m.obj = msg;
						this.activity.messageHandler.sendMessage(m);
					}
				}
			} catch (JSONException e) {
				e.printStackTrace();
				this.activity.messageHandler.sendEmptyMessage(4370);
			}
		} else {
			this.activity.messageHandler.sendEmptyMessage(4370);
		}
	}

	public boolean checkResult(Context context, JSONObject response) {
		return new SessionExpiryChecker(context).isSessionExpired(response);
	}
}
