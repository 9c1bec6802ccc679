/*
 * Turns the score-query reply into one message on the confirm page's static handler. It parses
 * result2.data as JSON, checks session expiry first, and then reads status.code to choose between
 * posting the score and posting the server message.
 */
package com.elsavel.cm.busihall.ui.service;

import android.content.Context;
import android.os.Message;

import com.elsavel.cm.busihall.callback.ResultCallback;
import com.elsavel.cm.busihall.http.Result2;
import com.elsavel.cm.busihall.util.SessionExpiryChecker;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Score reply for the confirm page, posted to ServicePointExchangeAffirm.handler with the same
 * codes as the list page, except 8208 for expiry.
 */
class AffirmResponseCallback implements ResultCallback {
    final ServicePointExchangeAffirm activity;

    AffirmResponseCallback(
            ServicePointExchangeAffirm activity) {
        this.activity = activity;
    }

    public void onResult(Result2 result2) {

        // A non-zero transport code posts an empty 4, so the page shows its score-failure toast.
        if (result2.code == 0) {
            Message message;
            try {
                JSONObject json = new JSONObject(result2.data.toString());
                // Expiry is tested before status.code, so an expired session never reaches the
                // score branch even if its code is 0.
                boolean expired = checkResponse(this.activity, json);

                if (expired) {
                    message = ServicePointExchangeAffirm.handler.obtainMessage();
                    // The expiry message carries status.msg as obj; optString yields an empty
                    // string when msg is missing.
                    message.obj = json.optJSONObject("status").optString("msg");
                    message.what = 8208;
                    ServicePointExchangeAffirm.handler.sendMessage(message);
                    return;
                }

                JSONObject status = json.optJSONObject("status");
                JSONObject data = json.optJSONObject("data");

                if (status.optInt("code") == 0) {
                    // optString gives an empty string when data has no score, so the page receives
                    // "" rather than null.
                    String score = data.optString("score");
                    message = ServicePointExchangeAffirm.handler.obtainMessage();
                    message.what = 2;
                    message.obj = score;
                    ServicePointExchangeAffirm.handler.sendMessage(message);
                    return;

                }
                // Any non-zero status posts 4 with the server's msg, unlike the transport failure
                // below, which posts 4 with no text.
                String msg = status.optString("msg");
                message = ServicePointExchangeAffirm.handler.obtainMessage();
                message.what = 4;
                message.obj = msg;
                ServicePointExchangeAffirm.handler.sendMessage(message);

            } catch (JSONException e) {
                // Only a reply that does not parse as JSON reaches here; it posts 10006 with no
                // text.
                e.printStackTrace();
                ServicePointExchangeAffirm.handler.sendEmptyMessage(10006);
            }
        } else {
            ServicePointExchangeAffirm.handler.sendEmptyMessage(4);
        }
    }

    public boolean checkResponse(Context context,
                                 JSONObject jsonObject) {
        SessionExpiryChecker sessionExpiryChecker = new SessionExpiryChecker(
                context);
        return sessionExpiryChecker.isSessionExpired(jsonObject);
    }
}
