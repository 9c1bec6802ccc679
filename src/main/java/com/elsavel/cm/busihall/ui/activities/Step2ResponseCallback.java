/*
 * Handles replies for HappyLifeActivitiesStep2 by posting to its handler. When
 * SessionExpiryChecker.isSessionExpired returns true it posts 8193 with status.msg. Otherwise a
 * result is posted only while progressDialog is showing: 257 with tradeNo, 0 with the data object
 * as JSON text, or 1 with status.msg. A reply that arrives after the dialog has closed is dropped.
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

/**
 * Turns a server reply into a message for the activity's handler.
 */
class Step2ResponseCallback
    implements ResultCallback
{

    final HappyLifeActivitiesStep2 activity;

    Step2ResponseCallback(HappyLifeActivitiesStep2 step)
    {
        activity = step;
    }

    @Override
    public void onResult(Result2 result)
    {
        // A non-zero transport code sends nothing, and a JSON parse failure is sent as what 1.
        if (result.code == 0)
            try
            {
                JSONObject jsonobject = new JSONObject(result.data.toString());
                // The 8193 path ignores progressDialog, so it is posted even after the dialog has
                // closed.
                if (isResponseOk(activity, jsonobject))
                {
                    Message message = activity.handler.obtainMessage();
                    message.obj = jsonobject.optJSONObject("status").optString("msg");
                    message.what = 8193;
                    activity.handler.sendMessage(message);
                } else
                {
                    JSONObject status = jsonobject.optJSONObject("status");
                    JSONObject data = jsonobject.optJSONObject("data");
                    Message message = activity.handler.obtainMessage();
                    // only deliver the result while the progress dialog is still shown
                    if (activity.progressDialog != null && activity.progressDialog.isShowing())
                        if (status.optInt("code") == 0 && data != null)
                        {
                            // Success needs a status.code of 0 and a data object; a reply with
                            // code 0 but no data posts what 1 with status.msg.
                            if (data.has("tradeNo"))
                            {
                                // A tradeNo in data takes priority over any other content, and its
                                // string value becomes obj.
                                message.what = 257;
                                message.obj = data.optString("tradeNo");
                                activity.handler.sendMessage(message);
                            } else
                            {
                                if (data.has("ad"))
                                    message.obj = data.optJSONObject("ad");
                                message.what = 0;
                                // obj is the whole data object serialised as a JSON string.
                                message.obj = data.toString();
                                activity.handler.sendMessage(message);
                            }
                        } else
                        {
                            message.what = 1;
                            message.obj = status.optString("msg");
                            activity.handler.sendMessage(message);
                        }
                }
            }
            catch (JSONException e)
            {
                e.printStackTrace();
                Message message = activity.handler.obtainMessage();
                message.what = 1;
                // A parse failure is posted whatever the state of progressDialog, with the
                // JSON-parse error string from resources.
                message.obj = activity.getString(R.string.exception_json_parse);
                activity.handler.sendMessage(message);
            }
    }

    /**
     * Returns the SessionExpiryChecker verdict unchanged; true sends the reply down the 8193 path.
     */
    public boolean isResponseOk(Context context, JSONObject jsonobject)
    {
        return (new SessionExpiryChecker(context)).isSessionExpired(jsonobject);
    }
}
