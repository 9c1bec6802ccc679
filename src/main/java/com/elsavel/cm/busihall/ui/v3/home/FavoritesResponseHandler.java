/*
 * Turns a Result2 into a message on FavoritesActivity.handler after hiding the loading indicator.
 * With a zero code the body is parsed into activity.response. The handler then gets 8193 carrying
 * the status msg when SessionExpiryChecker flags the reply, and otherwise the requestWhat given at
 * construction.
 */
package com.elsavel.cm.busihall.ui.v3.home;

import android.content.Context;
import android.os.Message;

import com.elsavel.cm.busihall.callback.ResultCallback;
import com.elsavel.cm.busihall.http.Result2;
import com.elsavel.cm.busihall.util.SessionExpiryChecker;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 加载收藏的处理回调
 */
class FavoritesResponseHandler implements ResultCallback {

    final FavoritesActivity activity;
    private final int requestWhat;

    FavoritesResponseHandler(FavoritesActivity activity, int requestWhat) {
        this.activity = activity;
        this.requestWhat = requestWhat;
    }

    @Override
    public void onResult(Result2 result) {
        // Loading is hidden before any branch runs, so it closes for every outcome, including
        // parse and network failures.
        activity.dismissLoading();
        if (result.code == 0) {
            try {
                activity.response = new JSONObject(result.data.toString());
                if (checkResult(activity, activity.response)) {
                    Message message = activity.handler.obtainMessage();
                    message.obj = activity.response.optJSONObject("status").optString("msg");
                    message.what = 8193;
                    activity.handler.sendMessage(message);
                } else {
                    activity.handler.sendEmptyMessage(requestWhat);
                }
            } catch (JSONException e) {
                // A parse error and a nonzero result code both send 0 here, unlike the
                // daily-address handler's 20010 and 1, so the two failures reach the handler as
                // the same message.
                activity.handler.sendEmptyMessage(0);
                e.printStackTrace();
            }
        } else {
            activity.handler.sendEmptyMessage(0);
        }
    }

    public boolean checkResult(Context context, JSONObject result) {
        return new SessionExpiryChecker(context).isSessionExpired(result);
    }
}
