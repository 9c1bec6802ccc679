/*
 * Handles a password-screen response whose parsed body goes into certJson. A transport failure
 * posts 1 and a parse failure posts 20010. When the session checker returns true it posts 8193
 * with the status message. Otherwise it posts the resultCode given at construction, so one class
 * serves several requests.
 */
package com.elsavel.cm.busihall.ui.v3.home;

import android.content.Context;
import android.os.Message;

import com.elsavel.cm.busihall.callback.ResultCallback;
import com.elsavel.cm.busihall.http.Result2;
import com.elsavel.cm.busihall.util.SessionExpiryChecker;

import org.json.JSONException;
import org.json.JSONObject;

class PwdInfoResultHandler implements ResultCallback {
    final PWDInfoActivity activity;
    private final int resultCode;
    PwdInfoResultHandler(PWDInfoActivity activity, int resultCode) {
        this.activity = activity;
        this.resultCode = resultCode;
    }
    @Override
    public void onResult(Result2 result) {
        activity.dismissLoading();
        if (result.code == 0) {
            try {
                activity.certJson = new JSONObject(result.data.toString());
                if (isValidJson(activity, activity.certJson)) {
                    Message msg = activity.handler.obtainMessage();
                    msg.obj = activity.certJson.optJSONObject("status").optString("msg");
                    msg.what = 8193;
                    activity.handler.sendMessage(msg);
                } else {
                    activity.handler.sendEmptyMessage(resultCode);
                }
            } catch (JSONException e) {
                activity.handler.sendEmptyMessage(20010);
                e.printStackTrace();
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
