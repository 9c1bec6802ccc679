/*
 * Handles a network result for Satisfaction. For code 0 it parses the data into responseData and
 * passes it to SessionExpiryChecker. True sends the status message to the handler as message 8193,
 * and false sends empty message 0. A parse failure only prints the stack trace and a non-zero code
 * does nothing, so in those cases the handler gets no message. Unlike MailboxResponseHandler, it
 * does not hide a loading indicator.
 */
package com.elsavel.cm.busihall.ui.more;

import android.content.Context;
import android.os.Message;

import com.elsavel.cm.busihall.callback.ResultCallback;
import com.elsavel.cm.busihall.http.Result2;
import com.elsavel.cm.busihall.util.SessionExpiryChecker;

import org.json.JSONException;
import org.json.JSONObject;

class SatisfactionResponseHandler implements ResultCallback {
    final Satisfaction satisfaction;

    SatisfactionResponseHandler(Satisfaction satisfaction) {
        this.satisfaction = satisfaction;
    }

    @Override
    public void onResult(Result2 r) {
        if (r.code == 0) {
            try {
                satisfaction.responseData = new JSONObject(r.data.toString());
                boolean isValidate = validate(satisfaction, satisfaction.responseData);
                if (isValidate) {
                    Message msg = satisfaction.handler.obtainMessage();
                    // optString returns the empty string when the status object has no msg field.
                    msg.obj = satisfaction.responseData.optJSONObject("status").optString("msg");
                    msg.what = 8193;
                    satisfaction.handler.sendMessage(msg);
                } else {
                    satisfaction.handler.sendEmptyMessage(0);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Builds a new SessionExpiryChecker with the given context on each call and returns its result
     * for root.
     */
    public boolean validate(Context context, JSONObject root) {
        return new SessionExpiryChecker(context).isSessionExpired(root);
    }
}
