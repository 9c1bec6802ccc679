/*
 * Turns a network result for the news detail screen into a message on the activity's handler. A
 * nonzero result code posts 1, and a body that fails JSON parsing posts 20010. Otherwise the
 * parsed JSON is kept in responseJson. The session checker then chooses between posting 8193 with
 * the status message and posting the resultCode given at construction.
 */
package com.elsavel.cm.busihall.ui.v3.home;

import android.content.Context;
import android.os.Message;

import com.elsavel.cm.busihall.callback.ResultCallback;
import com.elsavel.cm.busihall.http.Result2;
import com.elsavel.cm.busihall.util.SessionExpiryChecker;

import org.json.JSONException;
import org.json.JSONObject;

class NewsCentreDetailResultHandler implements ResultCallback {
    final NewsCentreDetailActivity activity;
    private final int resultCode;
    NewsCentreDetailResultHandler(NewsCentreDetailActivity activity, int resultCode) {
        this.activity = activity;
        this.resultCode = resultCode;
    }
    @Override
    public void onResult(Result2 result) {
        if (result.code == 0) {
            try {
                // The JSON is stored on the activity before the check, so the activity can read it
                // when it handles whichever message follows.
                activity.responseJson = new JSONObject(result.data.toString());
                if (isValidJson(activity, activity.responseJson)) {
                    Message msg = activity.handler.obtainMessage();
                    // The message object carries the "msg" string from the response's "status"
                    // object.
                    msg.obj = activity.responseJson.optJSONObject("status").optString("msg");
                    msg.what = 8193;
                    activity.handler.sendMessage(msg);
                } else {
                    activity.handler.sendEmptyMessage(resultCode);
                }
            } catch (JSONException e) {
                e.printStackTrace();
                activity.handler.sendEmptyMessage(20010);
            }
        } else {
            activity.handler.sendEmptyMessage(1);
        }
    }

    /**
     * Builds a new SessionExpiryChecker on each call and returns its isSessionExpired verdict.
     * True selects the 8193 path.
     */
    public boolean isValidJson(Context context, JSONObject json) {
        SessionExpiryChecker checker = new SessionExpiryChecker(context);
        return checker.isSessionExpired(json);

    }
}
