/*
 * Result callback that turns a network reply into a message on the host's messageHandler. A reply
 * with code 0 is parsed and checked for an expired session first; that case posts MSG_LOGIN with
 * the status text. Otherwise the code given at construction is posted, and for
 * DEFAULT_REQUEST_SUCCESS the parsed reply is stored in the host's response field before that.
 */
package com.elsavel.cm.busihall.ui.service.activity;

import android.content.Context;
import android.os.Message;

import com.elsavel.cm.busihall.callback.ResultCallback;
import com.elsavel.cm.busihall.http.Result2;
import com.elsavel.cm.busihall.util.SessionExpiryChecker;

import org.json.JSONException;
import org.json.JSONObject;

class MyActivityResponseListener implements ResultCallback {
    final MyActivity activity;
    /**
     * The message code to post when the reply is valid and the session is still live.
     */
    private final int messageWhat;

    MyActivityResponseListener(MyActivity activity, int messageWhat) {
        this.activity = activity;
        this.messageWhat = messageWhat;
    }

    @Override
    public void onResult(Result2 result) {
        // The loading indicator is dismissed before any branch, so it closes on success, failure
        // and parse errors alike.
        this.activity.dismissLoading();
        if (result.code == 0) {
            try {
                if (this.checkResponse(this.activity, new JSONObject(result.data.toString()))) {
                    Message message = this.activity.messageHandler.obtainMessage();
                    message.obj = new JSONObject(result.data.toString()).optJSONObject("status").optString("msg");
                    message.what = MyActivity.MSG_LOGIN;
                    this.activity.messageHandler.sendMessage(message);
                }
                else {
                    // Only this code stores the reply, so handlers for other codes get no fresh
                    // response object.
                    if (this.messageWhat == MyActivity.DEFAULT_REQUEST_SUCCESS) {
                        this.activity.response = new JSONObject(result.data.toString());
                    }

                    this.activity.messageHandler.sendEmptyMessage(this.messageWhat);
                }
            }
            catch (JSONException e) {
                e.printStackTrace();
                // Data that is not valid JSON posts 20010 instead of the configured code.
                this.activity.messageHandler.sendEmptyMessage(20010);
            }
        }
        else {
            // A non-zero result code posts 1 whatever code this listener was built with.
            this.activity.messageHandler.sendEmptyMessage(1);
        }
    }

    public boolean checkResponse(Context context, JSONObject response) {
        return new SessionExpiryChecker(context).isSessionExpired(response);
    }
}
