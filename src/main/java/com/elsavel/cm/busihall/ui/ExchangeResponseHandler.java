/*
 * Turns a network Result2 into at most one message on MoreActivity's static handler, and only
 * while the progress dialog is still showing. A session-expired response, found through
 * SessionExpiryChecker, produces no message. Otherwise status code 0 with data result 1 sends 17,
 * and result 2 sends 4352 carrying a message@offerId string; any other result sends nothing. A
 * nonzero status, a parse error or a nonzero transport code sends 4370.
 */
package com.elsavel.cm.busihall.ui;

import android.content.Context;
import android.os.Message;

import com.elsavel.cm.busihall.callback.ResultCallback;
import com.elsavel.cm.busihall.http.Result2;
import com.elsavel.cm.busihall.util.SessionExpiryChecker;

import org.json.JSONException;
import org.json.JSONObject;

class ExchangeResponseHandler implements ResultCallback {
    final MoreActivity activity;

    ExchangeResponseHandler(MoreActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(Result2 r) {
        // Once the dialog has been dismissed, the result is dropped entirely and no message
        // reaches the handler.
        if (this.activity.progressDialog.isShowing()) {
            if (r.code == 0) {
                try {
                    JSONObject jsonObj = new JSONObject(r.data.toString());
                    if (!checkResponse(this.activity, jsonObj)) {
                        JSONObject status = jsonObj.optJSONObject("status");
                        JSONObject data = jsonObj.optJSONObject("data");
                        Message message = MoreActivity.handler.obtainMessage();
                        // optInt gives 0 when code is missing, so a status without a code takes
                        // the success branch.
                        int code = status.optInt("code");
                        String msg;
                        if (code == 0) {
                            switch (data.optInt("result")) {
                                case 1:
                                    MoreActivity.handler.sendEmptyMessage(17);
                                    return;
                                case 2:
                                    // Example: message "X" and offerId "Y" give obj "X@Y"; a
                                    // missing key contributes an empty string, because optString
                                    // returns "" for it.
                                    msg = new StringBuilder(String.valueOf(data.optString("message")))
                                            .append("@").append(data.optString("offerId"))
                                            .toString();
                                    message.what = 4352;
                                    message.obj = msg;
                                    MoreActivity.handler.sendMessage(message);
                                    return;
                                default:
                                    return;
                            }
                        }
                        // Reached only for a nonzero status code; the server's msg text travels to
                        // the handler in message.obj.
                        msg = status.optString("msg");
                        message.what = 4370;
                        message.obj = msg;
                        MoreActivity.handler.sendMessage(message);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    MoreActivity.handler.sendEmptyMessage(4370);
                }
            } else {
                MoreActivity.handler.sendEmptyMessage(4370);
            }
        }
    }

    public boolean checkResponse(Context context, JSONObject obj) {
        return new SessionExpiryChecker(context).isSessionExpired(obj);
    }
}
