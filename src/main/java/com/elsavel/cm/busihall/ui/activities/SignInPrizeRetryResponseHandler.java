package com.elsavel.cm.busihall.ui.activities;

import android.content.Context;
import android.os.Message;

import com.elsavel.cm.busihall.http.Result2;
import com.elsavel.cm.busihall.callback.ResultCallback;
import com.elsavel.cm.busihall.util.SessionExpiryChecker;

import org.json.JSONException;
import org.json.JSONObject;

class SignInPrizeRetryResponseHandler implements ResultCallback {

    final SignInPrizeActivity activity;

    SignInPrizeRetryResponseHandler(SignInPrizeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(Result2 result) {
        activity.dismissLoading();
        // A nonzero result code or a parse failure posts message 0. A parsed live session ends in
        // message 2.
        if (result.code != 0x0) {
            activity.handler.sendEmptyMessage(0);
            return;
        }
        try {
            activity.response = new JSONObject(result.data.toString());
            // An expired session posts 8193 instead. On a parse failure, activity.response keeps
            // whatever the previous request stored, so message 0 is posted rather than message 2.
            if (checkResult(activity, activity.response)) {
                Message msg = activity.handler.obtainMessage();
                msg.obj = activity.response.optJSONObject("status").optString("msg");
                msg.what = 8193;
                activity.handler.sendMessage(msg);
                return;
            }
        } catch (JSONException e) {
            e.printStackTrace();
            activity.handler.sendEmptyMessage(0);
            return;
        }
        activity.handler.sendEmptyMessage(2);
    }

    public boolean checkResult(Context c, JSONObject json) {
        return new SessionExpiryChecker(c).isSessionExpired(json);
    }

}
