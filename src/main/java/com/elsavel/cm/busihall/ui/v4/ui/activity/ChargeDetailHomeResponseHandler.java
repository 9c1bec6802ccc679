/*
 * Result callback for the main ChargeDetailHome request. It stores the parsed body in response and
 * posts message 512, and a non-zero code posts 1.
 */
package com.elsavel.cm.busihall.ui.v4.ui.activity;

import org.json.JSONException;
import org.json.JSONObject;

import com.elsavel.cm.busihall.callback.ResultCallback;
import com.elsavel.cm.busihall.http.Result2;

class ChargeDetailHomeResponseHandler implements ResultCallback {

	@Override
	public void onResult(Result2 result) {
		if (result.code == 0) {
			try {
				home.response = new JSONObject(result.data.toString());
				 
			} catch (JSONException e) {
				e.printStackTrace();
			}
			// This is posted after the try block, so a malformed body still reaches 512, with
			// response left as it was.
			ChargeDetailHome.handler.sendEmptyMessage(512);

		}else {
			ChargeDetailHome.handler.sendEmptyMessage(1);
		}
	}
	
final ChargeDetailHome home;

ChargeDetailHomeResponseHandler(ChargeDetailHome home) {
	this.home = home;
}
}
