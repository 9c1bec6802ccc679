/*
 * Turns the raw reply of an activity query into a message on the page's shared handler. It hides
 * the loading indicator, parses the reply, and stores the JSON on the page before posting, because
 * the page's handler code reads that field rather than the message. A session-expired reply posts
 * code 8208 carrying the status text instead of the request code, and a failed call posts 201.
 */
package com.elsavel.cm.busihall.ui.service.activity;

import android.content.Context;
import android.os.Message;

import com.elsavel.cm.busihall.callback.ResultCallback;
import com.elsavel.cm.busihall.http.Result2;
import com.elsavel.cm.busihall.util.SessionExpiryChecker;

import org.json.JSONException;
import org.json.JSONObject;

class ActivityQueryCallback implements ResultCallback {
    final MyActivityServiceView activity;
    private final int requestCode;

    ActivityQueryCallback(MyActivityServiceView activity, int requestCode) {
        this.activity = activity;
        this.requestCode = requestCode;
    }

    @Override
    public void onResult(Result2 result) {
        // 隐藏进度框
        activity.hideLoading();
        if (result.code == 0) {
            try {
                JSONObject response = new JSONObject(result.data.toString());
                activity.response = response;
                if (checkResponse(activity.pageContext, response)) {
                    Message msg = MyActivityServiceView.handler.obtainMessage();
                    msg.obj = activity.response.optJSONObject("status").optString("msg");
                    msg.what = 8208;
                    MyActivityServiceView.handler.sendMessage(msg);
                    return;
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // Reached on success or after a JSONException; in the second case the page's response
            // field keeps its earlier value and the request code is still posted.
            MyActivityServiceView.handler.sendEmptyMessage(requestCode);
        } else {
            MyActivityServiceView.handler.sendEmptyMessage(201);
        }

    }

    public boolean checkResponse(Context context, JSONObject response) {
        return new SessionExpiryChecker(context).isSessionExpired(response);
    }
}
