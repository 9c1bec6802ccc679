/*
 * Turns the result of a request made from the address modification page into a handler message on
 * that activity. On a zero result code it parses the payload into activity.response and, unless
 * SessionExpiryChecker reports the session as expired, sends the message number given at
 * construction. A non-zero code or a JSON parse failure sends message 1, and an expired session
 * sends nothing from here.
 */
package com.elsavel.cm.busihall.ui.v4.ui.activity;

import android.content.Context;

import com.elsavel.cm.busihall.callback.ResultCallback;
import com.elsavel.cm.busihall.http.Result2;
import com.elsavel.cm.busihall.util.SessionExpiryChecker;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 地址修改页请求结果回调
 * 
 *
 */
class AddressModifyResponseCallback implements ResultCallback {
    final AddressModifyActivity activity;
    private final int what;

    /**
     * @param activity the address modification activity
     * @param what the message identifier sent when the response is valid
     */
    AddressModifyResponseCallback(AddressModifyActivity activity, int what) {
        this.activity = activity;
        this.what = what;
    }

    public boolean checkResponse(Context context, JSONObject response) {
        SessionExpiryChecker checker = new SessionExpiryChecker(context);
        return checker.isSessionExpired(response);
    }

    @Override
    public void onResult(Result2 result2) {
        if (result2.code == 0) {
            try {
                activity.response = new JSONObject(
                        result2.data.toString());
                // activity.response is assigned before the expiry check, so it holds the parsed
                // reply even when no message follows.
                if (!checkResponse(activity, activity.response)) {
                    activity.handler.sendEmptyMessage(what);
                }
            } catch (JSONException e) {
                // A parse failure is logged and sends message 1.
                e.printStackTrace();
                activity.handler.sendEmptyMessage(1);
            }
        } else {
            activity.handler.sendEmptyMessage(1);
        }
    }
}
