/*
 * Stores the login-status response on the SMS login activity and posts 10004 to its static
 * loginHandler when the transport code is 0, or 10005 otherwise.
 */
package com.elsavel.cm.busihall.ui;

import com.elsavel.cm.busihall.callback.ResultCallback;
import com.elsavel.cm.busihall.http.Result2;

import org.json.JSONException;
import org.json.JSONObject;

class LoginStatusCallback implements ResultCallback {
    final LoginActivityWithShortMessage activity;

    LoginStatusCallback(LoginActivityWithShortMessage activityWithShortMessage) {
        activity = activityWithShortMessage;
    }

    @Override
    public void onResult(Result2 result) {
        if (result.code == 0) {
            try {
                // If parsing fails only the trace is printed; responseJson keeps its earlier value
                // and 10004 is still posted.
                activity.responseJson = new JSONObject(result.data.toString());
            } catch (JSONException e) {
                e.printStackTrace();
            }
            LoginActivityWithShortMessage.loginHandler.sendEmptyMessage(10004);

        } else {
            LoginActivityWithShortMessage.loginHandler.sendEmptyMessage(10005);
        }

    }

}
