/*
 * Handles the reply to the password reset request. It parses the data as JSON into the activity's
 * response field and, unless SessionExpiryChecker reports an expired session, posts message 0 to
 * the activity's handler.
 */
package com.elsavel.cm.busihall.ui;

import android.content.Context;

import com.elsavel.cm.busihall.callback.ResultCallback;
import com.elsavel.cm.busihall.http.Result2;
import com.elsavel.cm.busihall.util.SessionExpiryChecker;

import org.json.JSONException;
import org.json.JSONObject;

class ResetPwdResponseCallback implements ResultCallback {
    final ForgetPasswordResetPWD owner;

    ResetPwdResponseCallback(final ForgetPasswordResetPWD activity) {
        this.owner = activity;
    }

    @Override
    public void onResult(final Result2 result) {
        // The reply is ignored once the loading dialog is no longer showing, and also for any
        // non-zero code; neither case sends a message.
        if(this.owner.loadingDialog.isShowing() && result.code == 0) {
            try {
                this.owner.response = new JSONObject(result.data.toString());
                if(!this.isSessionExpired(this.owner, this.owner.response)) {
                    this.owner.handler.sendEmptyMessage(0);
                }
            }
            catch(JSONException e) {
                // On a parse error, the exception is printed, no message is sent and response
                // keeps its earlier value.
                e.printStackTrace();
            }
        }
    }

    /**
     * Builds a new SessionExpiryChecker with the given context on every call.
     */
    public boolean isSessionExpired(final Context context, final JSONObject jsonObject) {
        return new SessionExpiryChecker(context).isSessionExpired(jsonObject);
    }
}
