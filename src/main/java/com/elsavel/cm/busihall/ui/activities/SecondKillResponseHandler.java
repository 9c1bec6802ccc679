/*
 * Handles a SecondKillActivity Result2 by hiding the loading indicator, storing the parsed body in
 * the activity's response field and signalling the handler. It sends 8193 with status.msg when the
 * session check returns true, 2 for an ordinary code-0 reply, and 0 when parsing fails.
 */
package com.elsavel.cm.busihall.ui.activities;

import android.content.Context;
import android.os.Message;

import com.elsavel.cm.busihall.callback.ResultCallback;
import com.elsavel.cm.busihall.http.Result2;
import com.elsavel.cm.busihall.util.SessionExpiryChecker;

import org.json.JSONException;
import org.json.JSONObject;

class SecondKillResponseHandler implements ResultCallback {
    final SecondKillActivity activity;

    SecondKillResponseHandler(SecondKillActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(Result2 result) {
        // dismissLoading runs before any branch, so every outcome, including a parse failure,
        // hides the loader.
        this.activity.dismissLoading();
        if (result.code == 0) {
            try {
                // Overwritten only on a successful parse; a parse failure sends 0 instead.
                this.activity.response = new JSONObject(
                        result.data.toString());
                // isSuccess returns SessionExpiryChecker.isSessionExpired's verdict. response
                // keeps the parsed body even on this 8193 path.
                if (isSuccess(this.activity, this.activity.response)) {
                    Message msg = this.activity.handler
                            .obtainMessage();
                    // If status is missing, optJSONObject returns null and optString throws
                    // NullPointerException, which the JSONException catch does not handle.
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
            // Code 0 without expiry sends 2; a nonzero code sends 0.
            this.activity.handler.sendEmptyMessage(2);
        } else {
            this.activity.handler.sendEmptyMessage(0);
        }
    }

    public boolean isSuccess(Context context, JSONObject json) {
        SessionExpiryChecker checker = new SessionExpiryChecker(context);
        return checker.isSessionExpired(json);
    }
}
