/*
 * Converts a network result into a message on MyActivity20160706's static handler after hiding the
 * loading indicator. A parsed reply whose session has expired posts 8208 with the status text;
 * otherwise the request code is posted, and only for code 8193 is the reply stored on the activity
 * first. A parse failure posts 20010 and a failed call posts 1.
 */
package com.elsavel.cm.busihall.ui.service.activity;

import android.content.Context;
import android.os.Message;

import com.elsavel.cm.busihall.callback.ResultCallback;
import com.elsavel.cm.busihall.http.Result2;
import com.elsavel.cm.busihall.util.SessionExpiryChecker;

import org.json.JSONException;
import org.json.JSONObject;

class ServiceResponseListener implements ResultCallback {
    final MyActivity20160706 activity;
    private final int requestCode;
	
	ServiceResponseListener(MyActivity20160706 activity, int requestCode) {
	    this.activity = activity;
		this.requestCode = requestCode;
	}
	
	@Override
	public void onResult(Result2 result) {
    	activity.dismissLoading();
    	if(result.code == 0){
			try {
				JSONObject response = new JSONObject(result.data.toString());
				if (checkResponse(activity, response)) {
					Message msg = MyActivity20160706.handler.obtainMessage();
					msg.obj = new JSONObject(result.data.toString()).optJSONObject("status").optString("msg");
					msg.what = 8208;
				    MyActivity20160706.handler.sendMessage(msg);
						return;
				}
				// Stored before posting because the handler reads this field when it processes the
				// 8193 message.
				if(requestCode == 8193){
				    activity.response = new JSONObject(result.data.toString());
				}
				MyActivity20160706.handler.sendEmptyMessage(requestCode);
			} catch (JSONException e) {
				e.printStackTrace();
				MyActivity20160706.handler.sendEmptyMessage(20010);
			}
		} else {
			MyActivity20160706.handler.sendEmptyMessage(1);
		}

	}

	public boolean checkResponse(Context context, JSONObject response) {	
		return new SessionExpiryChecker(context).isSessionExpired(response);
	}
	
}
