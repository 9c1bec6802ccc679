/*
 * Handles a grade request's result: it closes the loading indicator, parses the data into
 * activity.response and reports to the grade activity's static message handler. A non-zero code
 * sends 1 and a parse failure 20010; otherwise checkResult picks DILOG_KAIHU carrying the status
 * msg when true, or errorWhat when false.
 */
package com.elsavel.cm.busihall.ui.v3.service.handle;

import android.content.Context;
import android.os.Message;

import com.elsavel.cm.busihall.callback.ResultCallback;
import com.elsavel.cm.busihall.http.Result2;
import com.elsavel.cm.busihall.util.SessionExpiryChecker;

import org.json.JSONException;
import org.json.JSONObject;

class GradeResponseHandler implements ResultCallback {

	final ServiceBusinessGradeActivity activity;

	/**
	 * Set by the creator, so each request can name its own message for a false check.
	 */
	private final int errorWhat;

	GradeResponseHandler(ServiceBusinessGradeActivity activity, int errorWhat) {
		this.activity = activity;
		this.errorWhat = errorWhat;
	}

	@Override
	public void onResult(Result2 result) {
		activity.dismissLoading();

		if (result.code == 0) {
			try {
				// Stored on the activity before dispatch, so message handlers and dialog listeners
				// read it from there.
				activity.response = new JSONObject(result.data
						.toString());
				if (checkResult(activity, activity.response)) {

					Message message = ServiceBusinessGradeActivity.messageHandler.obtainMessage();
					message.obj = activity.response.optJSONObject("status")
							.optString("msg");
					message.what = ServiceBusinessGradeActivity.DILOG_KAIHU;
					ServiceBusinessGradeActivity.messageHandler.sendMessage(message);
				} else {
					ServiceBusinessGradeActivity.messageHandler
							.sendEmptyMessage(this.errorWhat);
				}
			} catch (JSONException e) {
				e.printStackTrace();
				ServiceBusinessGradeActivity.messageHandler
						.sendEmptyMessage(20010);
			}
		} else {
			ServiceBusinessGradeActivity.messageHandler
					.sendEmptyMessage(1);
		}

	}

	/**
	 * A new SessionExpiryChecker is built on each call with the given context.
	 */
	public boolean checkResult(Context context, JSONObject result) {
		SessionExpiryChecker sessionExpiryChecker = new SessionExpiryChecker(
				context);
		return sessionExpiryChecker.isSessionExpired(result);
	}
}
