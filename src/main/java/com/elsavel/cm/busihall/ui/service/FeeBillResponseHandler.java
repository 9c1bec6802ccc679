/*
 * Parses the monthly bill response and reports it to the bill activity's handler as one message.
 * After the session check, it fills the shared months array from data.returnedMonths if months is
 * still null. When the status code is "0", it then builds a BillDetails from the bills, billTotal
 * and subNo fields and posts 0. Status "2001" posts 10003 with the server message, any other
 * status posts 1, and an expired session posts 8449. A JSON error and a nonzero result code both
 * post 3.
 */
package com.elsavel.cm.busihall.ui.service;

import android.content.Context;
import android.os.Message;

import com.elsavel.cm.busihall.http.Result2;
import com.elsavel.cm.busihall.callback.ResultCallback;
import com.elsavel.cm.busihall.ui.bean.service.BillDetails;
import com.elsavel.cm.busihall.util.SessionExpiryChecker;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 查询账单：查询账单发请求后，返回信息
 */
class FeeBillResponseHandler implements ResultCallback {
    final ServiceFeeBill bill;

    FeeBillResponseHandler(ServiceFeeBill bill) {
        this.bill = bill;
    }

    @Override
    public void onResult(Result2 result) {
        // Loading is hidden before parsing, so it is cleared on every path, including a JSON
        // error.
        bill.dismissLoading();
        if (result.code == 0) {
            try {
                JSONObject response = new JSONObject(result.data.toString());
                // An expired session skips everything below, so months stays untouched and 8449
                // carries the status message.
                if (checkStatus(bill, response)) {
                    Message message = bill.handler.obtainMessage();
                    JSONObject status = response
                            .optJSONObject("status");
                    message.obj = status.optString("msg");
                    message.what = 8449;
                    bill.handler.sendMessage(message);
                } else {
                    JSONObject statusObj = response
                            .optJSONObject("status");
                    JSONObject data = response.optJSONObject("data");
                    // Both branches copy data.returnedMonths into months, so the month list is
                    // taken whatever the status code is.
                    if("0".equals(statusObj.optString("code"))) {
                        JSONArray dataJs = response.optJSONObject("data").optJSONArray("returnedMonths");
                        // months is filled only once, from the first response with a non-empty
                        // list. Later responses keep that list, so position keeps pointing into
                        // the same array as the user pages between months.
                        if (dataJs != null && dataJs.length() > 0
                                && bill.months == null) {
                            bill.months = new String[dataJs.length()];
                            for (int i = 0; i < dataJs.length(); ++i) {
                                bill.months[i] = dataJs.optString(i);
                            }
                        }

                    } else {
                        // On a non-"0" status the month list is still taken when present, so month
                        // paging stays available even when the current month failed.
                        if (data != null
                                && data
                                .optJSONArray("returnedMonths") != null) {
                            JSONArray monthArray = data
                                    .optJSONArray("returnedMonths");
                            if (monthArray != null && monthArray.length() > 0
                                    && bill.months == null) {
                                bill.months = new String[monthArray.length()];
                                for (int i = 0; i < monthArray.length(); ++i) {
                                    bill.months[i] = monthArray.optString(i);
                                }
                            }
                        }
                    }
                    // The status code is compared as a string; optString turns a numeric 0 in the
                    // JSON into "0", so both forms match.
                    if ("0".equals(statusObj.optString("code"))) {
                        JSONObject billData = response
                                .optJSONObject("data");
                        JSONArray billArray = billData
                                .optJSONArray("bills");
                        String billTotal = billData
                                .optString("billTotal");
                        JSONArray tagArray = billData
                                .optJSONArray("subNo");

                        BillDetails details = new BillDetails();
                        details.title = billTotal;
                        // details.new BillItem() creates an inner-class instance tied to details,
                        // used here only to call its parse helpers.
                        BillDetails.BillItem itemTmp = details.new BillItem();
                        details.items = itemTmp.parseItems(billArray);
                        // Tags stay unset when subNo is absent.
                        if (tagArray != null && !tagArray.toString().equals("")) {
                            details.tags = itemTmp.parseTags(tagArray);
                        }
                        Message message = bill.handler
                                .obtainMessage();
                        message.obj = details;
                        // arg1 carries the activity's affiliatedState so the receiver gets it
                        // together with the bill details.
                        message.arg1 = bill.affiliatedState;
                        message.what = 0;
                        bill.handler.sendMessage(message);
                    } else if ("2001".equals(statusObj.optString("code"))) {
                        Message message = bill.handler.obtainMessage();
                        message.obj = statusObj.optString("msg");

                        message.what = 10003;
                        bill.handler.sendMessage(message);
                    } else {// error
                        Message message = bill.handler
                                .obtainMessage();
                        // Here obj is the whole response object, not a message string.
                        message.obj = response;
                        message.what = 1;
                        bill.handler.sendMessage(message);
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
                // Parse failures use the same code 3 as a failed request, so the receiver cannot
                // tell them apart.
                bill.handler.sendEmptyMessage(3);
            }
        } else {
            // network error
            bill.handler.sendEmptyMessage(3);
        }
    }

    // 检查登录是否过期
    public boolean checkStatus(Context activity, JSONObject response) {
        SessionExpiryChecker checker = new SessionExpiryChecker(activity);
        return checker.isSessionExpired(response);
    }
}
