/*
 * Turns the reply to a NegotiateActivity request into a handler message and keeps the parsed body
 * in the activity's responseJson field. Loading is dismissed first. The reply is then checked for
 * transport code 0, for valid JSON and, through SessionExpiryChecker.isSessionExpired, for expiry.
 * A true result from that check posts 8193 with status.msg.
 */
package com.elsavel.cm.busihall.ui.activities;

import android.content.Context;
import android.os.Message;

import com.elsavel.cm.busihall.callback.ResultCallback;
import com.elsavel.cm.busihall.http.Result2;
import com.elsavel.cm.busihall.util.SessionExpiryChecker;

import org.json.JSONException;
import org.json.JSONObject;

class NegotiateResponseCallback
    implements ResultCallback
{

    final NegotiateActivity activity;

    NegotiateResponseCallback(NegotiateActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onResult(Result2 result)
    {
        // Dismissed before any check, so every outcome, failures included, clears the loading
        // state.
        activity.dismissLoading();
        if (result.code == 0)
        {
            try
            {
                // Stored before the expiry check, so responseJson holds this body on both the 8193
                // path and the what-1 path.
                activity.responseJson = new JSONObject(result.data.toString());
                if (isResponseOk(activity, activity.responseJson))
                {
                    Message message = activity.handler.obtainMessage();
                    message.obj = activity.responseJson.optJSONObject("status").optString("msg");
                    message.what = 8193;
                    activity.handler.sendMessage(message);
                    return;
                }
            }
            catch (JSONException e)
            {
                e.printStackTrace();
                activity.handler.sendEmptyMessage(0);
                return;
            }
            // A valid, unexpired reply sends what 1. A transport failure or a malformed reply
            // sends 0.
            activity.handler.sendEmptyMessage(1);
        } else
        {
            activity.handler.sendEmptyMessage(0);
        }
    }

    public boolean isResponseOk(Context context, JSONObject jsonobject)
    {
        return (new SessionExpiryChecker(context)).isSessionExpired(jsonobject);
    }
}
