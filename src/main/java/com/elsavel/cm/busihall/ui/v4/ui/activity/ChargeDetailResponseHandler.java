/*
 * Result callback for the ChargeDetailActivity detail request that turns each reply into one of
 * three messages on messageHandler. It sends 8193 with the server's status text when the session
 * check flags the body, 0 after storing the body in response, or 1 on a failed request or an
 * unparsable body.
 */
package com.elsavel.cm.busihall.ui.v4.ui.activity;

import android.content.Context;
import android.os.Message;

import org.json.JSONException;
import org.json.JSONObject;

import com.elsavel.cm.busihall.callback.ResultCallback;
import com.elsavel.cm.busihall.http.Result2;
import com.elsavel.cm.busihall.util.SessionExpiryChecker;

class ChargeDetailResponseHandler implements ResultCallback {

	/**
	 * Builds a new SessionExpiryChecker on each call and returns its verdict for the parsed body.
	 */
	public boolean hasErrorStatus(Context context, JSONObject response) {
		return new SessionExpiryChecker(context).isSessionExpired(response);
	}
	
	
	@Override
	public void onResult(Result2 result) {
		if (result.code == 0) {
			JSONObject object = null;
			try {
				object = new JSONObject(result.data
						.toString());
				
				if (hasErrorStatus(activity, object)) {
					// show the status message returned by the server
					Message message = activity.messageHandler.obtainMessage();
					// The body is parsed again here, and the status.msg text travels to the
					// handler as message.obj.
					message.obj = new JSONObject(result.data.toString()).optJSONObject("status").optString("msg");
					message.what = 8193;
					activity.messageHandler.sendMessage(message);
				} else {
					// The body is stored before message 0 is sent, so the handler can read it.
					activity.response = new JSONObject(result.data.toString());
					activity.messageHandler.sendEmptyMessage(0);
				}
			} catch (JSONException e) {
				// A malformed body posts message 1.
				e.printStackTrace();
				activity.messageHandler.sendEmptyMessage(1);
			}

			
		} else {
			
			activity.messageHandler.sendEmptyMessage(1);
		}
	
	}
	
	
	final ChargeDetailActivity activity;
	ChargeDetailResponseHandler(ChargeDetailActivity activity) {
		this.activity = activity;
	}
}
