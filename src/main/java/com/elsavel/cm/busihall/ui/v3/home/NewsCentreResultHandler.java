/*
 * Handles the news list response for NewsCentreActivity. It dismisses the loading indicator first
 * and then posts a code to messageHandler. A transport failure and a JSON parse failure both post
 * 1. A parsed body is kept in newsResponse and posts 8193 with the status message when the session
 * checker returns true, or 0 when it returns false.
 */
package com.elsavel.cm.busihall.ui.v3.home;

import android.content.Context;
import android.os.Message;

import com.elsavel.cm.busihall.callback.ResultCallback;
import com.elsavel.cm.busihall.http.Result2;
import com.elsavel.cm.busihall.util.SessionExpiryChecker;

import org.json.JSONException;
import org.json.JSONObject;

class NewsCentreResultHandler implements ResultCallback {
    final NewsCentreActivity activity;
    NewsCentreResultHandler(NewsCentreActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onResult(Result2 result) {
        // The indicator is dismissed before any branch, so it closes on success and failure alike.
        activity.dismissLoading();
        if (result.code == 0) {
            try {
                activity.newsResponse = new JSONObject(result.data.toString());
                if (isValidJson(activity, activity.newsResponse)) {
                    Message msg = activity.messageHandler.obtainMessage();
                    msg.obj = activity.newsResponse.optJSONObject("status").optString("msg");
                    msg.what = 8193;
                    activity.messageHandler.sendMessage(msg);
                } else {
                    activity.messageHandler.sendEmptyMessage(0);
                }
            } catch (JSONException e) {
                // A parse failure posts the same code as a transport failure, so the activity
                // cannot tell the two apart.
                activity.messageHandler.sendEmptyMessage(1);
                e.printStackTrace();
            }
        } else {
            activity.messageHandler.sendEmptyMessage(1);
        }
    }

    public boolean isValidJson(Context context, JSONObject json) {
        SessionExpiryChecker checker = new SessionExpiryChecker(context);
        return checker.isSessionExpired(json);

    }
}
