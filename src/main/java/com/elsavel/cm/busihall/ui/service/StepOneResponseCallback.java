/*
 * Routes the reply to one request of the exchange screen back to the screen's handler. After
 * hiding the loading indicator, it takes one of three paths: it forwards the server status message
 * when the session check matches, stores the parsed JSON in the activity field for the request
 * code, or signals failure with message 1. Each instance is bound to a single request code when it
 * is built, and the handler receives that code as the message what.
 */
package com.elsavel.cm.busihall.ui.service;

import android.content.Context;
import android.os.Message;

import com.elsavel.cm.busihall.http.Result2;
import com.elsavel.cm.busihall.callback.ResultCallback;
import com.elsavel.cm.busihall.util.SessionExpiryChecker;

import org.json.JSONException;
import org.json.JSONObject;

class StepOneResponseCallback implements ResultCallback {

    final ServicePointExchangeStepOne20151022 activity;
    /**
     * 8193, 8194, 8196 and 8197 each have a response field on the activity. Any other code is only
     * echoed to the handler.
     */
    private final int requestCode;

    StepOneResponseCallback(ServicePointExchangeStepOne20151022 activity, int requestCode) {
        this.activity = activity;
        this.requestCode = requestCode;
    }

    @Override
    public void onResult(Result2 result) {
        activity.dismissLoading();
        // A non-zero result code skips parsing entirely and sends message 1.
        if (result.code == 0) {
            try {
                // The body is parsed again for each use, so the string form of result.data must be
                // valid JSON. A JSONException from any of these parses sends message 1.
                if (checkResponse(activity, new JSONObject(result.data.toString()))) {
                    // pass the server's status message on to the handler
                    Message message = activity.handler.obtainMessage();
                    message.obj = new JSONObject(result.data.toString()).optJSONObject("status").optString("msg");
                    // Message 8208 carries the status msg string in obj instead of a stored
                    // response.
                    message.what = 8208;
                    activity.handler.sendMessage(message);
                } else {
                    if (requestCode == 8193) {
                        activity.smsResponse = new JSONObject(result.data.toString());
                    } else if (requestCode == 8194) {
                        activity.exchangeResponse = new JSONObject(result.data.toString());
                    } else if (requestCode == 8196) {
                        activity.verifyResponse = new JSONObject(result.data.toString());
                    } else if (requestCode == 8197) {
                        activity.listResponse = new JSONObject(result.data.toString());
                    }
                    activity.handler.sendEmptyMessage(requestCode);
                }
            } catch (JSONException e) {
                e.printStackTrace();
                activity.handler.sendEmptyMessage(1);
            }
        } else {
            activity.handler.sendEmptyMessage(1);
        }
    }

    /**
     * Returns what SessionExpiryChecker reports for this response. A new checker is built on every
     * call.
     */
    public boolean checkResponse(Context context, JSONObject response) {
        return new SessionExpiryChecker(context).isSessionExpired(response);
    }
}
