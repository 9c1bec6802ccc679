/*
 * Result callback for the agreement screen that reports the server reply through the activity's
 * handler. Unlike the other response callbacks it takes no error code. A parsed reply with a live
 * session and an unparsable reply both post 1, a nonzero result code posts 0, and an expired
 * session posts 8193 with the status message.
 */
package com.elsavel.cm.busihall.ui.service.shimingzhi;

import android.content.Context;
import android.os.Message;

import com.elsavel.cm.busihall.callback.ResultCallback;
import com.elsavel.cm.busihall.http.Result2;
import com.elsavel.cm.busihall.util.SessionExpiryChecker;

import org.json.JSONException;
import org.json.JSONObject;

final class DssAgreementResponseCallback implements ResultCallback {
	final ServiceDSSWAgreementActivity activity;

	DssAgreementResponseCallback(final ServiceDSSWAgreementActivity activity) {
		this.activity=activity;
	}

	@Override
	public void onResult(Result2 result) {
		activity.dismissLoading();
		if (result.code == 0) {
			try {
				// Stored on the activity before the handler is messaged, so the reply can be read
				// there.
				activity.responseJson = new JSONObject(result.data.toString());
				boolean expired = isSessionExpired(activity,
						activity.responseJson);
				if (expired) {
					Message message = activity.handler.obtainMessage();
					message.obj = activity.responseJson
							.optJSONObject("status").optString("msg");
					message.what = 8193;
					activity.handler.sendMessage(message);
				} else {
					activity.handler.sendEmptyMessage(1);
				}
			} catch (JSONException e) {
				e.printStackTrace();
				activity.handler.sendEmptyMessage(1);
			}

		} else {
			activity.handler.sendEmptyMessage(0);
		}
	}
	public boolean isSessionExpired(final Context context, JSONObject response) {
		return new SessionExpiryChecker(context).
				isSessionExpired(response);
	}
}
