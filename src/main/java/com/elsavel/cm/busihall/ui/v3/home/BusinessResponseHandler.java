/*
 * Turns the result of an AlreadyBusinessActivity request into a handler message. The parsed body
 * is stored in activity.response before any message is sent. A session-expired body is posted as
 * 8193 with status.msg as obj; any other body sends requestCode, and a non-zero result code sends
 * 1.
 */
package com.elsavel.cm.busihall.ui.v3.home;

import android.content.Context;
import android.os.Message;

import org.json.JSONException;
import org.json.JSONObject;

import com.elsavel.cm.busihall.callback.ResultCallback;
import com.elsavel.cm.busihall.http.Result2;
import com.elsavel.cm.busihall.util.SessionExpiryChecker;

class BusinessResponseHandler implements ResultCallback {

    final AlreadyBusinessActivity activity;

    private final int requestCode;

    BusinessResponseHandler(AlreadyBusinessActivity activity, int requestCode) {
        this.activity = activity;
        this.requestCode = requestCode;
    }

    @Override
    public void onResult(Result2 result) {
        if (result.code == 0) {
            try {
                activity.response = new JSONObject(
                        result.data.toString());
                if (isErrorResponse(activity, activity.response)) {
                    Message msg = activity.handler.obtainMessage();
                    msg.obj = activity.response.optJSONObject(
                            "status").optString("msg");
                    msg.what = 8193;
                    activity.handler.sendMessage(msg);
                    // Returns so requestCode is not also sent.
                    return;
                }
            } catch (JSONException e) {
                // A parse failure is only logged, so execution falls through and still sends
                // requestCode while response keeps its earlier value.
                e.printStackTrace();
            }
            activity.handler.sendEmptyMessage(requestCode);
        } else {
            activity.handler.sendEmptyMessage(1);
        }
    }

    public boolean isErrorResponse(Context context, JSONObject response) {
        SessionExpiryChecker checker = new SessionExpiryChecker(context);
        return checker.isSessionExpired(response);
    }

}
