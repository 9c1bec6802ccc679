/*
 * Turns a recharge Result2 into a handler message. The handler gets 8193 carrying status.msg when
 * the session check returns true, 0 carrying the raw data for any other code-0 reply, and 1 for a
 * nonzero code.
 */
package com.elsavel.cm.busihall.ui.activities;

import android.content.Context;
import android.os.Message;

import com.elsavel.cm.busihall.callback.ResultCallback;
import com.elsavel.cm.busihall.http.Result2;
import com.elsavel.cm.busihall.util.SessionExpiryChecker;

import org.json.JSONException;
import org.json.JSONObject;

class RechargeResponseHandler implements ResultCallback {
    final RechargeActivitiesActivity activity;

    RechargeResponseHandler(RechargeActivitiesActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(Result2 result) {
        if (result.code == 0) {
            // Message.obtain returns a message with no target; handler.sendMessage attaches this
            // handler when it sends.
            Message msg = Message.obtain();
            Object data = result.data;
            try {
                JSONObject jbo = new JSONObject(data.toString());
                // isSuccess returns SessionExpiryChecker.isSessionExpired's result. A true result
                // sends 8193 and skips the message-0 send below.
                if (isSuccess(this.activity, jbo)) {
                    msg = this.activity.handler.obtainMessage();
                    // A body with no status object makes optJSONObject return null, and the
                    // optString call then throws NullPointerException, which the JSONException
                    // catch does not handle.
                    msg.obj = new JSONObject(data.toString()).optJSONObject("status")
                            .optString("msg");
                    msg.what = 8193;
                    this.activity.handler.sendMessage(msg);
                    return;
                }
            } catch (JSONException e) {
                // A body that is not a JSON object is still delivered as message 0 carrying the
                // raw data.
                e.printStackTrace();
            }
            msg.what = 0;
            msg.obj = data;
            this.activity.handler.sendMessage(msg);
        } else {
            Message msg = Message.obtain();
            msg.what = 1;
            this.activity.handler.sendMessage(msg);
        }
    }

    public boolean isSuccess(Context context, JSONObject jbo) {
        SessionExpiryChecker checker = new SessionExpiryChecker(context);
        return checker.isSessionExpired(jbo);
    }
}
