/*
 * Turns the recent-recharge response into a one-line text for RechargeFragment's handler. A parsed
 * response that isSessionExpired does not flag produces a what 18 message whose obj is either the
 * first item's payDate followed by its formatted money or a no-record text. A flagged response
 * sends a separate what 8193 message carrying status.msg instead. A nonzero result code sends
 * nothing.
 */
package com.elsavel.cm.busihall.ui.service.recharge;

import android.content.Context;
import android.os.Message;

import com.elsavel.cm.busihall.callback.ResultCallback;
import com.elsavel.cm.busihall.http.Result2;
import com.elsavel.cm.busihall.util.SessionExpiryChecker;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class RecentRechargeCallback implements ResultCallback{

    final RechargeFragment owner;

    RecentRechargeCallback(RechargeFragment fragment) {
        owner = fragment;
    }

        @Override
		public void onResult(Result2 result) {
			if(result.code == 0) {
				// The message is obtained before parsing so every branch, including a JSON
				// failure, fills the same one; what starts at 0 and is checked in finally.
				Message message = owner.handler.obtainMessage();
                try {
                    JSONObject jsonObject = new JSONObject(result.data.toString());
                    if(!checkStatus(owner.activity, jsonObject)) {
                        JSONObject status = jsonObject.optJSONObject("status");
                        JSONObject data = jsonObject.optJSONObject("data");
                        // Only status code 0 with a non-empty items array yields a dated entry; an
                        // empty or missing items array and any other code both give the no-record
                        // text.
                        if(status.optInt("code") == 0) {
                            message.what = 18;
                            JSONArray items = data.optJSONArray("items");
                            if(items != null && items.length() > 0) {
                                JSONObject itemObject = items.optJSONObject(0);
                                String payDate = itemObject.optString("payDate");
                                String money = items
                                        .optJSONObject(0).optString(
                                                "money");
                                // Only the first item is used, and the label, date and formatted
                                // amount are joined with no separator.
                                String str = owner.formatAmount(money);
                                message.obj = new StringBuffer().append(
                                        "最近充值:").append(payDate).append(str)
                                        .toString();
                            }
                            else {
                                message.obj = "暂无最近充值记录";
                                message.what = 18;
                            }
                        }
                        else {

                            message.obj = "暂无最近充值记录";
                            message.what = 18;

                        }
                    }
                    else {
                        Message dialogMessage = owner.handler.obtainMessage();
                        dialogMessage.obj = jsonObject.optJSONObject("status").optString("msg");
                        dialogMessage.what = 8193;
                        owner.handler.sendMessage(dialogMessage);
                    }
                }catch(JSONException e){
                        e.printStackTrace();
                        message.what = 18;
                        message.obj = "暂无最近充值记录";
                    }finally {
                    // In the expired-session branch what stays 0, so this message is not sent and
                    // only the 8193 dialog message reaches the handler.
                    if(message.what != 0) owner.handler.sendMessage(message);
                }
			}
		}

        public boolean checkStatus(Context context,JSONObject jsonObject) {
            SessionExpiryChecker checker = new SessionExpiryChecker(context);
            return checker.isSessionExpired(jsonObject);
        }
	}
