/*
 * Handles a forgot-password request response. When the result code is zero, the data is parsed
 * into the activity's shared response field. Unless SessionExpiryChecker reports an expired
 * session, message 0 is then sent to the activity's handler.
 */
package com.elsavel.cm.busihall.ui;

import android.content.Context;

import com.elsavel.cm.busihall.callback.ResultCallback;
import com.elsavel.cm.busihall.http.Result2;
import com.elsavel.cm.busihall.util.SessionExpiryChecker;

import org.json.JSONException;
import org.json.JSONObject;

class ForgetPasswordRequestCallback implements ResultCallback {
    final ForgetPasswordAcivity activity;

    ForgetPasswordRequestCallback(ForgetPasswordAcivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(final Result2 result) {
        // No loading-dialog check gates this path, unlike the SMS callback. A zero-code result is
        // therefore processed even after the dialog has closed.
        if (result.code == 0) {
            try {
                this.activity.response = new JSONObject(result.data.toString());
                if (checkSessionExpired(this.activity, this.activity.response)) {
                    return;
                }

                this.activity.handler.sendEmptyMessage(0);
            } catch (JSONException e) {
                // Data that cannot be parsed is only logged, and no message is sent.
                e.printStackTrace();
            }
        }
    }

    /**
     * 检查会话是否过期
     *
     * @param response - 响应包
     * @return 会话过期返回true，否则false
     */
    public boolean checkSessionExpired(Context context, JSONObject response) {
        return new SessionExpiryChecker(context).isSessionExpired(response);
    }

}
