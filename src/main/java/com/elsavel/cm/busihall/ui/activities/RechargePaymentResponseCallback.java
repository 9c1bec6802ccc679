/*
 * Turns the reply to a recharge payment request into a RechargeActivities handler message. A
 * non-zero transport code or an unparsable body posts what 1.
 * SessionExpiryChecker.isSessionExpired returning true posts 8193 with status.msg. Otherwise
 * status.code 0 posts 261, and any other code posts 262 with status.msg.
 */
package com.elsavel.cm.busihall.ui.activities;

import android.content.Context;
import android.os.Message;

import com.elsavel.cm.busihall.callback.ResultCallback;
import com.elsavel.cm.busihall.http.Result2;
import com.elsavel.cm.busihall.util.SessionExpiryChecker;

import org.json.JSONException;
import org.json.JSONObject;

class RechargePaymentResponseCallback
implements ResultCallback
{

	final RechargeActivities activity;

	RechargePaymentResponseCallback(RechargeActivities activity)
	{
		this.activity = activity;
	}

	@Override
	public void onResult(Result2 result)
	{
		if (result.code == 0)
		{
			try
			{
				JSONObject jsonobject = new JSONObject(result.data.toString());
				if (isResponseOk(activity, jsonobject))
				{
					Message message = activity.handler.obtainMessage();
					message.obj = jsonobject.optJSONObject("status").optString("msg");
					message.what = 8193;
					activity.handler.sendMessage(message);
					return;
				}
				JSONObject status = jsonobject.optJSONObject("status");
				// optInt gives 0 when code is missing, so a status without a code counts as
				// success and posts 261.
				if (status.optInt("code") == 0)
				{
					activity.handler.sendEmptyMessage(261);
					return;
				}
				Message message = activity.handler.obtainMessage();
				message.what = 262;
				message.obj = status.optString("msg");
				activity.handler.sendMessage(message);
			}
			catch (JSONException e)
			{
				e.printStackTrace();
				// The parse failure reuses what 1, the same code that a transport failure sends.
				activity.handler.sendEmptyMessage(1);
			}
			return;
		} else
		{
			activity.handler.sendEmptyMessage(1);
			return;
		}
	}

	public boolean isResponseOk(Context context, JSONObject jsonobject)
	{
		return (new SessionExpiryChecker(context)).isSessionExpired(jsonobject);
	}
}
