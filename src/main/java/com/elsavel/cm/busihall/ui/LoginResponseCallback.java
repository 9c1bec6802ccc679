/*
 * Parses the login reply into the activity's responseJson and tells loginHandler the outcome: code
 * 0 sends 10008, and any other code sends 10009.
 */
package com.elsavel.cm.busihall.ui;

import com.elsavel.cm.busihall.callback.ResultCallback;
import com.elsavel.cm.busihall.http.Result2;

import org.json.JSONException;
import org.json.JSONObject;

class LoginResponseCallback implements ResultCallback {
    final LoginActivityWithShortMessage owner;

    LoginResponseCallback(final LoginActivityWithShortMessage activity) {
        this.owner = activity;
    }

    @Override
    public void onResult(final Result2 result) {
        if(result.code == 0) {
            try {
                this.owner.responseJson = new JSONObject(result.data.toString());
            }
            catch(JSONException e) {
                e.printStackTrace();
            }
            // 10008 is sent after the parse attempt even when it throws; in that case responseJson
            // keeps its earlier value.
            LoginActivityWithShortMessage.loginHandler.sendEmptyMessage(10008);
        }
        else {
            LoginActivityWithShortMessage.loginHandler.sendEmptyMessage(10009);
        }
    }
}
