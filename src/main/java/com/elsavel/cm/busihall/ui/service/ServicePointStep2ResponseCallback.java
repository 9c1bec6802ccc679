/*
 * Converts step two's exchange response into a single message on the static
 * ServicePointExchangeStep2.handler. what 0 means success and carries the raw result.data. what 1
 * means failure and carries text. what 8193 means the session has expired. The session check comes
 * before status.code is read.
 */
package com.elsavel.cm.busihall.ui.service;

import android.content.Context;
import android.os.Message;

import com.elsavel.cm.busihall.callback.ResultCallback;
import com.elsavel.cm.busihall.http.Result2;
import com.elsavel.cm.busihall.util.SessionExpiryChecker;

import org.json.JSONException;
import org.json.JSONObject;

class ServicePointStep2ResponseCallback implements ResultCallback {
    final ServicePointExchangeStep2 step2;

    ServicePointStep2ResponseCallback(ServicePointExchangeStep2 step2) {
        this.step2 = step2;
    }

    @Override
    public void onResult(Result2 result) {
        if (result.code == 0) {
            try {
                JSONObject jsonObject = new JSONObject(result.data.toString());

                // An expired session sends 8193 with status.msg and never reaches the status
                // switch.
                if (checkResult(step2, jsonObject)) {
                    Message msg = ServicePointExchangeStep2.handler.obtainMessage();
                    msg.obj = jsonObject.optJSONObject("status").optString("msg");
                    msg.what = 8193;
                    ServicePointExchangeStep2.handler.sendMessage(msg);
                } else {
                    JSONObject data = jsonObject.optJSONObject("data");
                    JSONObject status = jsonObject.optJSONObject("status");
                    Message msg = ServicePointExchangeStep2.handler.obtainMessage();
                    // Only status.code 0 counts as success. For example, code 0 sends what 0 with
                    // the unparsed result.data object rather than the JSONObject, while code 5
                    // falls to default and sends what 1.
                    switch (status.optInt("code")) {
                        case 0:
                            msg.what = 0;
                            msg.obj = result.data;
                            break;
                        default:
                            if (data != null) {
                                msg.obj = data.optString("count") + "," + status.optString("msg");
                            }
                            msg.obj = status.optString("msg");
                            msg.what = 1;
                            break;
                    }
                    ServicePointExchangeStep2.handler.sendMessage(msg);
                }
            } catch (JSONException e) {
                // A body that fails to parse is reported as what 1 with the same failure text.
                e.printStackTrace();
                Message msg = ServicePointExchangeStep2.handler.obtainMessage();
                msg.what = 1;
                msg.obj = "积分兑换失败";
                ServicePointExchangeStep2.handler.sendMessage(msg);
            }
        } else {
            // A non-zero transport code sends what 1 with the same fixed failure text used for a
            // parse error.
            Message msg = ServicePointExchangeStep2.handler.obtainMessage();
            msg.what = 1;
            msg.obj = "积分兑换失败";
            ServicePointExchangeStep2.handler.sendMessage(msg);
        }
    }

    /**
     * Builds a SessionExpiryChecker on the given context and returns its verdict for the body.
     */
    public boolean checkResult(Context context, JSONObject result) {
        SessionExpiryChecker checker = new SessionExpiryChecker(context);
        if (checker.isSessionExpired(result)) {
            return true;
        }
        return false;
    }
}
