/*
 * Handles a request result for the gesture splash page. A zero code with a JSON body stores the
 * parsed object in the activity's responseJson and posts message 52 to its static handler; a
 * non-zero code or an unparsable body posts message 1.
 */
package com.elsavel.cm.busihall.ui.v3.more;

import com.elsavel.cm.busihall.callback.ResultCallback;
import com.elsavel.cm.busihall.http.Result2;

import org.json.JSONException;
import org.json.JSONObject;

class SplashResponseListener implements ResultCallback {

	final GesturePwdSplashActivity activity;

	SplashResponseListener(GesturePwdSplashActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onResult(Result2 result) {
		if (result.code == 0) {
			try {
				activity.responseJson = new JSONObject(result.data.toString());
				GesturePwdSplashActivity.handler.sendEmptyMessage(52);
			} catch (JSONException e) {
				e.printStackTrace();
				GesturePwdSplashActivity.handler.sendEmptyMessage(1);
			}
		} else {
			GesturePwdSplashActivity.handler.sendEmptyMessage(1);
		}
	}
}
