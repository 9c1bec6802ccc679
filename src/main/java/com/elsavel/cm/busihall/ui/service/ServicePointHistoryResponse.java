/*
 * Handles a points history reply, and the loading indicator is dismissed first on every path. The
 * parsed JSON is stored on the owner as responseJson before any message is posted. A valid reply
 * posts the requestCode given at construction, so one class can serve several request kinds.
 * Session expiry posts 8193, a parse error posts 20010, and a transport failure posts 1.
 */
package com.elsavel.cm.busihall.ui.service;

import android.content.Context;
import android.os.Message;

import com.elsavel.cm.busihall.callback.ResultCallback;
import com.elsavel.cm.busihall.http.Result2;
import com.elsavel.cm.busihall.util.SessionExpiryChecker;

import org.json.JSONException;
import org.json.JSONObject;

class ServicePointHistoryResponse implements ResultCallback {
	
	final ServicePointHistory owner;
	/**
	 * Handler message code posted when a reply parses and is not a session expiry.
	 */
	private final int requestCode;
	


	ServicePointHistoryResponse(ServicePointHistory owner, int requestCode)
	{
		this.owner = owner;
		this.requestCode = requestCode;
	}
	

	@Override
	public void onResult(Result2 result) {
		owner.dismissLoading();
		if(result.code==0){
			try {
				owner.responseJson = new JSONObject(result.data.toString());
				if(checkResponse(owner, owner.responseJson)){
					Message message = owner.handler.obtainMessage();
					message.obj = owner.responseJson.optJSONObject("status").optString("msg");
		    		message.what = 8193;
		    		owner.handler.sendMessage(message);
				}else{
					owner.handler.sendEmptyMessage(requestCode);
				}
			} catch (JSONException e) {
				owner.handler.sendEmptyMessage(20010);
				e.printStackTrace();
			}
		}else{
			owner.handler.sendEmptyMessage(1);
		}
	}
	
	public boolean checkResponse(Context context, JSONObject json) {
		SessionExpiryChecker checker = new SessionExpiryChecker(context);
		return checker.isSessionExpired(json);
	}

}
