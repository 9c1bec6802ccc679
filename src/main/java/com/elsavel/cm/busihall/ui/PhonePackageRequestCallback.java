/*
 * Turns the outcome of a PhonePackageActivity request into handler messages. A zero result code
 * has its data parsed as JSON and checked with SessionExpiryChecker. An expired session sends the
 * response's status msg with what 8193, and anything else sends the raw data with what 0. A
 * non-zero code sends what 1 with no payload.
 */
package com.elsavel.cm.busihall.ui;

import android.content.Context;
import android.os.Message;

import com.elsavel.cm.busihall.callback.ResultCallback;
import com.elsavel.cm.busihall.http.Result2;
import com.elsavel.cm.busihall.util.SessionExpiryChecker;

import org.json.JSONException;
import org.json.JSONObject;

class PhonePackageRequestCallback implements ResultCallback {
    final PhonePackageActivity activity;

    PhonePackageRequestCallback(PhonePackageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(Result2 result) {

        if (result.code == 0) {
            // Kept as the original object so the fallback message carries the data unchanged
            // rather than the parsed JSON.
            Object resultStr = result.data;
            try {
                JSONObject resJSON = new JSONObject(result.data.toString());
                boolean valid = isValid(activity, resJSON);
                if (valid) {
                    Message message = activity.handler.obtainMessage();
                    message.obj = new JSONObject(result.data.toString()).optJSONObject("status").optString("msg");
                    message.what = 8193;
                    activity.handler.sendMessage(message);
                    return;
                }
            } catch (JSONException e) {
                // A JSONException falls through to the what 0 message, so unparseable data is
                // still delivered raw.
                e.printStackTrace();
            }
            Message message = Message.obtain();
            message.what = 0;
            message.obj = resultStr;
            activity.handler.sendMessage(message);
        } else {
            Message message = Message.obtain();
            message.what = 1;
            activity.handler.sendMessage(message);
        }
    }

    /**
     * Returns true when SessionExpiryChecker reports the response as expired; a new checker is
     * built on each call.
     */
    public boolean isValid(Context activity, JSONObject response) {
        SessionExpiryChecker checker = new SessionExpiryChecker(activity);
        return checker.isSessionExpired(response);
    }
}
