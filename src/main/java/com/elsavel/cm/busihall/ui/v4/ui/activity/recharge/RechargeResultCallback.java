/*
 * Turns the recharge dispatcher's JSON result into messages for the confirm-order activity's
 * uiHandler. On success it first copies follow-up display fields into the activity. It then picks
 * one branch by the keys the data holds, checked in the order orderInfo, url, payCode, item, and
 * posts a message whose what code and obj depend on that branch. Errors post code 1 with the error
 * text, and the activity's handler decides what each code does.
 */
package com.elsavel.cm.busihall.ui.v4.ui.activity.recharge;

import android.os.Message;

import com.elsavel.cm.busihall.ui.bean.service.recharge.RechargeAdInfo;
import com.elsavel.cm.busihall.ui.service.recharge.RechargeDispatcher;

import org.json.JSONObject;

class RechargeResultCallback implements RechargeDispatcher.ResultCallback {

    final ConfirmOrderOfChargeAfterPayActivity activity;

    RechargeResultCallback(ConfirmOrderOfChargeAfterPayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(JSONObject data) {
        // The fields are copied before branching so they are already set when the handler runs. A
        // missing key becomes an empty string through optString.
        if (data != null) {
            activity.nextSuccess = data.optString("success");
            activity.nextTitle = data.optString("title");
            activity.nextSubTitle = data.optString("success");
            activity.nextTips = data.optString("tips");
            activity.nextController = data.optString("controller");
            activity.nextCategory = data.optString("categoryCode");
            activity.nextType = data.optString("type");
        }
        // Null data and data holding none of the known keys both end in the same empty message
        // with code 0.
        if (data == null) {
            activity.uiHandler.sendEmptyMessage(0);
        }
        // 返回orderInfo
        else if (data.has("orderInfo")) {
            Message m = activity.uiHandler.obtainMessage();
            m.what = 258;
            m.obj = data.optString("orderInfo");
            activity.uiHandler.sendMessage(m);
        }
        // 返回url，同时解析广告
        else if (data.has("url")) {
            // A fresh RechargeAdInfo replaces any earlier one. Its order code is filled in this
            // branch even when the ad object is absent, in which case the ad fields stay unset.
            activity.rechargeInfo = new RechargeAdInfo();
            JSONObject adJson = data.optJSONObject("ad");
            String url = data.optString("url");
            activity.rechargeInfo.orderCode = data.optString("code");
            Message m = activity.uiHandler.obtainMessage();
            if (adJson != null) {
                activity.rechargeInfo.adCode = adJson.optString("adCode");
                activity.rechargeInfo.categoryCode = adJson.optString("categoryCode");
                activity.rechargeInfo.code = adJson.optString("code");
                activity.rechargeInfo.icon = adJson.optString("icon");
                activity.rechargeInfo.iosLink = adJson.optString("iosLink");
                activity.rechargeInfo.linkedType = adJson.optString("linkedType");
                activity.rechargeInfo.status = adJson.optString("status");
                activity.rechargeInfo.text = adJson.optString("text");
                activity.rechargeInfo.title = adJson.optString("title");
            }
            m.obj = url;
            m.what = 4354;
            activity.uiHandler.sendMessage(m);
        }
        // 返回payCode
        else if (data.has("payCode")) {
            // A result of 0 posts the pay code under 292's sibling code 291, and any other result
            // posts errMsg as 292. A missing result key also reads as 0 through optInt, so it
            // takes the pay-code path.
            if (data.optInt("result") == 0) {
                String payCode = data.optString("payCode");
                Message m = activity.uiHandler.obtainMessage();
                m.what = 291;
                m.obj = payCode;
                activity.uiHandler.sendMessage(m);
            } else {
                Message m = activity.uiHandler.obtainMessage();
                m.what = 292;
                m.obj = data.optString("errMsg");
                activity.uiHandler.sendMessage(m);
            }
        }
        // 返回item
        else if (data.has("item")) {
            Message m = activity.uiHandler.obtainMessage();
            m.what = 131081;
            // The whole JSON object is passed on, leaving the handler to read the item itself.
            m.obj = data;
            activity.uiHandler.sendMessage(m);
        }
        // 其他情况
        else {
            activity.uiHandler.sendEmptyMessage(0);
        }
    }

    @Override
    public void onError(String error) {
        Message m = activity.uiHandler.obtainMessage();
        m.what = 1;
        m.obj = error;
        activity.uiHandler.sendMessage(m);
    }

}
