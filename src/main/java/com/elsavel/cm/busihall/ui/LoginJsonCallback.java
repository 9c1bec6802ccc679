/*
 * Closes the login activity's loading dialog for every result. On transport code 0 it stores the
 * parsed body in responseJson and posts 131074 to loginHandler; any other code posts nothing.
 */
package com.elsavel.cm.busihall.ui;

import com.elsavel.cm.busihall.callback.ResultCallback;
import com.elsavel.cm.busihall.http.Result2;

import org.json.JSONException;
import org.json.JSONObject;

class LoginJsonCallback implements ResultCallback {
    final LoginActivityWithShortMessage activity;

    LoginJsonCallback(LoginActivityWithShortMessage activityWithShortMessage) {
        activity = activityWithShortMessage;
    }

    @Override
    public void onResult(Result2 result) {
        activity.dismissLoadingDialog();
        if (result.code == 0) {
            try {
                // On a parse failure responseJson keeps its earlier value, yet 131074 is still
                // posted.
                activity.responseJson = new JSONObject(result.data.toString());
            } catch (JSONException e) {
                e.printStackTrace();
            }
            LoginActivityWithShortMessage.loginHandler.sendEmptyMessage(131074);

        }

    }

}
