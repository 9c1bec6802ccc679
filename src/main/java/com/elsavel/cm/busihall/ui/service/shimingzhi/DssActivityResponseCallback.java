/*
 * Result callback for a ServiceDSSWActivity request that reports every outcome as a message on the
 * activity's handler. Code 0 is parsed into the activity's responseJson and checked for an expired
 * session; any other code posts message 1.
 */
package com.elsavel.cm.busihall.ui.service.shimingzhi;

import android.content.Context;
import android.os.Message;

import com.elsavel.cm.busihall.callback.ResultCallback;
import com.elsavel.cm.busihall.http.Result2;
import com.elsavel.cm.busihall.util.SessionExpiryChecker;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Turns the server reply into a message on the activity's handler. The loading indicator
 * closes first, so it ends on every path.
 */
final class DssActivityResponseCallback implements ResultCallback {
	final ServiceDSSWActivity activity;


	
	/**
	 * Message what for a parsed reply with a live session, chosen by the caller.
	 */
	private final int errorCode;
	DssActivityResponseCallback(ServiceDSSWActivity activity,
			final int errorCode) {
		this.activity=activity;
		this.errorCode = errorCode;
	}

	@Override
	public void onResult(Result2 result) {
		activity.dismissLoading();
		if (result.code == 0) {
			try {
				// Stored before any message is sent, so the handler can read the reply.
				activity.responseJson = new JSONObject(result.data.toString());
				boolean expired = isSessionExpired(activity,
						activity.responseJson);
				if (expired) {
					Message message = activity.handler.obtainMessage();
					// For an expired session, message 8193 carries the text of status.msg as its
					// obj.
					message.obj = activity.responseJson
							.optJSONObject("status").optString("msg");
					message.what = 8193;
					activity.handler.sendMessage(message);
				} else {
					activity.handler.sendEmptyMessage(errorCode);
				}
			} catch (JSONException e) {
				e.printStackTrace();
				// Unparsable data posts 20010 rather than errorCode.
				activity.handler.sendEmptyMessage(20010);
			}

		} else {
			activity.handler.sendEmptyMessage(1);
		}
	}

	public boolean isSessionExpired(final Context context, JSONObject response) {
		return new SessionExpiryChecker(context).
				isSessionExpired(response);
	}

}
