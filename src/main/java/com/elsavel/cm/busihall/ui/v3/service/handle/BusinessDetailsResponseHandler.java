/*
 * Turns a Result2 from the details request into a message on the activity's handler. A zero code
 * is parsed into act.detailData and passed to SessionExpiryChecker. Other codes, parse failures
 * and each checker outcome post different what values.
 */
package com.elsavel.cm.busihall.ui.v3.service.handle;

import android.content.Context;
import android.os.Message;

import com.elsavel.cm.busihall.http.Result2;
import com.elsavel.cm.busihall.callback.ResultCallback;
import com.elsavel.cm.busihall.util.SessionExpiryChecker;

import org.json.JSONException;
import org.json.JSONObject;

class BusinessDetailsResponseHandler implements ResultCallback {

	final ServiceBusinessDetailsActivity act;
	/**
	 * What value posted when validate returns false; the code that builds the handler supplies it.
	 */
	private final int failWhat;

	BusinessDetailsResponseHandler(ServiceBusinessDetailsActivity act,
			int failWhat) {
		this.act = act;
		this.failWhat = failWhat;
	}

	@Override
	public void onResult(Result2 data) {
		// Runs before any branch, so the loading indicator is cleared for every outcome.
		act.dismissLoading();
		if (data.code == 0) {// 返回码正确
			try {
				// The parsed body is kept in detailData for the handler to read.
				act.detailData = new JSONObject(data.data.toString());
				// When validate returns true, what 8208 is posted with status.msg as its obj. When
				// it returns false, failWhat is posted instead.
				if (validate(act,act.detailData)) {
					Message msg = act.handler.obtainMessage();
					msg.obj = act.detailData.optJSONObject("status").optString(
							"msg");
					msg.what = 8208;
					act.handler.sendMessage(msg);
				} else {
					act.handler.sendEmptyMessage(failWhat);
				}
			} catch (JSONException e) {
				e.printStackTrace();
				// 2001 * 10 posts what 20010 for a body that does not parse as JSON.
				act.handler.sendEmptyMessage(2001 * 10);
			}
		} else {
			act.handler.sendEmptyMessage(1);
		}
	}

	/**
	 * Returns SessionExpiryChecker.isSessionExpired for the parsed response.
	 */
	public boolean validate(Context ctx,JSONObject response){
		return new SessionExpiryChecker(ctx).isSessionExpired(response);
	}
	
}
