/*
 * Turns an account request result into a handler message for AddAccountActivity. Code 0 parses the
 * payload into loginResult and posts requestCode. A nonzero code, or a payload that is not a JSON
 * object, posts 4005 instead.
 */
package com.elsavel.cm.busihall.ui.v3.home;

import org.json.JSONException;
import org.json.JSONObject;

import com.elsavel.cm.busihall.callback.ResultCallback;
import com.elsavel.cm.busihall.http.Result2;

class AccountInfoResponseCallback implements ResultCallback {
    private final AddAccountActivity activity;
    private final int requestCode;

    AccountInfoResponseCallback(AddAccountActivity addAccountActivity, int requestCode) {
        this.activity = addAccountActivity;
        this.requestCode = requestCode;
    }

    @Override
    public void onResult(Result2 result) {
        if (result.code == 0) {
            try {
                activity.loginResult = new JSONObject(result.data.toString());
                // loginResult is stored before the message is posted, so the handler can already
                // read it when requestCode arrives.
                activity.messageHandler.sendEmptyMessage(requestCode);
            } catch (JSONException e) {
                activity.messageHandler.sendEmptyMessage(4005);
                e.printStackTrace();
            }
        } else {
            activity.messageHandler.sendEmptyMessage(4005);
        }
    }
}
