/*
 * Turns a RechargeDispatcher result into a message for the handler of
 * ConfirmOrderForRechargeDirectllyActivity. On success, it first writes the follow-up page fields
 * onto the activity. It then sends a single message chosen by the first key found among url,
 * payCode, orderInfo and item; a null or unmatched response sends the empty message 0. Errors are
 * sent as message 1 carrying the error text. Writing the fields before sending means the code
 * handling the message reads this response's values.
 */
package com.elsavel.cm.busihall.ui.v4.ui.activity.recharge;

import android.os.Message;

import com.elsavel.cm.busihall.ui.bean.service.recharge.RechargeAdInfo;
import com.elsavel.cm.busihall.ui.service.recharge.RechargeDispatcher;

import org.json.JSONObject;

class DirectPayRechargeCallback implements RechargeDispatcher.ResultCallback {
    final ConfirmOrderForRechargeDirectllyActivity activity;

    DirectPayRechargeCallback(ConfirmOrderForRechargeDirectllyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(JSONObject jsonObject) {
        // optString gives empty text for a missing key, so absent fields end up as empty text
        // rather than null.
        if (jsonObject != null) {
            activity.nextSuccess = jsonObject.optString("success");
            activity.nextTitle = jsonObject.optString("title");
            activity.nextSubTitle = jsonObject.optString("success");
            activity.nextTips = jsonObject.optString("tips");
            activity.nextController = jsonObject.optString("controller");
            activity.nextCategory = jsonObject.optString("categoryCode");
            activity.nextType = jsonObject.optString("type");
        }
        if (jsonObject == null) {
            activity.handler.sendEmptyMessage(0);
        } else if (jsonObject.has("url")) {
            // Each url response replaces adInfo with a new object. Ad fields stay unset without an
            // ad object, while responseCode comes from the top-level code.
            activity.adInfo = new RechargeAdInfo();
            JSONObject adJson = jsonObject.optJSONObject("ad");
            String url = jsonObject.optString("url");
            activity.adInfo.responseCode = jsonObject.optString("code");
            Message msg = activity.handler.obtainMessage();
            if (adJson != null) {
                activity.adInfo.adCode = adJson.optString("adCode");
                activity.adInfo.categoryCode = adJson.optString("categoryCode");
                activity.adInfo.code = adJson.optString("code");
                activity.adInfo.icon = adJson.optString("icon");
                activity.adInfo.iosLink = adJson.optString("iosLink");
                activity.adInfo.linkedType = adJson.optString("linkedType");
                activity.adInfo.status = adJson.optString("status");
                activity.adInfo.text = adJson.optString("text");
                activity.adInfo.title = adJson.optString("title");
            }
            msg.obj = url;
            msg.what = 4354;
            activity.handler.sendMessage(msg);
        } else if (jsonObject.has("payCode")) {// 获取订单信息
            // With result missing or not numeric, optInt returns 0, so the payCode goes out as
            // 291.
            int result = jsonObject.optInt("result");
            if (result == 0) {
                String osType = jsonObject.optString("payCode");
                Message msg = activity.handler.obtainMessage();
                msg.obj = osType;
                msg.what = 291;
                activity.handler.sendMessage(msg);
            } else {
                // Any result other than 0 sends 292 with errMsg, which is empty text when missing.
                Message msg = activity.handler.obtainMessage();
                msg.what = 292;
                msg.obj = jsonObject.optString("errMsg");
                activity.handler.sendMessage(msg);
            }
        } else if (jsonObject.has("orderInfo")) {
            Message msg = activity.handler.obtainMessage();
            msg.what = 12289;
            msg.obj = jsonObject.optString("orderInfo");
            activity.handler.sendMessage(msg);
        } else if (jsonObject.has("item")) {
            Message msg = activity.handler.obtainMessage();
            msg.what = 131081;
            msg.obj = jsonObject;
            activity.handler.sendMessage(msg);
        } else {
            activity.handler.sendEmptyMessage(0);
        }
    }


    @Override
    public void onError(String s) {
            // The pooled message from obtainMessage carries the error string unchanged as message
            // 1.
            Message message = activity.handler.obtainMessage();
            message.what = 1;
            message.obj = s;
            activity.handler.sendMessage(message);
    }
}
