/*
 * Handles the reply to the SMS code request on the points exchange screen. A reply is used only
 * while the owner's progress dialog is still showing. The body is parsed as JSON and checked for
 * an expired session, then turned into one handler message. Expiry posts 8193 with the status
 * text, status code 0 stores smsCode on the owner and posts 0, and any other status posts 1. A
 * transport failure posts 1, and a parse error posts 10006.
 */
package com.elsavel.cm.busihall.ui.service;

import android.content.Context;
import android.os.Message;

import com.elsavel.cm.busihall.callback.ResultCallback;
import com.elsavel.cm.busihall.http.Result2;
import com.elsavel.cm.busihall.util.SessionExpiryChecker;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 查询短信验证码回调
 * 
 *
 *
 */
class ServicePointExchangeSmsResponse implements ResultCallback {
	
	final ServicePointExchangeTrendPWD owner;
	


	ServicePointExchangeSmsResponse(ServicePointExchangeTrendPWD owner)
	{
		this.owner = owner;
	}
	

	@Override
	public void onResult(Result2 result) {
		// If the progress dialog has already closed, the reply is dropped and no message is
		// posted.
		if(owner.progressDialog.isShowing()){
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
						JSONObject data = json.optJSONObject("data");
						if(status.optInt("code")==0){
							// The code is saved on the owner before message 0 is sent, so it is
							// already set when the handler runs.
							owner.smsCode = data.optString("smsCode");
							Message msg = ServicePointExchangeTrendPWD.handler.obtainMessage();
							msg.what = 0;
							msg.obj = json.optJSONObject("status").optString("msg");
							ServicePointExchangeTrendPWD.handler.sendMessage(msg);
						}else{
							Message msg = ServicePointExchangeTrendPWD.handler.obtainMessage();
							msg.what = 1;
							msg.obj = json.optJSONObject("status").optString("msg");
							ServicePointExchangeTrendPWD.handler.sendMessage(msg);
						}
						
					}
					
				} catch (JSONException e) {
					e.printStackTrace();
					ServicePointExchangeTrendPWD.handler.sendEmptyMessage(10006);
				}
			}else{
				ServicePointExchangeTrendPWD.handler.sendEmptyMessage(1);
			}
		}
	}
	/**
	 * Builds a fresh checker on each call and returns true when that checker judges the JSON to be
	 * a session-expired reply.
	 */
	public boolean checkResponse(Context context, JSONObject json) {
		SessionExpiryChecker checker = new SessionExpiryChecker(context);
		return checker.isSessionExpired(json);
	}

}
