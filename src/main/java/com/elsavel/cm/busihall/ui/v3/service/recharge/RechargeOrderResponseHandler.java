/*
 * Hides loading and maps an order request result onto the order activity's handler. For a zero
 * code, result.data is parsed into activity.responseJson. A true session expiry check then sends
 * what 8208 with status.msg, and a false one sends the code given at construction. A JSON parse
 * failure sends what 20010, and a non-zero result code sends what 1.
 */
package com.elsavel.cm.busihall.ui.v3.service.recharge;

import android.content.Context;
import android.os.Message;

import com.elsavel.cm.busihall.callback.ResultCallback;
import com.elsavel.cm.busihall.http.Result2;
import com.elsavel.cm.busihall.util.SessionExpiryChecker;

import org.json.JSONException;
import org.json.JSONObject;

class RechargeOrderResponseHandler implements ResultCallback {
    final RechargeOrderActivity activity;
    /**
     * The message code for a parsed response whose session check is false, fixed per instance so
     * each creator picks its own code.
     */
    private final int errorWhat;

    RechargeOrderResponseHandler(RechargeOrderActivity activity, int errorWhat) {
        this.activity = activity;
        this.errorWhat = errorWhat;
    }

    @Override
    public void onResult(Result2 result) {

        activity.dismissLoading();
        if (result.code == 0) {
            try {
                activity.responseJson = new JSONObject(result.data.toString());

                if (validate(activity, activity.responseJson)) {
                    Message msg = activity.handler.obtainMessage();
                    // Text is status.msg, or an empty string when msg is missing.
                    msg.obj = activity.responseJson.optJSONObject("status").optString("msg");
                    msg.what = 8208;
                    activity.handler.sendMessage(msg);
                } else {

                    activity.handler.sendEmptyMessage(this.errorWhat);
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
     * Creates a SessionExpiryChecker for the given context on each call and returns whether it
     * reports the JSON as expired.
     */
    public boolean validate(Context mContext, JSONObject jsonSrc) {
        SessionExpiryChecker checker = new SessionExpiryChecker(mContext);
        return checker.isSessionExpired(jsonSrc);
    }
}
