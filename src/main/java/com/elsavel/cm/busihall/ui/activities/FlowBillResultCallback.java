/*
 * Handles the flow-bill reply. It hides the loading indicator, parses the reply into the
 * activity's response field, and then signals the handler: 8193 when the session checker demands
 * logon, 1 when the request came back, and 2 when it failed.
 */
package com.elsavel.cm.busihall.ui.activities;

import android.content.Context;
import android.os.Message;

import com.elsavel.cm.busihall.callback.ResultCallback;
import com.elsavel.cm.busihall.http.Result2;
import com.elsavel.cm.busihall.util.SessionExpiryChecker;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Turns the flow-bill request result into a message for the activity's handler.
 */
class FlowBillResultCallback implements ResultCallback {

    final FlowBillActivity activity;

    FlowBillResultCallback(FlowBillActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(Result2 result) {
        // Loading is hidden first, so every outcome below, a parse error included, leaves the
        // indicator closed.
        activity.dismissLoading();
        if (result.code == 0) {
            try {
                activity.response = new JSONObject(result.data.toString());
                boolean needLogOn = checkResult(activity, activity.response);
                if (needLogOn) {
                    Message message = activity.handler.obtainMessage();
                    message.obj = activity.response.optJSONObject("status").optString("msg");
                    message.what = 8193;
                    activity.handler.sendMessage(message);
                    return;
                }
            } catch (JSONException e) {
                // The exception is only printed, and control falls through to message 1, so the
                // handler sees the same message as for a good reply.
                e.printStackTrace();
            }
            // Reached when code is 0 and no logon is needed; activity.response then holds the
            // parsed reply, or its previous value if parsing threw.
            activity.handler.sendEmptyMessage(1);
        } else {
            activity.handler.sendEmptyMessage(2);
        }

    }

    public boolean checkResult(Context context, JSONObject response) {
        return new SessionExpiryChecker(context).isSessionExpired(response);
    }

}
