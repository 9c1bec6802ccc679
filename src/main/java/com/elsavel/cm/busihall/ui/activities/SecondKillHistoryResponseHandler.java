/*
 * Turns the reply to a SecondKillHistoryActivity request into a message for the activity's
 * handler, which does the screen update, and leaves the parsed reply in activity.response for it
 * to read. loadingDialog is dismissed before any check, so it closes on every outcome.
 */
package com.elsavel.cm.busihall.ui.activities;

import android.content.Context;
import android.os.Message;

import com.elsavel.cm.busihall.http.Result2;
import com.elsavel.cm.busihall.callback.ResultCallback;
import com.elsavel.cm.busihall.util.SessionExpiryChecker;

import org.json.JSONException;
import org.json.JSONObject;

class SecondKillHistoryResponseHandler implements ResultCallback {

    final SecondKillHistoryActivity activity;

    SecondKillHistoryResponseHandler(SecondKillHistoryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(Result2 result) {
        activity.loadingDialog.dismiss();
        // A nonzero code posts message 1 without parsing, so activity.response keeps its previous
        // value.
        if (result.code != 0x0) {
            activity.handler.sendEmptyMessage(1);
            return;
        }
        try {
            activity.response = new JSONObject(result.data.toString());
            // An expired session posts 8193 with the server's status text. A JSON parse
            // failure posts message 1, and any other outcome falls through to message 0.
            if (checkResult(activity, activity.response)) {
                Message msg = activity.handler.obtainMessage();
                msg.obj = activity.response.optJSONObject("status").optString("msg");
                msg.what = 8193;
                activity.handler.sendMessage(msg);
                return;
            }
        } catch (JSONException e) {
            e.printStackTrace();
            activity.handler.sendEmptyMessage(1);
            return;
        }
        activity.handler.sendEmptyMessage(0);
    }

    /**
     * Builds a new SessionExpiryChecker on every call, with the activity as its Context.
     */
    public boolean checkResult(Context c, JSONObject json) {
        return new SessionExpiryChecker(c).isSessionExpired(json);
    }

}
