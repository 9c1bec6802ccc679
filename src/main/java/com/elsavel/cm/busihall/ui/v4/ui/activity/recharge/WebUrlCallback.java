/*
 * Result callback for a RechargeDispatcher request. On success it stores the webUrl field in
 * pendingAmount and posts WebUrlPostRunnable to the activity's handler. On error it sends message
 * 1 with the error text as its obj.
 */
package com.elsavel.cm.busihall.ui.v4.ui.activity.recharge;

import android.os.Message;

import com.elsavel.cm.busihall.ui.service.recharge.RechargeDispatcher;

import org.json.JSONObject;

class WebUrlCallback implements RechargeDispatcher.ResultCallback {

    final RechargeBindBankCardActivity activity;

    WebUrlCallback(RechargeBindBankCardActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(JSONObject result) {
        // optString does not throw when webUrl is missing, so the tip is still posted.
        activity.pendingAmount = result.optString("webUrl");
        activity.handler.post(new WebUrlPostRunnable(this));
    }

    @Override
    public void onError(String error) {
        Message message = activity.handler.obtainMessage();
        message.what = 1;
        message.obj = error;
        activity.handler.sendMessage(message);
    }
}
