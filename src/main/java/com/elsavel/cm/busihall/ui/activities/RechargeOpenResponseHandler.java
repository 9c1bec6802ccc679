/*
 * Turns a recharge-open Result2 into a message on the activity's handler. When the session check
 * returns true, it sends 8193 carrying status.msg. Other code-0 replies send 0 carrying the raw
 * data, and a nonzero result code sends 1. The message-0 path also copies the body's success field
 * into resultFlag.
 */
package com.elsavel.cm.busihall.ui.activities;

import android.content.Context;
import android.os.Message;

import com.alibaba.fastjson.JSONObject;
import com.elsavel.cm.busihall.callback.ResultCallback;
import com.elsavel.cm.busihall.http.Result2;
import com.elsavel.cm.busihall.util.SessionExpiryChecker;

import org.json.JSONException;

class RechargeOpenResponseHandler implements ResultCallback {
    final RechargeActivitiesOpenActivity activity;

    RechargeOpenResponseHandler(RechargeActivitiesOpenActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(Result2 result) {
        if (result.code == 0) {
            Message msg = Message.obtain();
            Object data = result.data;
            JSONObject resultSmallObject = JSONObject.parseObject(result.data.toString());
            try {
                org.json.JSONObject jbo = new org.json.JSONObject(result.data.toString());
                // isSuccess returns SessionExpiryChecker.isSessionExpired's verdict for the parsed
                // body. When it is true, the handler returns early, so resultFlag is left
                // unchanged.
                if (isSuccess(this.activity, jbo)) {
                    msg = this.activity.handler.obtainMessage();
                    msg.obj = new org.json.JSONObject(result.data.toString()).optJSONObject("status").optString("msg");
                    msg.what = 8193;
                    this.activity.handler.sendMessage(msg);
                    return;
                }
            } catch (JSONException e) {
                // If org.json cannot parse the body, control falls through to the message-0 path,
                // which reads success from the fastjson object parsed above.
                e.printStackTrace();
            }
            // resultFlag is written before the message is sent, and only on this path.
            this.activity.resultFlag = resultSmallObject.getString("success");
            msg.what = 0;
            msg.obj = data;
            this.activity.handler.sendMessage(msg);
        } else {
            Message msg = Message.obtain();
            msg.what = 1;
            this.activity.handler.sendMessage(msg);
        }
    }

    public boolean isSuccess(Context context, org.json.JSONObject jbo) {
        SessionExpiryChecker checker = new SessionExpiryChecker(context);
        return checker.isSessionExpired(jbo);
    }
}
