/*
 * Converts the scratch request's result into one message on MoreScratchActivity's handler, but
 * only while progressDialog is still showing. The body is parsed as JSON, and session expiry is
 * checked before the status block. status.code then decides between forwarding the raw body under
 * code 0 and forwarding status.msg under code 1.
 */
package com.elsavel.cm.busihall.ui.more;

import android.content.Context;
import android.os.Message;

import com.elsavel.cm.busihall.callback.ResultCallback;
import com.elsavel.cm.busihall.http.Result2;
import com.elsavel.cm.busihall.util.SessionExpiryChecker;

import org.json.JSONException;
import org.json.JSONObject;

class ScratchResponseHandler implements ResultCallback {

    MoreScratchActivity activity;

    ScratchResponseHandler(MoreScratchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(Result2 result) {
        // A response that arrives after the progress dialog has closed is dropped, and the handler
        // gets no message for it.
        if (activity.progressDialog.isShowing()) {
            if (result.code == 0) {
                try {
                    JSONObject jobject = new JSONObject(result.data.toString());
                    // An expired session sends 8193 with status.msg, overriding whatever
                    // status.code says.
                    if (checkResponse(activity, jobject)) {
                        Message m = activity.handler.obtainMessage();
                        m.obj = jobject.optJSONObject("status").optString("msg");
                        m.what = 8193;
                        activity.handler.sendMessage(m);
                    } else {
                        JSONObject status = jobject.optJSONObject("status");
                        Message message = activity.handler.obtainMessage();
                        if (status.optInt("code") == 0) {
                            // The full body string is forwarded so the handler can parse it again.
                            message.obj = result.data.toString();
                            message.what = 0;
                            activity.handler.sendMessage(message);
                        } else {
                            message.what = 1;
                            message.obj = status.optString("msg");
                            activity.handler.sendMessage(message);
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    // 解析异常,通知Handler
                    activity.handler.sendEmptyMessage(20010);
                }
            } else {
                // 请求失败,通知Handler
                activity.handler.sendEmptyMessage(1);
            }
        }
    }

    public boolean checkResponse(Context context, JSONObject data) {
        SessionExpiryChecker checker = new SessionExpiryChecker(context);
        return checker.isSessionExpired(data);
    }
}
