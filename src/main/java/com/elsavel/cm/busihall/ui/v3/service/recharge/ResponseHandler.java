/*
 * Turns the result of a recharge request into a message for the page's handler. Loading is hidden
 * first. A code of 0 counts as success: the data is parsed into the page's responseJson and
 * checked for an expired session, and then either message 8208 with the status text or message 51
 * is sent. Any other code clears responseJson and sends 52.
 */
package com.elsavel.cm.busihall.ui.v3.service.recharge;

import android.content.Context;
import android.os.Message;

import com.elsavel.cm.busihall.callback.ResultCallback;
import com.elsavel.cm.busihall.http.Result2;
import com.elsavel.cm.busihall.util.SessionExpiryChecker;

import org.json.JSONException;
import org.json.JSONObject;

class ResponseHandler implements ResultCallback {
    final PhoneRechargePage activity;

    ResponseHandler(PhoneRechargePage phoneRechargePage) {
        activity = phoneRechargePage;
    }

    @Override
    public void onResult(Result2 result) {
        activity.hideLoading();
        if (result.code == 0) {
            try {
                activity.responseJson = new JSONObject(result.data.toString());
                // On expiry the status msg travels in msg.obj under code 8208, and the early
                // return keeps 51 from also being sent.
                if (isSessionExpired(activity.context, activity.responseJson)) {
                    Message msg = activity.messageHandler.obtainMessage();
                    msg.obj = activity.responseJson.optJSONObject("status").optString("msg");
                    msg.what = 8208;
                    activity.messageHandler.sendMessage(msg);
                    return;
                }
            } catch (JSONException e) {
                // A parse failure falls through and still sends 51, with responseJson left at
                // whatever value it held before this call.
                e.printStackTrace();
            }
            activity.messageHandler.sendEmptyMessage(51);
        } else {
            // Cleared so that code reading responseJson after message 52 does not see an earlier
            // reply.
            activity.responseJson = null;
            activity.messageHandler.sendEmptyMessage(52);
        }
    }

    /**
     * 验证session
     */
    public boolean isSessionExpired(Context context, JSONObject responseJson) {
        // A new checker is built from the given context on every call.
        SessionExpiryChecker checker = new SessionExpiryChecker(context);
        return checker.isSessionExpired(responseJson);
    }
}
