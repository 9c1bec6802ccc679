/*
 * Handles the login info reply. It hides the loading dialog, stores the parsed payload on the
 * activity, and signals the static loginHandler with 1000 on success or 10001 on failure.
 */
package com.elsavel.cm.busihall.ui;

import com.elsavel.cm.busihall.callback.ResultCallback;
import com.elsavel.cm.busihall.http.Result2;

import org.json.JSONException;
import org.json.JSONObject;

class LoginInfoCallback implements ResultCallback {
    final LoginActivityWithShortMessage activity;

    LoginInfoCallback(LoginActivityWithShortMessage activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(Result2 result) {
        activity.dismissLoadingDialog();
        // A code of 0 is the only value treated as success.
        if (result.code == 0) {
            try {
                activity.responseJson = new JSONObject(result.data.toString());
            } catch (JSONException e) {
                // A parse failure is only logged, and responseJson keeps its previous value.
                // Message 1000 is still sent, so the handler must cope with stale or null data.
                e.printStackTrace();
            }
            LoginActivityWithShortMessage.loginHandler.sendEmptyMessage(1000);
        } else {
            // Any non-zero result code produces message 10001.
            LoginActivityWithShortMessage.loginHandler.sendEmptyMessage(10001);
        }
    }

}
