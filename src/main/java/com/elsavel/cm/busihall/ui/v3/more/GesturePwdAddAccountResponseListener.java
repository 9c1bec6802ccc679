/*
 * Receives the SMS request result for the add-account screen and always hides the loading
 * indicator first. On code 0 it stores the parsed JSON in smsResponse and posts message 8195. If
 * the code is non-zero or the data does not parse as a JSON object, it posts message 1 instead.
 */
package com.elsavel.cm.busihall.ui.v3.more;

import com.elsavel.cm.busihall.http.Result2;
import com.elsavel.cm.busihall.callback.ResultCallback;

import org.json.JSONException;
import org.json.JSONObject;

class GesturePwdAddAccountResponseListener implements ResultCallback
{
	final GesturePwdAddAccount account;
	
	GesturePwdAddAccountResponseListener(GesturePwdAddAccount account)
	{
		this.account = account;
	}
	
	@Override
	public void onResult(Result2 result)
	{
		account.dismissLoading();
		
		if (result.code == 0)
		{
			try
			{
				account.smsResponse = new JSONObject(result.data.toString());
				account.handler.sendEmptyMessage(8195);
			}
			catch (JSONException e)
			{
				e.printStackTrace();
				account.handler.sendEmptyMessage(1);
			}
		}
		else
		{
			account.handler.sendEmptyMessage(1);
		}
	}
}
