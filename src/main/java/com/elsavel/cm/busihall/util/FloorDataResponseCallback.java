/*
 * Handles the HTTP result of a floor request. It first checks for an expired session, then stores
 * the parsed reply on the loader and sends a message whose code is the request type. An expired
 * session is reported to the loader's own handler as code 8193 carrying the server's status
 * message, and FloorDataLoader.onMessage has no case for that code. The parsed reply and both
 * failure codes go to the static handler of another activity class.
 */
package com.elsavel.cm.busihall.util;

import android.content.Context;
import android.os.Message;

import com.elsavel.cm.busihall.Constants;
import com.elsavel.cm.busihall.callback.ResultCallback;
import com.elsavel.cm.busihall.http.Result2;
import com.elsavel.cm.busihall.ui.service.activity.MyActivity20160706;

import org.json.JSONException;
import org.json.JSONObject;

class FloorDataResponseCallback implements ResultCallback{
	final FloorDataLoader owner;
	private final int requestType;
	
	FloorDataResponseCallback(FloorDataLoader owner, int requestType) {
		this.owner = owner;
		this.requestType = requestType;
	}
	
	@Override
	public void onResult(Result2 result) {
		if(result.code == 0) {
			try {
				if(validate(owner.activity, new JSONObject(result.data.toString()))){
		        	Message message = owner.handler.obtainMessage();
		        	// Parses the payload a second time to pull status.msg for the message.
		        	message.obj = new JSONObject(result.data.toString()).optJSONObject("status").optString("msg");
		        	message.what = 8193;
		        	owner.handler.sendMessage(message);
		        }else{
		        	owner.responseJson = new JSONObject(result.data.toString());
		        	Message message = Message.obtain();
		        	message.obj = owner.responseJson;
		        	message.what = requestType;
		        	MyActivity20160706.handler.sendMessage(message);
		        }
			} catch (JSONException e) {
				e.printStackTrace();
				MyActivity20160706.handler.sendEmptyMessage(Constants.JSON_EXCEPTION);
			}
		} else {
			MyActivity20160706.handler.sendEmptyMessage(1);
		}
	}
	
	public boolean validate(Context context, JSONObject jsonObject){
		SessionExpiryChecker sessionExpiryChecker = new SessionExpiryChecker(context);
		// True means the session has expired, which sends control into the 8193 branch.
		return sessionExpiryChecker.isSessionExpired(jsonObject);
	}
}
