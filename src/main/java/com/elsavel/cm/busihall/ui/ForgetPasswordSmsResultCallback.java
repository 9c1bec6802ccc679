/*
 * Handles the SMS-code response for ForgetPasswordAcivity and acts only while its loading dialog
 * is showing. A zero result code has its data parsed into the activity's response field. Unless
 * the session has expired, handler message 1 is then sent.
 */
package com.elsavel.cm.busihall.ui;

import android.content.Context;

import com.elsavel.cm.busihall.callback.ResultCallback;
import com.elsavel.cm.busihall.http.Result2;
import com.elsavel.cm.busihall.util.SessionExpiryChecker;

import org.json.JSONException;
import org.json.JSONObject;

class ForgetPasswordSmsResultCallback implements ResultCallback {
    final ForgetPasswordAcivity activity;

    ForgetPasswordSmsResultCallback(ForgetPasswordAcivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(final Result2 result) {
        // A result that lands after the loading dialog has closed is dropped without being parsed.
        if (this.activity.loadingDialog.isShowing()) {
            if (result.code == 0) {
                try {
                    this.activity.response = new JSONObject(result.data.toString());
                    if (checkSessionExpired(this.activity, this.activity.response)) {
                        return;
                    }

                    // This callback sends message 1, while ForgetPasswordRequestCallback sends 0.
                    // The shared handler can therefore tell the two responses apart.
                    this.activity.handler.sendEmptyMessage(1);
                } catch (JSONException e) {
                    // A parse failure is only logged, so the handler never hears about this
                    // response.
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
        return new SessionExpiryChecker(context).isSessionExpired(response);
    }

}
