/*
 * Result callback for the activity's request. It first hides the loading indicator. It then parses
 * the reply into the activity's response field and reports the outcome as a message on the
 * activity's static handler. The message sent depends on three things: the transport code, whether
 * the body parses as JSON, and what SessionExpiryChecker says about the parsed object.
 */
package com.elsavel.cm.busihall.ui.fourg;

import android.content.Context;
import android.os.Message;

import com.elsavel.cm.busihall.callback.ResultCallback;
import com.elsavel.cm.busihall.http.Result2;
import com.elsavel.cm.busihall.util.SessionExpiryChecker;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Turns the request result into messages on the static handler.
 */
class FourGOptional20160112ResponseHandler implements ResultCallback {
    final FourGOptional20160112Activity activity;
    /**
     * The "what" code posted when checkResult returns false; it is fixed at construction.
     */
    private final int retryWhat;

    FourGOptional20160112ResponseHandler(FourGOptional20160112Activity activity, int retryWhat) {
        this.activity = activity;
        this.retryWhat = retryWhat;
    }

    @Override
    public void onResult(Result2 result) {
        // Runs first on every path, before any message is posted.
        this.activity.dismissLoading();
        // A non-zero code skips parsing and posts "what" 1, the same code
        // FourGOptional20160112ErrorCallback sends.
        if (result.code == 0) {
            try {
                // Kept on the activity, where it remains after this callback returns.
                this.activity.response = new JSONObject(result.data
                        .toString());
                if (!checkResult(this.activity,
                        this.activity.response)) {
                    FourGOptional20160112Activity.handler
                            .sendEmptyMessage(this.retryWhat);
                } else {
                    JSONObject status = this.activity.response
                            .optJSONObject("status");
                    Message message = FourGOptional20160112Activity.handler
                            .obtainMessage();
                    message.obj = status.optString("msg");
                    // A true check posts "what" 8193, with the status object's msg string as obj.
                    message.what = 8193;
                    FourGOptional20160112Activity.handler
                            .sendMessage(message);
                }
            } catch (JSONException e) {
                e.printStackTrace();
                // A body that cannot be parsed as a JSON object posts 20010 instead.
                FourGOptional20160112Activity.handler
                        .sendEmptyMessage(20010);
            }
        } else
            FourGOptional20160112Activity.handler
                    .sendEmptyMessage(1);
    }

    /**
     * Builds a new SessionExpiryChecker on each call. Its boolean alone chooses between retryWhat
     * and 8193.
     */
    public boolean checkResult(Context context, JSONObject json) {
        return new SessionExpiryChecker(context)
                .isSessionExpired(json);
    }
}
