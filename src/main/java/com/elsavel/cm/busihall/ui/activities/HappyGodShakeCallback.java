/*
 * Handles the shake reply for HappyGodActivte. On success it builds a HappyGodConfig in
 * activity.award and sends message 0 carrying it; on error it sends message 1 with the text. One
 * Message, taken at construction, is sent by whichever callback runs.
 */
package com.elsavel.cm.busihall.ui.activities;

import android.os.Message;

import com.elsavel.cm.busihall.ui.service.recharge.RechargeDispatcher;

import org.json.JSONArray;
import org.json.JSONObject;

class HappyGodShakeCallback implements RechargeDispatcher.ResultCallback {

    final HappyGodActivte activity;

    Message message;

    HappyGodShakeCallback(HappyGodActivte activte) {
        this.activity = activte;
        this.message = this.activity.handler.obtainMessage();
    }

    @Override
    public void onSuccess(JSONObject data) {
        // The reply is used only while the progress dialog is showing; otherwise nothing is sent.
        if (activity.progressDialog.isShowing()) {
            activity.award = new HappyGodConfig();
            activity.award.categoryCode = data.optString("categoryCode");
            JSONArray arr = data.optJSONArray("configs");
            // Each entry overwrites the same fields, so the last config wins. enabled turns false
            // once there is at least one entry and stays true for an empty array.
            for (int i = 0; i < arr.length(); i++) {
                activity.award.enabled = false;
                activity.award.actName = arr.optJSONObject(i).optString("actName");
                activity.award.actid = arr.optJSONObject(i).optString("actid");
                activity.award.introduce = arr.optJSONObject(i).optString("introduce");
                activity.award.title = arr.optJSONObject(i).optString("title");
                activity.award.webUrl = arr.optJSONObject(i).optString("webUrl");
                activity.award.buttonMsg = arr.optJSONObject(i).optString("buttonMsg");
                activity.award.shareContent = arr.optJSONObject(i).optString("shareContent");
            }
            message.what = 0;
            message.obj = activity.award;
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
