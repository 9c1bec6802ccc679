/*
 * Handles the user-check response for ForgetPasswordCheckCertActivity. A result is acted on only
 * while the loading dialog is showing and the result code is zero. In that case the data is parsed
 * into the activity's shared response field. Unless the session has expired, the activity's
 * handler then receives message 0.
 */
package com.elsavel.cm.busihall.ui;

import android.content.Context;

import com.elsavel.cm.busihall.callback.ResultCallback;
import com.elsavel.cm.busihall.http.Result2;
import com.elsavel.cm.busihall.util.SessionExpiryChecker;

import org.json.JSONException;
import org.json.JSONObject;

class CheckCertResultCallback implements ResultCallback {
    final ForgetPasswordCheckCertActivity activity;

    CheckCertResultCallback(ForgetPasswordCheckCertActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(final Result2 result) {
        // A result that arrives after the loading dialog has closed is dropped without being
        // parsed.
        if (this.activity.loadingDialog.isShowing()) {
            if (result.code == 0) {
                try {
                    this.activity.response = new JSONObject(result.data.toString());
                    // When the session has expired the method returns without messaging the
                    // handler; SessionExpiryChecker decides and handles the expiry.
                    if (CheckCertResultCallback.this.checkSessionExpired(this.activity, this.activity.response)) {
                        return;
                    }
                    this.activity.handler.sendEmptyMessage(0);

                } catch (JSONException e) {
                    // Data that cannot be parsed as JSON is only logged, and no message reaches
                    // the handler.
                    e.printStackTrace();
                }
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
        // A new checker is built on every call, using the given context.
        return new SessionExpiryChecker(context).isSessionExpired(response);
    }
}
