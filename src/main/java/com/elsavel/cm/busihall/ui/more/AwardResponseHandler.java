/*
 * Turns the award request's result into one message on owner.activity.handler, picking the code
 * from the transport result and then from the JSON status block. A non-zero result.code gives code
 * 1. Otherwise the body is parsed and session expiry is checked first. Only a live session looks
 * at status.code: zero forwards the raw body under 17, and any other value forwards status.msg
 * under 1 with arg1 set to 4354.
 */
package com.elsavel.cm.busihall.ui.more;

import android.content.Context;
import android.os.Message;

import com.elsavel.cm.busihall.callback.ResultCallback;
import com.elsavel.cm.busihall.http.Result2;
import com.elsavel.cm.busihall.util.SessionExpiryChecker;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Callback for the award request; every outcome reaches owner.activity's handler as a message code.
 */
class AwardResponseHandler implements ResultCallback {

    ScratchFinishListener owner;

    AwardResponseHandler(ScratchFinishListener owner) {
        this.owner = owner;
    }

    @Override
    public void onResult(Result2 result) {
        // Only code 0 counts as a delivered response, and its body is then read through toString,
        // so result.data must be non-null on this path.
        if (result.code == 0) {
            try {
                JSONObject jobject = new JSONObject(result.data.toString());
                // Expiry is checked before status.code, so an expired session wins even when the
                // status block reports success.
                if (checkResponse(owner.activity, jobject)) {
                    Message m = owner.activity.handler.obtainMessage();
                    m.obj = jobject.optJSONObject("status").optString("msg");
                    m.what = 8193;
                    owner.activity.handler.sendMessage(m);
                } else {
                    JSONObject status = jobject.optJSONObject("status");
                    Message message = owner.activity.handler.obtainMessage();
                    if (status.optInt("code") == 0) {
                        // The whole body string, not just its data part, goes to the handler,
                        // which has to parse it again.
                        message.obj = result.data.toString();
                        message.what = 17;
                        owner.activity.handler.sendMessage(message);
                    } else {
                        message.obj = status.optString("msg");
                        message.what = 1;
                        message.arg1 = 4354;
                        owner.activity.handler.sendMessage(message);
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
                // 解析异常,通知Handler
                owner.activity.handler.sendEmptyMessage(20010);
            }
        } else {
            owner.activity.handler.sendEmptyMessage(1);
        }
    }

    public boolean checkResponse(Context context, JSONObject data) {
        SessionExpiryChecker checker = new SessionExpiryChecker(context);
        return checker.isSessionExpired(data);
    }
}
