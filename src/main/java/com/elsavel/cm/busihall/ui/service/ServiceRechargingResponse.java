/*
 * Handles the reply to a recharge card submission, reaching the screen through the submit click's
 * owner. On session expiry it posts 8193 with the status text and returns. Otherwise the screen's
 * parseResponse decides: an empty result posts 0, and any text posts 1 with that text. A non-zero
 * transport code posts 1 with the exception_data_is_null string resource.
 */
package com.elsavel.cm.busihall.ui.service;

import android.content.Context;
import android.os.Message;

import com.elsavel.cm.busihall.callback.ResultCallback;
import com.elsavel.cm.busihall.http.Result2;
import com.elsavel.cm.busihall.util.SessionExpiryChecker;
import com.sh.cm.busihall.R;

import org.json.JSONException;
import org.json.JSONObject;

class ServiceRechargingResponse implements ResultCallback {
	
	final ServiceRechargingSubmitClick owner;
	


	ServiceRechargingResponse(ServiceRechargingSubmitClick owner)
	{
		this.owner = owner;
	}
	

	@Override
	public void onResult(Result2 result) {
		if (result.code == 0) {
			
			Object data = result.data;
			//检查相应是否是session过期
			try {
				// If this parse throws, the error is only printed and the raw data still goes to
				// parseResponse below.
				if(checkResponse(owner.owner, new JSONObject(result.data.toString()))){
					Message message = owner.owner.uiHandler.obtainMessage();
					message.obj = new JSONObject(result.data.toString()).optJSONObject("status").optString("msg");
		    		message.what = 8193;
		    		owner.owner.uiHandler.sendMessage(message);
					return;
				}
			} catch (JSONException e1) {
				e1.printStackTrace();
			}
			String msg = owner.owner.parseResponse(data);
			if (msg.equals("")) {
				owner.owner.uiHandler.sendEmptyMessage(0);
			} else {
				Message errorMessage = new Message();
				errorMessage.obj = msg;
				errorMessage.what = 1;
				owner.owner.uiHandler.sendMessage(errorMessage);
			}
		} else {
			Message msg = new Message();
			msg.obj = owner.owner.getString(R.string.exception_data_is_null);
			msg.what = 1;
			owner.owner.uiHandler.sendMessage(msg);
		}
	}
	
	public boolean checkResponse(Context context, JSONObject json) {
		SessionExpiryChecker checker = new SessionExpiryChecker(context);
		return checker.isSessionExpired(json);
	}

}
