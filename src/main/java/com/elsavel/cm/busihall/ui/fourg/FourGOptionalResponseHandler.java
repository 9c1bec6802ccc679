/*
 * Reports the result of a FourGOptionalContrastActivity request back to that activity: it hides
 * the loading indicator, stores the parsed body in the activity's response field and posts one
 * message to the activity's handler. Unlike ContrastResponseHandler, it never writes
 * secondCheckResponse and parses the body only once.
 */
package com.elsavel.cm.busihall.ui.fourg;

import android.content.Context;
import android.os.Message;

import com.elsavel.cm.busihall.http.Result2;
import com.elsavel.cm.busihall.callback.ResultCallback;
import com.elsavel.cm.busihall.util.SessionExpiryChecker;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Posts one message to handler per Result: 8197 with the status text on session expiry,
 * successMessageCode on success, 20010 for bad JSON, and 1 for a nonzero code.
 */
class FourGOptionalResponseHandler implements ResultCallback {
    final FourGOptionalContrastActivity activity;
    FourGOptionalResponseHandler(FourGOptionalContrastActivity fourGOptionalContrastActivity, int messageCode){
        this.activity = fourGOptionalContrastActivity;
        this.successMessageCode = messageCode;
    }
    private final int successMessageCode;

    @Override
    public void onResult(Result2 result) {
        // Runs first for every outcome, so the indicator is hidden even when the request or
        // parsing fails.
        this.activity.dismissLoading();
        if (result.code == 0) {
            try {
                // Stored on the activity before the session check, so the body is available both
                // for the 8197 message and for the success message.
                this.activity.response = new JSONObject(result.data
                        .toString());
                if (isResponseValid(this.activity, this.activity.response)) {
                    Message message = this.activity.handler
                            .obtainMessage();
                    message.obj = this.activity.response.optJSONObject("status")
                            .optString("msg");
                    message.what = 8197;
                    this.activity.handler.sendMessage(message);
                } else {
                    this.activity.handler.sendEmptyMessage(successMessageCode);
                }
            } catch (JSONException e) {
                e.printStackTrace();
                this.activity.handler
                        .sendEmptyMessage(20010);
            }
        } else {
            this.activity.handler.sendEmptyMessage(1);
        }
    }

    // 验证session
    public boolean isResponseValid(Context cxt,
                                   JSONObject data) {
        SessionExpiryChecker checker = new SessionExpiryChecker(
                cxt);
        // Returns isSessionExpired unchanged; true makes onResult post 8197.
        return checker.isSessionExpired(data);
    }
}
