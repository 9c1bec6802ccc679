/*
 * Turns one network reply for the exchange screen into a message on the activity's handler. It
 * hides the loading indicator and parses the reply into the activity's shared response field. It
 * then sends one message: 8208 with the server text when the session has expired, the request step
 * otherwise, 20010 when the body is not valid JSON, and 1 when the call itself failed.
 */
package com.elsavel.cm.busihall.ui.v3.service.search;

import android.content.Context;
import android.os.Message;

import com.elsavel.cm.busihall.callback.ResultCallback;
import com.elsavel.cm.busihall.http.Result2;
import com.elsavel.cm.busihall.util.SessionExpiryChecker;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Handles one exchange request. requestCode is passed on to the handler so it knows which step
 * finished.
 */
class ExchangeResultHandler implements ResultCallback {
    private final int requestCode;
    final ServicePackageExchangeActivty exchangeActivity;

    ExchangeResultHandler(ServicePackageExchangeActivty activity, int requestStep) {
        this.exchangeActivity = activity;
        this.requestCode = requestStep;
    }

    @Override
    public void onResult(Result2 result) {
        // Loading is hidden before anything else, so every outcome clears it, failures included.
        exchangeActivity.dismissLoading();
        if (result.code == 0) {
            try {
                // The parsed reply is stored on the activity before the session check, so even an
                // expired-session reply replaces the previous response.
                exchangeActivity.response = new JSONObject(result.data.toString());
                if (checkResult(exchangeActivity, exchangeActivity.response)) {
                    Message msg = exchangeActivity.handler.obtainMessage();
                    // status.msg is carried in msg.obj so the handler can show the server's own
                    // text.
                    msg.obj = exchangeActivity.response.optJSONObject("status").optString("msg");
                    msg.what = 8208;
                    exchangeActivity.handler.sendMessage(msg);
                } else {
                    exchangeActivity.handler.sendEmptyMessage(requestCode);
                }
            } catch (JSONException e) {
                e.printStackTrace();
                exchangeActivity.handler.sendEmptyMessage(20010);
            }
        } else {
            exchangeActivity.handler.sendEmptyMessage(1);
        }
    }

    /**
     * Returns true when SessionExpiryChecker judges the reply to mean an expired session. A new
     * checker is built for each call with the given context.
     */
    public boolean checkResult(Context c, JSONObject responseObj) {
        return new SessionExpiryChecker(c).isSessionExpired(responseObj);
    }
}
