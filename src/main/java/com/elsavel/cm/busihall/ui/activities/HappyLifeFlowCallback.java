/*
 * Parses the happy-life activity query and reports one of several outcomes to HappyLifeActivities
 * through its handler. A logon demand from the session checker sends 8193. With status code 0, the
 * data object chooses among a pending order (257), a cancel result (259 or 260), no data (1), and
 * the normal offer list (0 with an OfferInfo). A non-zero status, a failed request and a parse
 * error all send 1.
 */
package com.elsavel.cm.busihall.ui.activities;

import android.content.Context;
import android.os.Message;

import com.elsavel.cm.busihall.callback.ResultCallback;
import com.elsavel.cm.busihall.http.Result2;
import com.elsavel.cm.busihall.ui.bean.OfferInfo;
import com.elsavel.cm.busihall.util.SessionExpiryChecker;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

class HappyLifeFlowCallback implements ResultCallback {

    final HappyLifeActivities activity;

    HappyLifeFlowCallback(HappyLifeActivities activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(Result2 result) {
        if (result.code == 0) {
            try {
                JSONObject response = new JSONObject(result.data.toString());
                boolean needLogon = checkResult(activity, response);
                if (needLogon) {
                    Message message = activity.handler.obtainMessage();
                    message.obj = response.optJSONObject("status").optString("msg");
                    message.what = 8193;
                    activity.handler.sendMessage(message);
                } else {
                    JSONObject data = response.optJSONObject("data");
                    JSONObject status = response.optJSONObject("status");

                    // One message serves every branch below; its arg1 stays 0 unless a branch sets
                    // it.
                    Message message = activity.handler.obtainMessage();

                    if (status.optInt("code") == 0) {
                        // orderNo is checked first, so a reply with both orderNo and cancelStatus
                        // is treated as a pending order.
                        if (data != null && data.has("orderNo")) { // 存在挂单
                            message.what = 257;
                            if (data.has("is_pass_an_hour")) {
                                // arg1 is 193 when is_pass_an_hour is true and 194 when it is
                                // false; without the key, arg1 stays 0.
                                message.arg1 = data.optBoolean("is_pass_an_hour") ? 193
                                        : 194;
                            }
                            // The list is positional: 0 tradeNo, 1 createDate, 2 offerId, 3
                            // orderNo. A missing key adds an empty string.
                            activity.pendingOrderInfo = new ArrayList<String>();
                            activity.pendingOrderInfo.add(data.optString("tradeNo"));
                            activity.pendingOrderInfo.add(data.optString("createDate"));
                            activity.pendingOrderInfo.add(data.optString("offerId"));
                            activity.pendingOrderInfo.add(data.optString("orderNo"));
                            activity.handler.sendMessage(message);
                        } else if (data != null && data.has("cancelStatus")) { // 取消挂单结果
                            JSONObject cancelStatus = data.optJSONObject("cancelStatus");
                            message.obj = cancelStatus.optString("msg");
                            // The outcome follows the nested cancelStatus code: 0 gives 259 and
                            // anything else gives 260, with its msg attached either way.
                            if (cancelStatus.optInt("code") == 0) {
                                message.what = 259;
                            } else {
                                message.what = 260;
                            }
                            activity.handler.sendMessage(message);
                        } else if (data == null) {
                            message.what = 1;
                            activity.handler.sendMessage(message);
                        } else { // 正常返回
                            final OfferInfo offerInfo = new OfferInfo();
                            offerInfo.title = data.optString("actTitle");
                            // A missing max_data_flow gives a count of 0.
                            offerInfo.count = data.optInt("max_data_flow");
                            // getString throws when usableBalance is missing. The catch below then
                            // prints the trace and sends 1.
                            offerInfo.description = data.getString("usableBalance");
                            // Stored on the activity; HappyLifeItemClickListener hides the
                            // agreement box when this is true.
                            activity.isChecked = data.optBoolean("is4GUserAndFlowlimt");
                            // hasOhrAct and flyCldNo are set only when their flag is true, so a
                            // false flag keeps any earlier value.
                            if (data.optBoolean("nxMonHasOhrAct")) {
                                activity.hasOhrAct = data.optString("nxMonHasOhrActMsg");
                            }
                            if (data.optBoolean("nxMonIsFlyCldNo")) {
                                activity.flyCldNo = data.optString("nxMonIsFlyCldNoMsg");
                            }
                            if (data.has("actOffers")) {
                                offerInfo.parseBriefOffers(data.optJSONArray("actOffers"));
                            }
                            message.obj = offerInfo;
                            message.what = 0;
                            activity.handler.sendMessage(message);
                        }
                    } else {
                        // -2222 marks the failure with arg1 272, and any other failed code leaves
                        // arg1 at 0; both send 1 with the server msg.
                        if (status.optInt("code") == -2222) {
                            message.arg1 = 272;
                        }
                        String errorResult = status.optString("msg");
                        message.what = 1;
                        message.obj = errorResult;
                        activity.handler.sendMessage(message);
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
                // Here message 1 carries no obj, unlike the status-failure path.
                activity.handler.sendEmptyMessage(1);
            }
        } else {
            activity.handler.sendEmptyMessage(1);
        }
    }

    public boolean checkResult(Context context, JSONObject response) {
        return new SessionExpiryChecker(context).isSessionExpired(response);
    }

}
