/*
 * Result callback for the ChargeXDFXActivity request. A zero code parses the body into response
 * and posts 0, and any other code posts 1 to the activity's handler.
 */
package com.elsavel.cm.busihall.ui.v4.ui.activity;

import org.json.JSONException;
import org.json.JSONObject;

import com.elsavel.cm.busihall.callback.ResultCallback;
import com.elsavel.cm.busihall.http.Result2;

class ChargeXDFXResponseHandler implements ResultCallback {


	
	@Override
	public void onResult(Result2 result) {
		if (result.code == 0) {
			try {
				activity.response = new JSONObject(result.data
							.toString());
					// Message 0 is posted only after response is set. A parse error posts message 1.
					activity.handler.sendEmptyMessage(0);
				
			} catch (JSONException e) {
				e.printStackTrace();
				activity.handler.sendEmptyMessage(1);
			}

			
		}else {
			// A non-zero code posts 1 without touching response, so response keeps its previous
			// value.
			activity.handler.sendEmptyMessage(1);
		}
	
	}
	final ChargeXDFXActivity activity;
	ChargeXDFXResponseHandler(ChargeXDFXActivity activity) {
		this.activity= activity;
	}
	
}
