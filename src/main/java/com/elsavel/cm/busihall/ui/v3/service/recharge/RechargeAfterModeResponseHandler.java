/*
 * Hides the loading view, then maps a bill query result to exactly one handler message. For a zero
 * result code, result.data is parsed into activity.responseJson, which stays on the activity. A
 * true session expiry check then sends what 8208 with the status message, and a false one sends
 * what 1000. Unparsable data sends what 20010, and a non-zero code sends what 1.
 */
package com.elsavel.cm.busihall.ui.v3.service.recharge;

import android.content.Context;
import android.os.Message;

import com.elsavel.cm.busihall.callback.ResultCallback;
import com.elsavel.cm.busihall.http.Result2;
import com.elsavel.cm.busihall.util.SessionExpiryChecker;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Turns the bill query result into a handler message.
 */
class RechargeAfterModeResponseHandler implements ResultCallback {
    final RechargeAfterModeActivity activity;

    RechargeAfterModeResponseHandler(RechargeAfterModeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(Result2 result) {

        activity.dismissLoading();
        if (result.code == 0) {
            try {
                activity.responseJson = new JSONObject(result.data.toString());

                if (validate(activity, activity.responseJson)) {
                    Message msg = activity.handler.obtainMessage();
                    // The text comes from status.msg, and optString gives an empty string when msg
                    // is absent.
                    msg.obj = activity.responseJson.optJSONObject("status").optString("msg");
                    msg.what = 8208;
                    activity.handler.sendMessage(msg);
                } else {
                    activity.handler.sendEmptyMessage(1000);
                }

            } catch (JSONException e) {
                e.printStackTrace();
                activity.handler.sendEmptyMessage(20010);
            }

        } else {

            activity.handler.sendEmptyMessage(1);
        }
    }

    /**
     * Builds a fresh SessionExpiryChecker from the given context on each call and returns its
     * verdict on the parsed JSON.
     */
    public boolean validate(Context mContext, JSONObject jsonSrc) {
        SessionExpiryChecker checker = new SessionExpiryChecker(mContext);
        return checker.isSessionExpired(jsonSrc);
    }
}
