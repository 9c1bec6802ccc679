/*
 * Turns the HTML5 page's request result into handler messages. onResult hides the loading
 * indicator, parses result.data as JSON into activity.response and passes it to
 * SessionExpiryChecker. The activity's handler then receives 8208 with the status message when the
 * checker returns true, 1000 when it returns false, or 1001 when parsing fails.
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
 * HTML5活动页请求回调处理器
 */
class Html5ResponseHandler implements ResultCallback {

    final HTML5Activity activity;

    Html5ResponseHandler(HTML5Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(Result2 result) {
        activity.dismissLoading();
        // A nonzero result code sends no message, so after the loading indicator goes away the
        // page gets no further signal.
        if (result.code == 0) {
            try {
                activity.response = new JSONObject(result.data.toString());
                if (checkResponse(activity, activity.response)) {
                    Message message = activity.handler.obtainMessage();
                    message.obj = activity.response.optJSONObject("status").optString("msg");
                    message.what = 8208;
                    activity.handler.sendMessage(message);
                } else {
                    activity.handler.sendEmptyMessage(1000);
                }
            } catch (JSONException e) {
                activity.handler.sendEmptyMessage(1001);
                e.printStackTrace();
            }
        }
    }

    public boolean checkResponse(Context ctx, JSONObject result) {
        return new SessionExpiryChecker(ctx).isSessionExpired(result);
    }
}
