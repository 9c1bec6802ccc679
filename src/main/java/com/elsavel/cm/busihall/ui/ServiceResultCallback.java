/*
 * Generic result handler for service requests. It closes the loading view, stores the parsed body
 * on the activity, and posts the request code it was built with to the secondary handler, so one
 * handler can tell the replies apart. Unparsable bodies post 20010, transport errors post 1, and
 * an expired session posts nothing.
 */
package com.elsavel.cm.busihall.ui;

import android.content.Context;

import com.elsavel.cm.busihall.callback.ResultCallback;
import com.elsavel.cm.busihall.http.Result2;
import com.elsavel.cm.busihall.util.SessionExpiryChecker;

import org.json.JSONException;
import org.json.JSONObject;

class ServiceResultCallback implements ResultCallback {
    final LoginedHomeActivity activity;
    /**
     * Becomes the message code on success; for example, when built with 2001, a good reply posts
     * 2001.
     */
    private final int requestCode;

    ServiceResultCallback(LoginedHomeActivity activity, int requestCode) {
        this.activity = activity;
        this.requestCode = requestCode;
    }

    public boolean checkResponse(Context context, JSONObject json) {
        SessionExpiryChecker checker = new SessionExpiryChecker(context);
        return checker.isSessionExpired(json);
    }

    @Override
    public void onResult(Result2 result) {
        activity.dismissLoading();
        if (result.code == 0) {
            try {
                activity.responseJson = new JSONObject(result.data.toString());
                if (!checkResponse(activity, activity.responseJson)) {
                    LoginedHomeActivity.secondaryHandler.sendEmptyMessage(requestCode);
                }
            } catch (JSONException e) {
                e.printStackTrace();
                LoginedHomeActivity.secondaryHandler.sendEmptyMessage(20010);
            }
        } else {
            LoginedHomeActivity.secondaryHandler.sendEmptyMessage(1);
        }
    }
}
