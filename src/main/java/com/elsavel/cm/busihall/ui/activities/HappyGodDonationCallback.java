/*
 * Forwards the donation reply to HappyGodDonation: success posts HappyGodDonationSuccessTask to
 * the handler, and error sends message 1 with the error text.
 */
package com.elsavel.cm.busihall.ui.activities;

import android.os.Message;

import com.elsavel.cm.busihall.ui.service.recharge.RechargeDispatcher;

import org.json.JSONObject;

class HappyGodDonationCallback implements RechargeDispatcher.ResultCallback {

    final HappyGodDonation activity;

    HappyGodDonationCallback(HappyGodDonation donation) {
        this.activity = donation;
    }

    @Override
    public void onSuccess(JSONObject data) {
        // The reply data is not read; posting makes the task run on the handler's thread.
        activity.handler.post(new HappyGodDonationSuccessTask(this));
    }

    @Override
    public void onError(String error) {
        Message message = activity.handler.obtainMessage();
        message.what = 1;
        message.obj = error;
        activity.handler.sendMessage(message);
    }

}
