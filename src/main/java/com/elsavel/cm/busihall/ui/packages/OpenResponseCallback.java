/*
 * Turns an HTTP result for the open-package screen into a handler message. A nonzero result code
 * or a body that fails to parse as JSON posts 1, and an expired session posts 8208 with the status
 * message text as obj. Otherwise the parsed body is stored in activity.response before the
 * caller-chosen success code is posted, so the handler can read it when that message arrives.
 */
package com.elsavel.cm.busihall.ui.packages;

import android.content.Context;
import android.os.Message;

import com.elsavel.cm.busihall.callback.ResultCallback;
import com.elsavel.cm.busihall.http.Result2;
import com.elsavel.cm.busihall.util.SessionExpiryChecker;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Routes an open-package response to the activity's handler; what is the code posted on success.
 */
class OpenResponseCallback implements ResultCallback {
    final PhonePackageOpenActivity activity;

    private final int what;

    OpenResponseCallback(PhonePackageOpenActivity phonePackageOpenActivity, int what) {
        this.activity = phonePackageOpenActivity;
        this.what = what;
    }

    @Override
    public void onResult(Result2 result2) {
        // Loading is dismissed first, so every outcome clears it, including a parse failure, which
        // posts the failure code.
        this.activity.dismissLoading();
        if (result2.code == 0) {
            try {
                if (isSessionExpired(this.activity, new JSONObject(result2.data.toString()))) {
                    Message message = this.activity.handler.obtainMessage();
                    // The body is parsed again here to pull status.msg, which becomes the message
                    // payload.
                    message.obj = new JSONObject(result2.data.toString()).optJSONObject("status").optString("msg");
                    message.what = 8208;
                    this.activity.handler.sendMessage(message);
                    return;
                }
                // response is set before the message is sent because the handler reads it later,
                // when the message is processed.
                this.activity.response = new JSONObject(result2.data.toString());
                this.activity.handler.sendEmptyMessage(this.what);
            } catch (JSONException e) {
                e.printStackTrace();
                this.activity.handler.sendEmptyMessage(1);
            }
        } else {
            this.activity.handler.sendEmptyMessage(1);
        }
    }

    /**
     * Builds a new SessionExpiryChecker on each call, using the activity as its context.
     */
    public boolean isSessionExpired(Context context, JSONObject json) {
        return new SessionExpiryChecker(context).isSessionExpired(json);
    }
}
