/*
 * Reports a RechargeDispatcher result to the handler of ConfirmOrderForRechargeDirectllyActivity.
 * On success, it copies the follow-up page fields and sends 131075 with the JSON text. On error,
 * it sends message 1 with the error string.
 */
package com.elsavel.cm.busihall.ui.v4.ui.activity.recharge;

import android.os.Message;

import com.elsavel.cm.busihall.ui.service.recharge.RechargeDispatcher;

import org.json.JSONObject;

class DirectPayPlainCallback implements RechargeDispatcher.ResultCallback {
    final ConfirmOrderForRechargeDirectllyActivity activity;

    DirectPayPlainCallback(ConfirmOrderForRechargeDirectllyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(JSONObject jsonObject) {
        if (jsonObject != null) {
            // Missing keys come back from optString as empty text, so they replace earlier values
            // with empty text.
            activity.nextSuccess = jsonObject.optString("success");
            activity.nextTitle = jsonObject.optString("title");
            activity.nextSubTitle = jsonObject.optString("success");
            activity.nextTips = jsonObject.optString("tips");
            activity.nextController = jsonObject.optString("controller");
            activity.nextCategory = jsonObject.optString("categoryCode");
            activity.nextType = jsonObject.optString("type");
        }
        Message msg = activity.handler.obtainMessage();
        // For a null response, the message still goes out as 131075 with a null object, and the
        // fields are not touched.
        msg.obj = jsonObject != null ? jsonObject.toString() : null;
        msg.what = 131075;
        activity.handler.sendMessage(msg);

    }

    @Override
    public void onError(String s) {
        Message message = activity.handler.obtainMessage();
        message.what = 1;
        message.obj = s;
        activity.handler.sendMessage(message);
    }
}
