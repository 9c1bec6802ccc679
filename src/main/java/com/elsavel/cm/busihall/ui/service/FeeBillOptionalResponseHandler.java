/*
 * Handles a bill-related result by caching its parsed JSON in the static ServiceFeeBill.cache and
 * posting 84 to the bill handler. A nonzero result code posts 1 instead. Because checkStatus here
 * returns false, the expired-session branch that posts 8449 is not taken as written.
 */
package com.elsavel.cm.busihall.ui.service;

import android.content.Context;
import android.os.Message;

import com.elsavel.cm.busihall.http.Result2;
import com.elsavel.cm.busihall.callback.ResultCallback;

import org.json.JSONObject;

class FeeBillOptionalResponseHandler implements ResultCallback {
    final ServiceFeeBill bill;

    FeeBillOptionalResponseHandler(ServiceFeeBill bill) {
        this.bill = bill;
    }

    @Override
    public void onResult(Result2 result) {
        if (result.code == 0) {
            // Any exception while parsing is swallowed, so a malformed body sends no message at
            // all.
            try {
                JSONObject response = new JSONObject(
                        result.data.toString());
                if (checkStatus(bill, response)) {
                    Message msg = bill.handler.obtainMessage();
                    msg.obj = new JSONObject(result.data.toString())
                            .optJSONObject("status")
                            .optString("msg");
                    msg.what = 8449;
                    bill.handler.sendMessage(msg);
                } else {
                    // The body is parsed again rather than reusing response, so cache holds a
                    // separate object.
                    ServiceFeeBill.cache = new JSONObject(
                            result.data.toString());
                    bill.handler.sendEmptyMessage(84);
                }

            } catch (Exception e) {
            }
        } else {
            bill.handler.sendEmptyMessage(1);
        }
    }

    // 此处不检查登录是否过期
    public boolean checkStatus(Context activity, JSONObject response) {
        return false;
    }
}
