/*
 * Turns a HeartTalkActivity request result into a message on handlerRegistry. When the transport
 * code is zero, the data is parsed as JSON. An expired session sends what 8193 with the status
 * message; otherwise status.code chooses between what 0, carrying the raw response text, and what
 * 1, carrying status.msg. Unparseable data sends an empty what 10006, and a nonzero transport code
 * sends an empty what 1.
 */
package com.elsavel.cm.busihall.ui.service.businessed;

import android.content.Context;
import android.os.Message;

import com.elsavel.cm.busihall.callback.ResultCallback;
import com.elsavel.cm.busihall.http.Result2;
import com.elsavel.cm.busihall.util.SessionExpiryChecker;

import org.json.JSONException;
import org.json.JSONObject;

class HeartTalkResponseListener implements ResultCallback {
    final HeartTalkActivity activity;

    HeartTalkResponseListener(HeartTalkActivity heartTalkActivity) {
        this.activity = heartTalkActivity;
    }

    public void onResult(Result2 result) {
        if (result.code == 0) {
            try {
                JSONObject json = new JSONObject(result.data.toString());
                if (checkResponse(this.activity, json)) {
                    Message message = this.activity.handlerRegistry.obtainMessage();
                    message.obj = json.optJSONObject("status").optString("msg");
                    message.what = 8193;
                    this.activity.handlerRegistry.sendMessage(message);
                    return;
                }
                JSONObject status = json.optJSONObject("status");
                Message resultMessage = this.activity.handlerRegistry.obtainMessage();
                // For example, {"status":{"code":0}} gives what 0 with that whole text, while
                // {"status":{"code":5,"msg":"m"}} gives what 1 with "m".
                if (status.optInt("code") == 0) {
                    resultMessage.what = 0;
                    resultMessage.obj = result.data.toString();
                } else {
                    resultMessage.obj = status.optString("msg");
                    resultMessage.what = 1;
                }
                this.activity.handlerRegistry.sendMessage(resultMessage);
            } catch (JSONException e) {
                e.printStackTrace();
                this.activity.handlerRegistry.sendEmptyMessage(10006);
            }
        } else {
            // This what 1 arrives with a null obj, unlike the business failure above, which
            // carries a message.
            this.activity.handlerRegistry.sendEmptyMessage(1);
        }
    }

    public boolean checkResponse(Context context, JSONObject json) {
        return new SessionExpiryChecker(context).isSessionExpired(json);
    }
}
