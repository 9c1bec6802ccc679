/*
 * Handles a SecondKillActivity status Result2. It works like SecondKillResponseHandler except that
 * an ordinary code-0 reply sends message 1 instead of 2. It hides the loader first, stores the
 * parsed body in response, and sends 8193 with status.msg when the session check returns true.
 * Parse failures and nonzero codes send 0.
 */
package com.elsavel.cm.busihall.ui.activities;

import android.content.Context;
import android.os.Message;

import com.elsavel.cm.busihall.callback.ResultCallback;
import com.elsavel.cm.busihall.http.Result2;
import com.elsavel.cm.busihall.util.SessionExpiryChecker;

import org.json.JSONException;
import org.json.JSONObject;

class SecondKillStatusResponseHandler implements ResultCallback {
    final SecondKillActivity activity;

    SecondKillStatusResponseHandler(SecondKillActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(Result2 result) {
        // The loader is hidden before any branching, so it closes whatever the outcome.
        this.activity.dismissLoading();
        if (result.code == 0) {
            // 处理返回结果
            try {
                // Assigned only if parsing succeeds; otherwise message 0 is sent.
                this.activity.response = new JSONObject(
                        result.data.toString());
                // isSuccess returns SessionExpiryChecker.isSessionExpired's result. A true result
                // returns early with 8193, and response still holds the body.
                if (isSuccess(this.activity, this.activity.response)) {
                    Message msg = this.activity.handler
                            .obtainMessage();
                    // A reply without a status object makes optJSONObject return null, and
                    // optString then throws NullPointerException, which this catch does not
                    // handle.
                    msg.obj = this.activity.response.optJSONObject("status")
                            .optString("msg");
                    msg.what = 8193;
                    this.activity.handler.sendMessage(msg);
                    return;
                }
            } catch (JSONException e) {
                e.printStackTrace();
                this.activity.handler.sendEmptyMessage(0);
                return;
            }
            this.activity.handler.sendEmptyMessage(1);
        } else {
            this.activity.handler.sendEmptyMessage(0);
        }
    }

    public boolean isSuccess(Context context, JSONObject json) {
        SessionExpiryChecker checker = new SessionExpiryChecker(context);
        return checker.isSessionExpired(json);
    }
}
