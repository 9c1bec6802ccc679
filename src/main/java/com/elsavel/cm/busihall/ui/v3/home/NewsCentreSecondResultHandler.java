/*
 * Follows the news list handler's flow for a second request whose body goes into deleteResponse.
 * It posts 3 when the session checker returns false, 4 on a transport or parse failure, and 8193
 * with the status message when the checker returns true. Both handlers share messageHandler, so
 * these separate codes let the activity tell the two requests apart.
 */
package com.elsavel.cm.busihall.ui.v3.home;

import android.content.Context;
import android.os.Message;

import com.elsavel.cm.busihall.callback.ResultCallback;
import com.elsavel.cm.busihall.http.Result2;
import com.elsavel.cm.busihall.util.SessionExpiryChecker;

import org.json.JSONException;
import org.json.JSONObject;

class NewsCentreSecondResultHandler implements ResultCallback {
    final NewsCentreActivity activity;
    NewsCentreSecondResultHandler(NewsCentreActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onResult(Result2 result) {
        activity.dismissLoading();
        if (result.code == 0) {
            try {
                activity.deleteResponse = new JSONObject(result.data.toString());
                if (isValidJson(activity, activity.deleteResponse)) {
                    Message msg = activity.messageHandler.obtainMessage();
                    msg.obj = activity.deleteResponse.optJSONObject("status").optString("msg");
                    msg.what = 8193;
                    activity.messageHandler.sendMessage(msg);
                } else {
                    activity.messageHandler.sendEmptyMessage(3);
                }
            } catch (JSONException e) {
                activity.messageHandler.sendEmptyMessage(4);
                e.printStackTrace();
            }

        } else {
            activity.messageHandler.sendEmptyMessage(4);
        }
    }

    public boolean isValidJson(Context context, JSONObject json) {
        SessionExpiryChecker checker = new SessionExpiryChecker(context);
        return checker.isSessionExpired(json);

    }
}
