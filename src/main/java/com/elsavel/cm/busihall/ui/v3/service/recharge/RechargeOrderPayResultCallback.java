/*
 * Converts the payment dispatcher's JSON reply into a message for the order activity's handler,
 * which it reaches through the ActionClickListener holder. A url reply also stores a new
 * RechargeAdInfo on the activity before sending, so the handler gets the URL as msg.obj and the ad
 * data through activity.rechargeInfo. A payCode reply is split by its result field into what 291
 * or what 292. A reply with none of the known keys sends what 0, and dispatcher errors arrive as
 * what 1 carrying the error text.
 */
package com.elsavel.cm.busihall.ui.v3.service.recharge;

import android.os.Message;

import com.elsavel.cm.busihall.ui.bean.service.recharge.RechargeAdInfo;
import com.elsavel.cm.busihall.ui.service.recharge.RechargeDispatcher;

import org.json.JSONObject;

/**
 * Picks a handler message from the keys present in the payment response. The first match wins,
 * in the order url, payCode, orderInfo.
 */
class RechargeOrderPayResultCallback implements RechargeDispatcher.ResultCallback {
    final RechargeOrderActivity.ActionClickListener holder;

    RechargeOrderPayResultCallback(RechargeOrderActivity.ActionClickListener holder) {
        this.holder = holder;
    }

    @Override
    public void onSuccess(JSONObject data) {
        // Response carrying a URL, optionally with ad details
        if (data.has("url")) {
            // A new RechargeAdInfo replaces the previous one on every url reply, so ad fields
            // never carry over; without an ad object only responseCode is filled.
            holder.activity.rechargeInfo = new RechargeAdInfo();
            JSONObject ad = data.optJSONObject("ad");
            String payUrl = data.optString("url");
            // Read from the top-level code key, separate from the ad's own code copied below.
            holder.activity.rechargeInfo.responseCode = data.optString("code");
            Message msg = holder.activity.handler.obtainMessage();
            // Ad fields are filled only when "ad" holds an object. Each missing field reads as
            // an empty string through optString.
            if (ad != null) {
                holder.activity.rechargeInfo.adCode = ad.optString("adCode");
                holder.activity.rechargeInfo.categoryCode = ad.optString("categoryCode");
                holder.activity.rechargeInfo.code = ad.optString("code");
                holder.activity.rechargeInfo.icon = ad.optString("icon");
                holder.activity.rechargeInfo.iosLink = ad.optString("iosLink");
                holder.activity.rechargeInfo.linkedType = ad.optString("linkedType");
                holder.activity.rechargeInfo.status = ad.optString("status");
                holder.activity.rechargeInfo.text = ad.optString("text");
                holder.activity.rechargeInfo.title = ad.optString("title");

            }
            msg.obj = payUrl;
            // Only the URL rides in the message, and the ad details stay in activity.rechargeInfo,
            // which is set before sendMessage.
            msg.what = 4354;
            holder.activity.handler.sendMessage(msg);

        } else if (data.has("payCode")) {
            // Response carrying a pay code and its result
            int payResult = data.optInt("result");

            // optInt returns 0 when result is missing or not numeric, so such a reply takes the
            // success branch with what 291; a result of 5 instead sends what 292.
            if (payResult == 0) {
                String payCode = data.optString("payCode");
                Message msg = holder.activity.handler.obtainMessage();
                msg.obj = payCode;
                msg.what = 291;
                holder.activity.handler.sendMessage(msg);
            } else {
                Message msg = holder.activity.handler.obtainMessage();
                msg.what = 292;
                // Absent errMsg becomes an empty string, never null.
                msg.obj = data.optString("errMsg");
                holder.activity.handler.sendMessage(msg);
            }
        } else if (data.has("orderInfo")) {
            // Response carrying order info
            Message msg = holder.activity.handler.obtainMessage();
            // optString turns a non-string orderInfo value into its string form, so msg.obj is
            // always a String.
            msg.what = 258;
            msg.obj = data.optString("orderInfo");
            holder.activity.handler.sendMessage(msg);
        } else {
            // Reached only when url, payCode and orderInfo are all absent; no object is attached.
            holder.activity.handler.sendEmptyMessage(0);
        }
    }

    @Override
    public void onError(String error) {
        // The error string is passed through unchanged as msg.obj, so a null error arrives as a
        // null object.
        Message msg = holder.activity.handler.obtainMessage();
        msg.what = 1;
        msg.obj = error;
        holder.activity.handler.sendMessage(msg);
    }
}
