/*
 * Handles a password-screen response. It dismisses loading first, then posts 1 on a transport
 * failure and 20010 on a JSON parse failure. A parsed body is kept in resultJson. The handler then
 * posts 8193 with the status message when the session checker returns true, or 0 when it returns
 * false.
 */
package com.elsavel.cm.busihall.ui.v3.home;

import android.content.Context;
import android.os.Message;

import com.elsavel.cm.busihall.callback.ResultCallback;
import com.elsavel.cm.busihall.http.Result2;
import com.elsavel.cm.busihall.util.SessionExpiryChecker;

import org.json.JSONException;
import org.json.JSONObject;

class PwdInfoJsonResultHandler implements ResultCallback {
    final PWDInfoActivity activity;
    PwdInfoJsonResultHandler(PWDInfoActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onResult(Result2 result) {
        activity.dismissLoading();
        if (result.code == 0) {
            try {
                // The body is stored before the check, so the activity can read it while handling
                // 0 or 8193.
                activity.resultJson = new JSONObject(result.data.toString());
                if (isValidJson(activity, activity.resultJson)) {
                    Message msg = activity.handler.obtainMessage();
                    msg.obj = activity.resultJson.optJSONObject("status").optString("msg");
                    msg.what = 8193;
                    activity.handler.sendMessage(msg);
                } else {
                    activity.handler.sendEmptyMessage(0);
                }
            } catch (JSONException e) {
                e.printStackTrace();
                activity.handler.sendEmptyMessage(20010);
            }

        } else {
            activity.handler.sendEmptyMessage(1);
        }
    }

    public boolean isValidJson(Context context, JSONObject json) {
        SessionExpiryChecker checker = new SessionExpiryChecker(context);
        return checker.isSessionExpired(json);
    }
}
