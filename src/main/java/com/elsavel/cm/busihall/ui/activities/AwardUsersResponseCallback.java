/*
 * Turns the reply to an award-users request into a message on the messageHandler of
 * ActivitiesAwardUsersActivity. A non-zero transport code posts what 1 with fixed text. A reply
 * for which SessionExpiryChecker.isSessionExpired returns true posts what 8193 with status.msg.
 * Every other reply, including one that fails JSON parsing, goes to the activity's parseResponse,
 * and its null, empty or other string result picks the message.
 */
package com.elsavel.cm.busihall.ui.activities;

import android.content.Context;
import android.os.Message;

import com.elsavel.cm.busihall.callback.ResultCallback;
import com.elsavel.cm.busihall.http.Result2;
import com.elsavel.cm.busihall.util.SessionExpiryChecker;
import com.sh.cm.busihall.R;

import org.json.JSONException;
import org.json.JSONObject;

class AwardUsersResponseCallback
    implements ResultCallback
{

    final ActivitiesAwardUsersActivity activity;

    @Override
    public void onResult(Result2 result)
    {
        if (result.code == 0)
        {
            Object obj = result.data;
            JSONObject json;
            Message reply;
            try
            {
                json = new JSONObject(result.data.toString());
                // isResponseOk returns the expiry checker's verdict unchanged, so true here takes
                // the 8193 path. The body is parsed a second time to read status.msg.
                if (isResponseOk(activity, json))
                {
                    Message message = activity.messageHandler.obtainMessage();
                    message.obj = (new JSONObject(result.data.toString())).optJSONObject("status").optString("msg");
                    message.what = 8193;
                    activity.messageHandler.sendMessage(message);
                    return;
                }
            }
            catch (JSONException e)
            {
                // A parse failure is only logged, and control falls through to parseResponse with
                // the raw data.
                e.printStackTrace();
            }
            String s = activity.parseResponse(obj.toString());
            // A null from parseResponse posts what 1 with the JSON-parse error string from
            // resources.
            if (s == null)
            {
                reply = Message.obtain();
                reply.what = 1;
                reply.obj = activity.getResources().getString(R.string.exception_json_parse);
                activity.messageHandler.sendMessage(reply);
                return;
            }
            // an empty result means success, anything else is the error text
            if (s.equals(""))
            {
                reply = Message.obtain();
                reply.what = 0;
                activity.messageHandler.sendMessage(reply);
                return;
            } else
            {
                reply = Message.obtain();
                reply.what = 1;
                reply.obj = s;
                activity.messageHandler.sendMessage(reply);
                return;
            }
        } else
        {
            Message message = Message.obtain();
            message.what = 1;
            // Fixed text for any non-zero result code; the reply body is never read.
            message.obj = "\u7F51\u7EDC\u4E0D\u7ED9\u529B";
            activity.messageHandler.sendMessage(message);
            return;
        }
    }

    public boolean isResponseOk(Context context, JSONObject jsonobject)
    {
        return (new SessionExpiryChecker(context)).isSessionExpired(jsonobject);
    }

    AwardUsersResponseCallback(ActivitiesAwardUsersActivity activity)
    {
        this.activity = activity;
    }
}
