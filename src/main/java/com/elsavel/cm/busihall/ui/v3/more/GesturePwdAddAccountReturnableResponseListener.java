/*
 * Turns the login response for the returnable add-account screen into handler messages, always
 * dismissing the progress dialog first. On code 0 it sets the floor index to 3, notifies the login
 * state, stores the JSON in response and checks whether the session has expired. An expired
 * session posts 8208 with the status message, other responses post 0, and a parse error posts
 * 20010. A non-zero code is tracked with the phone number, sets the floor index to 1 and posts 1.
 */
package com.elsavel.cm.busihall.ui.v3.more;

import android.content.Context;
import android.os.Message;

import com.elsavel.cm.busihall.http.Result2;
import com.elsavel.cm.busihall.callback.ResultCallback;
import com.elsavel.cm.busihall.ui.v4.FloorState;
import com.elsavel.cm.busihall.util.LoginStateNotifier;
import com.elsavel.cm.busihall.util.SessionExpiryChecker;
import com.elsavel.cm.busihall.util.WebtrendsUtil;

import org.json.JSONException;
import org.json.JSONObject;

class GesturePwdAddAccountReturnableResponseListener implements ResultCallback
{
	final GesturePwdAddAccountReturnable returnable;
	
	GesturePwdAddAccountReturnableResponseListener(GesturePwdAddAccountReturnable returnable)
	{
		this.returnable = returnable;
	}
	
	@Override
	public void onResult(Result2 result)
	{
		returnable.dialogUtil.dismiss();
		if (result.code == 0)
		{
			try
			{
				FloorState.selectedIndex = 3;
				LoginStateNotifier.notifyLoginState(returnable);
				returnable.response = new JSONObject(result.data.toString());
				if (isSessionExpired(returnable, returnable.response))
				{
					Message msg = returnable.handler.obtainMessage();
					msg.obj = returnable.response.optJSONObject("status").optString("msg");
					msg.what = 8208;
					returnable.handler.sendMessage(msg);
				}
				else
				{
					returnable.handler.sendEmptyMessage(0);
				}
			}
			catch (JSONException e)
			{
				returnable.handler.sendEmptyMessage(20010);
				e.printStackTrace();
			}
		}
		else
		{
			WebtrendsUtil.trackAutoLogin("", returnable.phoneNumber, result.code + "");
			FloorState.selectedIndex = 1;
			returnable.handler.sendEmptyMessage(1);
		}
	}
	
	/**
	 * Builds a new SessionExpiryChecker on each call and returns its verdict for the response.
	 */
	public boolean isSessionExpired(Context context, JSONObject response)
	{
		boolean flag = false;
		SessionExpiryChecker session = new SessionExpiryChecker(context);
		flag = session.isSessionExpired(response);
		return flag;
	}
	
}
