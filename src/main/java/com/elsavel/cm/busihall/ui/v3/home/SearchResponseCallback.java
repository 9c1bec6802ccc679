/*
 * Handles the search request response on the search screen. On code 0 it parses the payload into
 * the activity's response field, and isSuccess then chooses between message 8193, carrying the
 * status msg text, and message 0. A JSON parse error posts 20010, and any other code posts 1.
 */
package com.elsavel.cm.busihall.ui.v3.home;

import android.content.Context;
import android.os.Message;

import org.json.JSONException;
import org.json.JSONObject;

import com.elsavel.cm.busihall.callback.ResultCallback;
import com.elsavel.cm.busihall.http.Result2;
import com.elsavel.cm.busihall.util.SessionExpiryChecker;

/** 搜索接口的响应回调 */
class SearchResponseCallback implements ResultCallback {
    final SearchActivity20170411 activity;

    SearchResponseCallback(SearchActivity20170411 activity) {
        this.activity = activity;
    }

    /**
     * Builds a new SessionExpiryChecker with the given context on each call and returns its
     * isSessionExpired verdict for the parsed JSON.
     */
    public boolean isSuccess(Context context, JSONObject json) {
        return new SessionExpiryChecker(context).isSessionExpired(json);
    }

    @Override
    public void onResult(Result2 result) {
        if (result.code == 0) {
            try {
                activity.response = new JSONObject(result.data.toString());
                if (isSuccess(activity, activity.response)) {
                    Message msg = activity.handler.obtainMessage();
                    // The handler receives the msg string from the response's status object as obj
                    // for message 8193.
                    msg.obj = activity.response.optJSONObject("status").optString("msg");
                    msg.what = 8193;
                    activity.handler.sendMessage(msg);
                } else {
                    activity.handler.sendEmptyMessage(0);
                }
            } catch (JSONException e) {
                activity.handler.sendEmptyMessage(20010);
                e.printStackTrace();
            }
        } else {
            activity.handler.sendEmptyMessage(1);
        }
    }
}
