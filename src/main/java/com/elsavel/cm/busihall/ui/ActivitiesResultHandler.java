/*
 * Handles the activities request reply. It hides the loading indicator, parses the payload into
 * the activity's shared response field, and checks it for an expired session. It then reports the
 * outcome to the activity's dataHandler as one message code: successMessage when the session is
 * valid, 20010 when parsing fails, or 1 when the request failed.
 */
package com.elsavel.cm.busihall.ui;

import android.content.Context;

import com.elsavel.cm.busihall.callback.ResultCallback;
import com.elsavel.cm.busihall.http.Result2;
import com.elsavel.cm.busihall.util.SessionExpiryChecker;

import org.json.JSONException;
import org.json.JSONObject;

class ActivitiesResultHandler implements ResultCallback {
    final ActivitiesActivity activity;
    /**
     * Code sent to dataHandler after a good parse with a live session, so one handler class can
     * serve several requests.
     */
    private final int successMessage;

    ActivitiesResultHandler(ActivitiesActivity activity, int successMessage) {
        this.activity = activity;
        this.successMessage = successMessage;
    }

    @Override
    public void onResult(Result2 result) {
        // Runs first on every branch, so the indicator closes whether the request succeeded or
        // not.
        activity.dismissLoading();
        if (result.code == 0) {
            try {
                // The field is assigned before the session check, so it holds the new reply even
                // when the session turns out to be expired.
                activity.response = new JSONObject(result.data.toString());
                if (!parseResult(activity, activity.response))
                    activity.dataHandler.sendEmptyMessage(successMessage);
            } catch (JSONException e) {
                e.printStackTrace();
                // A payload that is not valid JSON is reported as 20010, separately from a failed
                // request.
                activity.dataHandler.sendEmptyMessage(20010);
            }
        } else {
            activity.dataHandler.sendEmptyMessage(1);
        }
    }

    /**
     * Returns true when SessionExpiryChecker finds the reply expired, which suppresses the success
     * message; a new checker is built on each call.
     */
    public boolean parseResult(Context context, JSONObject response) {
        SessionExpiryChecker sessionHandler =
                new SessionExpiryChecker(context);
        return sessionHandler.isSessionExpired(response);
    }
}
