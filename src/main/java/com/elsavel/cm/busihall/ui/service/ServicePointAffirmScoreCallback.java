/*
 * Turns the confirm page's score response into messages on affirm.callbackHandler, which does the
 * UI work. A successful transport result is parsed as JSON and checked for session expiry first.
 * After that, status.code chooses between a score message and an error message, and each branch
 * sends one message.
 */
package com.elsavel.cm.busihall.ui.service;

import android.content.Context;
import android.os.Message;

import com.elsavel.cm.busihall.callback.ResultCallback;
import com.elsavel.cm.busihall.http.Result2;
import com.elsavel.cm.busihall.util.SessionExpiryChecker;

import org.json.JSONException;
import org.json.JSONObject;

class ServicePointAffirmScoreCallback implements ResultCallback {
    final ServicePointExchangeAffirm20151022 affirm;

    ServicePointAffirmScoreCallback(ServicePointExchangeAffirm20151022 affirm) {
        this.affirm = affirm;
    }

    @Override
    public void onResult(Result2 result) {
        // A non-zero result code becomes an empty 4 message, so the page shows its score-failure
        // toast.
        if (result.code == 0) {
            try {
                JSONObject jsonObject = new JSONObject(result.data.toString());

                // An expired session is sent as what 8208 carrying status.msg, and data is never
                // read.
                if (checkResult(affirm, jsonObject)) {
                    Message msg = affirm.callbackHandler.obtainMessage();
                    msg.obj = jsonObject.optJSONObject("status").optString("msg");
                    msg.what = 8208;
                    affirm.callbackHandler.sendMessage(msg);
                } else {
                    JSONObject status = jsonObject.optJSONObject("status");
                    JSONObject data = jsonObject.optJSONObject("data");
                    // status.code 0 sends what 2 with data.score as a string; for example, a score
                    // of 1200 arrives as obj "1200". Any other code sends what 4 with status.msg.
                    if (status.optInt("code") == 0) {
                        String score = data.optString("score");
                        Message msg = affirm.callbackHandler.obtainMessage();
                        msg.what = 2;
                        msg.obj = score;
                        affirm.callbackHandler.sendMessage(msg);
                    } else {
                        String error = status.optString("msg");
                        Message msg = affirm.callbackHandler.obtainMessage();
                        msg.what = 4;
                        msg.obj = error;
                        affirm.callbackHandler.sendMessage(msg);
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
                // A body that is not valid JSON goes out as empty message 10006, separate from the
                // 4 used for failures.
                affirm.callbackHandler.sendEmptyMessage(10006);
            }
        } else {
            affirm.callbackHandler.sendEmptyMessage(4);
        }
    }

    /**
     * Builds a SessionExpiryChecker on the given context and returns true only when it reports the
     * session as expired.
     */
    public boolean checkResult(Context context, JSONObject result) {
        SessionExpiryChecker checker = new SessionExpiryChecker(context);
        if (checker.isSessionExpired(result)) {
            return true;
        }
        return false;
    }
}
