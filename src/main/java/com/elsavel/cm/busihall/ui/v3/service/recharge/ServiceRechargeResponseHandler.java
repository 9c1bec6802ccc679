/*
 * Hides loading, then turns a service recharge result into at most one handler message. A zero
 * result code parses data into activity.responseJson. When the session check is true, the method
 * returns with no message; otherwise it sends what 1. Parse failures and non-zero codes both send
 * what 0.
 */
package com.elsavel.cm.busihall.ui.v3.service.recharge;

import android.content.Context;

import com.elsavel.cm.busihall.callback.ResultCallback;
import com.elsavel.cm.busihall.http.Result2;
import com.elsavel.cm.busihall.util.SessionExpiryChecker;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Handles the service recharge query result and turns it into a message for handler.
 */
class ServiceRechargeResponseHandler implements ResultCallback {
    final ServiceRechargeActivity activity;

    ServiceRechargeResponseHandler(ServiceRechargeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(Result2 result) {
        activity.dismissLoading();
        if (result.code == 0) {
            try {
                activity.responseJson = new JSONObject(result.data.toString());

                if (validate(activity, activity.responseJson)) {
                    // This return skips the what 1 below, so this result sends no message, though
                    // responseJson stays set.
                    return;
                }

            } catch (JSONException e) {
                e.printStackTrace();
                activity.handler.sendEmptyMessage(0);
                return;
            }
            // A parsed response that passes the session check ends up
            // here with what 1.
            activity.handler.sendEmptyMessage(1);
        } else {
            activity.handler.sendEmptyMessage(0);
        }
    }

    /**
     * Each call builds a new SessionExpiryChecker from the context and returns its expiry verdict
     * for the parsed JSON.
     */
    public boolean validate(Context mContext, JSONObject jsonSrc) {
        SessionExpiryChecker checker = new SessionExpiryChecker(mContext);
        return checker.isSessionExpired(jsonSrc);
    }
}
