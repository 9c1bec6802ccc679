/*
 * Handles the award-draw reply for HappyGodActivte. On success it fills activity.awardInfo, or
 * activity.failResult, and sends message 3; on error it sends message 1 with the error text. One
 * Message is taken from the handler at construction and is sent by whichever callback runs.
 */
package com.elsavel.cm.busihall.ui.activities;

import android.os.Message;

import com.elsavel.cm.busihall.ui.service.recharge.RechargeDispatcher;

import org.json.JSONObject;

class HappyGodAwardCallback implements RechargeDispatcher.ResultCallback {

    final HappyGodActivte activity;

    Message message;

    HappyGodAwardCallback(HappyGodActivte activte) {
        this.activity = activte;
        this.message = this.activity.handler.obtainMessage();
    }

    @Override
    public void onSuccess(JSONObject data) {
        // The reply is used only while the progress dialog is still showing; otherwise it is
        // dropped and no message is sent.
        if (activity.progressDialog.isShowing()) {
            if (data.has("awardInfo")) {
                activity.awardInfo = new AwardInfo();
                JSONObject sub = data.optJSONObject("awardInfo");
                activity.awardInfo.awardMsg = sub.optString("awardMsg");
                activity.awardInfo.awardName = sub.optString("awardName");
                activity.awardInfo.awardPic = sub.optString("awardPic");
                activity.awardInfo.awardTip = sub.optString("awardTip");
                activity.awardInfo.awardTitle = sub.optString("awardTitle");
                activity.awardInfo.categoryCode = sub.optString("categoryCode");
                activity.awardInfo.shareContent = sub.optString("shareContent");
                // awardType is read from the top-level data, not from the awardInfo object.
                activity.awardInfo.awardType = data.optInt("awardType");
            } else {
                // Without awardInfo the reply counts as a miss, and activity.awardInfo keeps its
                // earlier value.
                activity.failResult = data.optString("failResult");
            }
            message.what = 3;
            activity.handler.sendMessage(message);
        }
    }

    @Override
    public void onError(String err) {
        message.what = 1;
        message.obj = err;
        activity.handler.sendMessage(message);
    }

}
