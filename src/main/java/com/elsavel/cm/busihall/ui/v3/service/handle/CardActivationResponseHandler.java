/*
 * Turns a Result2 from a card-activation request into a message on the activity's static handler.
 * A zero code is parsed into act.object and passed to SessionExpiryChecker. Other codes, parse
 * failures and each checker outcome post different what values.
 */
package com.elsavel.cm.busihall.ui.v3.service.handle;

import android.content.Context;
import android.os.Message;

import com.elsavel.cm.busihall.http.Result2;
import com.elsavel.cm.busihall.callback.ResultCallback;
import com.elsavel.cm.busihall.util.SessionExpiryChecker;

import org.json.JSONException;
import org.json.JSONObject;

class CardActivationResponseHandler implements ResultCallback {

	final ServiceCardActivationActivity act;
	/**
	 * What value posted when validate returns false; the code that builds the handler supplies it.
	 */
	private final int failWhat;

	CardActivationResponseHandler(ServiceCardActivationActivity act, int failWhat) {
		this.act = act;
		this.failWhat = failWhat;
	}

	@Override
	public void onResult(Result2 data) {
		// Runs before any branch, so the loading indicator is cleared for every outcome.
		act.dismissLoading();
		if (data.code == 0) {// 执行正常
			try {
				act.object = new JSONObject(data.data.toString());
				// When validate returns true, what 8208 is posted with status.msg as its obj. When
				// it returns false, failWhat is posted instead.
				if (validate(act,act.object)) {
					Message msg = ServiceCardActivationActivity.handler.obtainMessage();
					msg.obj = act.object.optJSONObject("status").optString("msg");
					msg.what = 8208;
					ServiceCardActivationActivity.handler.sendMessage(msg);
				} else {
					ServiceCardActivationActivity.handler.sendEmptyMessage(failWhat);
				}
			} catch (JSONException e) {
				e.printStackTrace();
				// 2001 * 10 posts what 20010 when the body does not parse.
				ServiceCardActivationActivity.handler.sendEmptyMessage(2001 * 10);
			}
		} else {
			// Any non-zero code posts what 1, the same value the retry callback sends.
			ServiceCardActivationActivity.handler.sendEmptyMessage(1);
		}
	}

	public boolean validate(Context ctx,JSONObject response){
		return new SessionExpiryChecker(ctx).isSessionExpired(response);
	}
	
}
