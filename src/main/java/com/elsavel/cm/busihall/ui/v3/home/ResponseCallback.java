/*
 * Handles the reply to the request behind LoginResultTask, and does so only while the activity's
 * progress dialog is showing, so a reply that arrives after it was dismissed is ignored. A code-0
 * reply that the session checker reports as expired sends 8193 with its status message. Any other
 * code-0 reply is handed as raw text to a LoginResultTask on the shared thread pool. A non-zero
 * code sends message 2.
 */
package com.elsavel.cm.busihall.ui.v3.home;

import android.content.Context;
import android.os.Message;

import com.elsavel.cm.busihall.callback.ResultCallback;
import com.elsavel.cm.busihall.http.Result2;
import com.elsavel.cm.busihall.service.ThreadPoolManager;
import com.elsavel.cm.busihall.util.SessionExpiryChecker;

import org.json.JSONException;
import org.json.JSONObject;

class ResponseCallback implements ResultCallback{
	
	final AccountSwitchActivityReturnable activity;
	
	ResponseCallback(AccountSwitchActivityReturnable activity){
		this.activity = activity;
	}
	
	@Override
	public void onResult(Result2 result) {
		if(activity.progressdialog.isShowing()){
			if (result.code == 0) {
				try {
					// The data string is parsed twice: once for the check and again inside the
					// branch to read the status message.
					if (verifyResponse(activity, new JSONObject(result.data.toString()))) {
						JSONObject jsonObject = new JSONObject(result.data
								.toString());
						Message msg = AccountSwitchActivityReturnable.mainHandler.obtainMessage();
						msg.obj = jsonObject.optJSONObject("status").optString(
								"msg");
						msg.what = 8193;
						AccountSwitchActivityReturnable.mainHandler.sendMessage(msg);
						return;
					}
				} catch (JSONException e) {
					// If the reply is not valid JSON, it still goes on to LoginResultTask below.
					e.printStackTrace();
				}
				activity.threadPool = ThreadPoolManager.getInstance();
				activity.threadPool.execute(AccountSwitchActivityReturnable.class.getName(), 
						activity.new LoginResultTask(result.data
						.toString()));
			} else {

				AccountSwitchActivityReturnable.mainHandler
						.sendEmptyMessage(2);
			}
		}
	}
	
	public boolean verifyResponse(Context context, JSONObject jsonObject){
		SessionExpiryChecker checker = new SessionExpiryChecker(context);
		return checker.isSessionExpired(jsonObject);
	}
}
