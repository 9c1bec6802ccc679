/*
 * Result callback for the ChargeDetailHome verification request: a zero code stores the parsed
 * body in verifyResponse and posts message 0 to the shared static handler.
 */
package com.elsavel.cm.busihall.ui.v4.ui.activity;

import org.json.JSONException;
import org.json.JSONObject;

import com.elsavel.cm.busihall.callback.ResultCallback;
import com.elsavel.cm.busihall.http.Result2;

class ChargeDetailHomeDataHandler implements ResultCallback {

	@Override
	public void onResult(Result2 result) {
		// A non-zero code posts 1, which hides the loading, as the screen's other replies do.
		if (result.code == 0) {
			try {
				// The body is stored before message 0 is posted, so the handler finds it set. A
				// malformed body posts 20010 instead and leaves verifyResponse as it was.
				home.verifyResponse = new JSONObject(result.data.toString());
				ChargeDetailHome.handler.sendEmptyMessage(0);
			} catch (JSONException e) {
				ChargeDetailHome.handler.sendEmptyMessage(20010);
				e.printStackTrace();
			}
				
		} else {
			ChargeDetailHome.handler.sendEmptyMessage(1);
		}
	}
	
	final ChargeDetailHome home;
	ChargeDetailHomeDataHandler(ChargeDetailHome home) {
		this.home = home;
	}
}
