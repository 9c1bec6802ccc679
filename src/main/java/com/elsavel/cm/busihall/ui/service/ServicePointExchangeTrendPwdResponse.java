/*
 * Handles the reply to the exchange password submission. Unlike the SMS reply, it does not check
 * any dialog state. After parsing and the session check, status code 0 posts 137 and any other
 * status posts 144, each with the status text. An expired session posts 8193, a non-zero transport
 * code posts an empty 144, and a JSON parse error posts 10006.
 */
package com.elsavel.cm.busihall.ui.service;

import android.content.Context;
import android.os.Message;

import com.elsavel.cm.busihall.callback.ResultCallback;
import com.elsavel.cm.busihall.http.Result2;
import com.elsavel.cm.busihall.util.SessionExpiryChecker;

import org.json.JSONException;
import org.json.JSONObject;

class ServicePointExchangeTrendPwdResponse implements ResultCallback {
	
	final ServicePointExchangeTrendPWD owner;
	


	ServicePointExchangeTrendPwdResponse(ServicePointExchangeTrendPWD owner)
	{
		this.owner = owner;
	}
	

	@Override
	public void onResult(Result2 result) {
		if(result.code == 0){
			JSONObject json;
			try {
				json = new JSONObject(result.data.toString());
				if(checkResponse(owner, json)){
					Message message = ServicePointExchangeTrendPWD.handler.obtainMessage();
					message.obj = json.optJSONObject("status").optString("msg");
		    		message.what = 8193;
		    		ServicePointExchangeTrendPWD.handler.sendMessage(message);
				}else{
					JSONObject status = json.optJSONObject("status");
					// Both branches carry the server's status text, so the handler can show the
					// success or failure message as received.
					if(status.optInt("code")==0){
						Message msg = ServicePointExchangeTrendPWD.handler.obtainMessage();
						msg.what = 137;
						msg.obj = status.optString("msg");
						ServicePointExchangeTrendPWD.handler.sendMessage(msg);
					}else{
						Message msg = ServicePointExchangeTrendPWD.handler.obtainMessage();
						msg.what = 144;
						msg.obj = status.optString("msg");
						ServicePointExchangeTrendPWD.handler.sendMessage(msg);
					}
					
				}
				
			} catch (JSONException e) {
				e.printStackTrace();
				ServicePointExchangeTrendPWD.handler.sendEmptyMessage(10006);
			}
		}else{
			ServicePointExchangeTrendPWD.handler.sendEmptyMessage(144);
		}
	}
	/**
	 * Creates a new checker per call and reports whether the JSON looks like a session-expired
	 * reply.
	 */
	public boolean checkResponse(Context context, JSONObject json) {
		SessionExpiryChecker checker = new SessionExpiryChecker(context);
		return checker.isSessionExpired(json);
	}

}
