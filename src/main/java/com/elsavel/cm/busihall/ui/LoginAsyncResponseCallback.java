/*
 * Stores a random code reply as JSON on the login activity and signals the login handler. The
 * success message id comes from the caller, so one class serves several requests. Any failure,
 * whether a non-zero code or unparsable data, sends 4005.
 */
package com.elsavel.cm.busihall.ui;

import com.elsavel.cm.busihall.callback.ResultCallback;
import com.elsavel.cm.busihall.http.Result2;

import org.json.JSONException;
import org.json.JSONObject;

class LoginAsyncResponseCallback implements ResultCallback {
    private final int successMessage;
    final LoginActivityWithShortMessage owner;

    LoginAsyncResponseCallback(final LoginActivityWithShortMessage activity, final int successMessage) {
        this.owner = activity;
        this.successMessage = successMessage;
    }

    @Override
    public void onResult(final Result2 result) {
        if(result.code == 0) {
            try {
                // randomCodeResponse is set before the message is sent, so the handler can read it
                // when it runs. A parse error leaves the old value in place and sends 4005
                // instead.
                this.owner.randomCodeResponse = new JSONObject(result.data.toString());
                LoginActivityWithShortMessage.loginHandler.sendEmptyMessage(this.successMessage);
            }
            catch(JSONException e) {
                LoginActivityWithShortMessage.loginHandler.sendEmptyMessage(4005);
                e.printStackTrace();
            }
        }
        else {
            LoginActivityWithShortMessage.loginHandler.sendEmptyMessage(4005);
        }
    }
}
