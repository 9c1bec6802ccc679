/*
 * Handles a history-page request result the same way the detail code handler does, but on the
 * history activity. It hides loading, stores the parsed body in history.response and posts one
 * message to history.handler. An expired session posts 8194 with the server message, and other
 * parsed responses post the caller's failure code. Bad JSON posts 20010, and a nonzero result code
 * posts 1.
 */
package com.elsavel.cm.busihall.ui.service;

import android.content.Context;
import android.os.Message;

import com.elsavel.cm.busihall.http.Result2;
import com.elsavel.cm.busihall.callback.ResultCallback;
import com.elsavel.cm.busihall.util.SessionExpiryChecker;

import org.json.JSONException;
import org.json.JSONObject;

class HistoryCodeResponseHandler implements ResultCallback {
    final ServiceBusinessHistory history;
    private final int failureCode;

    HistoryCodeResponseHandler(ServiceBusinessHistory history, int failureCode) {
        this.history = history;
        this.failureCode = failureCode;
    }

    @Override
    public void onResult(Result2 result) {
        history.dismissLoading();
        if (result.code == 0) {
            try {
                // response is assigned before the session check, so it is replaced even when the
                // session has expired.
                history.response = new JSONObject(result.data.toString());
                if (checkStatus(history,history.response)) {
                    Message message = history.handler.obtainMessage();
                    message.obj = history.response.optJSONObject("status")
                            .optString("msg");
                    message.what = 8194;
                    history.handler.sendMessage(message);
                } else {
                    history.handler.sendEmptyMessage(failureCode);
                }
            } catch (JSONException e) {
                e.printStackTrace();
                history.handler.sendEmptyMessage(20010);
            }
        } else {
            history.handler.sendEmptyMessage(1);
        }
    }

    // 检查登录是否过期
    public boolean checkStatus(Context activity, JSONObject response) {
        SessionExpiryChecker checker = new SessionExpiryChecker(activity);
        return checker.isSessionExpired(response);
    }
}
