/*
 * Turns a network result into an empty message on HomeActivity's static handler. Code 0 is parsed
 * into mainData and sends 4656 unless the session has expired. A parse failure sends 20010, and
 * any other code sends 1.
 */
package com.elsavel.cm.busihall.ui.v4.ui.activity;

import android.content.Context;

import com.elsavel.cm.busihall.callback.ResultCallback;
import com.elsavel.cm.busihall.http.Result2;
import com.elsavel.cm.busihall.util.SessionExpiryChecker;

import org.json.JSONException;
import org.json.JSONObject;

class HomeResponseHandler implements ResultCallback {
    final HomeActivity activity;

    HomeResponseHandler(HomeActivity homeActivity) {
        this.activity = homeActivity;
    }

    /**
     * Returns true when SessionExpiryChecker finds the JSON marks an expired session; in that case
     * onResult sends nothing.
     */
    public boolean processResponse(Context context, JSONObject json) {
        return new SessionExpiryChecker(context).isSessionExpired(json);
    }

    @Override
    public void onResult(Result2 result) {
        if (result.code == 0) {
            try {
                // mainData is assigned before the expiry check, so it keeps the parsed reply even
                // when the session turns out to be expired.
                this.activity.mainData = new JSONObject(result.data.toString());
                if (!processResponse(this.activity, this.activity.mainData)) {
                    HomeActivity.handler.sendEmptyMessage(4656);
                }
            } catch (JSONException e) {
                HomeActivity.handler.sendEmptyMessage(20010);
            }
        } else {
            HomeActivity.handler.sendEmptyMessage(1);
        }
    }
}
