/*
 * Handles the recharge history reply. The body is parsed for a session check; on expiry, 8193 is
 * posted with the status text and processing stops. Otherwise the raw data goes to the owner's
 * parseResponse. An empty result posts 0, and non-empty text posts 1 with that text.
 */
package com.elsavel.cm.busihall.ui.service;

import android.content.Context;
import android.os.Message;

import com.elsavel.cm.busihall.callback.ResultCallback;
import com.elsavel.cm.busihall.http.Result2;
import com.elsavel.cm.busihall.util.SessionExpiryChecker;

import org.json.JSONException;
import org.json.JSONObject;

class ServiceRechargeHistoryResponse implements ResultCallback {
	
	final ServiceRechargeHistory owner;
	


	ServiceRechargeHistoryResponse(ServiceRechargeHistory owner)
	{
		this.owner = owner;
	}
	

	@Override
	public void onResult(Result2 result) {
		if (result.code == 0) {
			
			Object data = result.data;
			//检查相应是否是session过期
			try {
				// If parsing throws, the error is only printed and the code falls through to
				// parseResponse with the unparsed data.
				if(checkResponse(owner, new JSONObject(result.data.toString()))){
					Message message = owner.handler.obtainMessage();
					message.obj = new JSONObject(result.data.toString()).optJSONObject("status").optString("msg");
		    		message.what = 8193;
		    		owner.handler.sendMessage(message);
					return;
				}
			} catch (JSONException e1) {
				e1.printStackTrace();
			}
			String msg = owner.parseResponse(data);
			if (msg.equals("")) {
				owner.handler.sendEmptyMessage(0);
			} else {
				Message errorMessage = new Message();
				errorMessage.what = 1;
				errorMessage.obj = msg;
				owner.handler.sendMessage(errorMessage);
			}
		} else {
			Message msg = new Message();
			msg.what = 1;
			// A transport failure reuses code 1 with a fixed network error text, so the handler
			// treats it like any other error message.
			msg.obj = "网络不给力";
			owner.handler.sendMessage(msg);
		}
	}
	
	public boolean checkResponse(Context context, JSONObject json) {
		SessionExpiryChecker checker = new SessionExpiryChecker(context);
		return checker.isSessionExpired(json);
	}

}
