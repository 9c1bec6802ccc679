/*
 * Turns the Result2 of one request from FourGOptionalContrast20160112Activity into a single
 * message on that activity's handler, after hiding its loading indicator. The parsed body is left
 * in the activity's fields, so the activity reads the data there rather than from the message. A
 * nonzero result code posts 1, invalid JSON posts 20010, a true session check posts 8197 carrying
 * the status msg text, and otherwise the code given at construction is posted.
 */
package com.elsavel.cm.busihall.ui.fourg;

import android.content.Context;
import android.os.Message;

import com.elsavel.cm.busihall.http.Result2;
import com.elsavel.cm.busihall.callback.ResultCallback;
import com.elsavel.cm.busihall.util.SessionExpiryChecker;

import org.json.JSONException;
import org.json.JSONObject;

class ContrastResponseHandler implements ResultCallback {
    final FourGOptionalContrast20160112Activity activity;
    ContrastResponseHandler(FourGOptionalContrast20160112Activity fourGOptionalContrast20160112Activity, int messageCode){
        this.activity = fourGOptionalContrast20160112Activity;
        this.successMessageCode = messageCode;
    }
    /**
     * Code posted when the session check returns false.
     */
    private final int successMessageCode;

    @Override
    public void onResult(Result2 result) {
        this.activity.dismissLoading();
        if (result.code == 0) {
            try {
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
                    // For code 8196 the body goes to secondCheckResponse, leaving response as
                    // parsed above; for any other code, response is replaced by a new parse of the
                    // same data.
                    if (successMessageCode == 8196) {
                        this.activity.secondCheckResponse = new JSONObject(
                                result.data.toString());
                    } else {
                        this.activity.response = new JSONObject(
                                result.data.toString());
                    }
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
        // Returns isSessionExpired unchanged, so true here leads onResult to post 8197.
        return checker.isSessionExpired(data);
    }
}
