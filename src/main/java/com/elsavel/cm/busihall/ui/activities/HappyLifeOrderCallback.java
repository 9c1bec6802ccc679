/*
 * Handles the order reply for HappyLifeActivities. The session check runs first, and the reply's
 * status code decides the rest.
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
 * Reports the order reply to the handler: 8193 for logon, 261 for success, 262 with the server msg
 * for a failed status, and 1 for a network error or bad JSON.
 */
class HappyLifeOrderCallback implements ResultCallback {

    final HappyLifeActivities activity;

    HappyLifeOrderCallback(HappyLifeActivities activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(Result2 result) {
        if (result.code == 0) {
            try {
                // Only this constructor throws JSONException here; the opt calls below return
                // defaults instead.
                JSONObject response = new JSONObject(result.data.toString());
                boolean needLogon = checkResult(activity, response);
                if (needLogon) {
                    Message message = activity.handler.obtainMessage();
                    // The status object is dereferenced when the checker demands logon; its msg
                    // travels as obj.
                    message.obj = response.optJSONObject("status").optString("msg");
                    message.what = 8193;
                    activity.handler.sendMessage(message);
                } else {
                    JSONObject status = response.optJSONObject("status");

                    // A missing code reads as 0 through optInt, which counts as success.
                    if (status.optInt("code") == 0) {
                        activity.handler.sendEmptyMessage(261);
                    } else {
                        Message message = activity.handler.obtainMessage();
                        message.what = 262;
                        message.obj = status.optString("msg");
                        activity.handler.sendMessage(message);
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
                activity.handler.sendEmptyMessage(1);
            }
        } else {
            // A non-zero result code means the request itself failed, so no body is read.
            activity.handler.sendEmptyMessage(1);
        }

    }

    /**
     * Builds a new SessionExpiryChecker for each call, bound to the given context; a true result
     * takes the 8193 path in onResult.
     */
    public boolean checkResult(Context context, JSONObject response) {
        return new SessionExpiryChecker(context).isSessionExpired(response);
    }

}
