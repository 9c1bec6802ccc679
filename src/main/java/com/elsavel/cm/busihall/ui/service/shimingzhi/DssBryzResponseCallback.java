/*
 * Result callback for a ServiceDSSWBRYZActivity request that reports the outcome through the
 * activity's handler. A zero result code is parsed into responseJson and checked for expiry. The
 * caller's errorCode is posted both for a live session and for unparsable data; an expired session
 * posts 8193 with the status message, and a nonzero result code posts 0.
 */
package com.elsavel.cm.busihall.ui.service.shimingzhi;

import android.content.Context;
import android.os.Message;

import com.elsavel.cm.busihall.callback.ResultCallback;
import com.elsavel.cm.busihall.http.Result2;
import com.elsavel.cm.busihall.util.SessionExpiryChecker;

import org.json.JSONException;
import org.json.JSONObject;

final class DssBryzResponseCallback implements ResultCallback {
	final ServiceDSSWBRYZActivity activity;
	/**
	 * Message what used both for a parsed reply with a live session and for a JSON parse failure.
	 */
	private final int errorCode;  
	DssBryzResponseCallback(ServiceDSSWBRYZActivity activity,
			final int errorCode) { 
		this.activity=activity;
		this.errorCode = errorCode;
	}

	@Override
	public void onResult(final Result2 result) {
		activity.dismissLoading();
		if (result.code == 0) {
			try {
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
					activity.handler.sendEmptyMessage(errorCode);
				}
			} catch (JSONException e) {
				e.printStackTrace();
				activity.handler.sendEmptyMessage(errorCode);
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
