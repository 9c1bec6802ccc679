/*
 * Parses a MoreInternationalTariff result into tariff.responseJson and signals its handler. A
 * session expiry posts 8193 with the status message. A status.code of 0 posts 0. A nonzero status
 * code, a JSON parse error or a nonzero result code each post 1.
 */
package com.elsavel.cm.busihall.ui.more;

import android.content.Context;
import android.os.Message;

import com.elsavel.cm.busihall.callback.ResultCallback;
import com.elsavel.cm.busihall.http.Result2;
import com.elsavel.cm.busihall.util.SessionExpiryChecker;

import org.json.JSONException;
import org.json.JSONObject;

class TariffResponseHandler implements ResultCallback {
	final MoreInternationalTariff tariff;

	TariffResponseHandler(MoreInternationalTariff tariff)
    {
        this.tariff = tariff;
    }

	public void onResult(Result2 result)
    {
        // result.code is the request's own outcome, while status.code inside the body is checked
        // separately below.
        if(result.code == 0)
            try
            {
				tariff.responseJson = new JSONObject(result.data.toString());
                if(checkResult(tariff, tariff.responseJson))
                {
                    Message message = tariff.handler.obtainMessage();
                    message.obj = tariff.responseJson.optJSONObject("status").optString("msg");
                    message.what = 8193;
                    tariff.handler.sendMessage(message);
                    // Returning here stops the expiry path from also posting 0 or 1.
                    return;
                }
                // getJSONObject and getInt throw JSONException when status or code is missing, and
                // the catch turns that into message 1.
                if(0 == tariff.responseJson.getJSONObject("status").getInt("code"))
                    tariff.handler.sendEmptyMessage(0);
                else
                    tariff.handler.sendEmptyMessage(1);
            }
            catch(JSONException e)
            {
                e.printStackTrace();
                tariff.handler.sendEmptyMessage(1);
            }
        else
            tariff.handler.sendEmptyMessage(1);
    }
	
	   public boolean checkResult(Context context, JSONObject jsonObject)
	    {
	        return (new SessionExpiryChecker(context)).isSessionExpired(jsonObject);
	    }
}
