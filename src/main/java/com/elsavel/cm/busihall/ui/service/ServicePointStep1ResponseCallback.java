/*
 * Handles step one's exchange-list response. An expired session becomes what 8193 on the static
 * messageHandler. Otherwise, the raw body goes to step1.requestManager together with an
 * ExchangeResponseParser.
 */
package com.elsavel.cm.busihall.ui.service;

import android.content.Context;
import android.os.Message;

import com.elsavel.cm.busihall.callback.ResultCallback;
import com.elsavel.cm.busihall.http.Result2;
import com.elsavel.cm.busihall.util.SessionExpiryChecker;

import org.json.JSONException;
import org.json.JSONObject;

class ServicePointStep1ResponseCallback implements ResultCallback {
    final ServicePointExchangeStep1 step1;

    ServicePointStep1ResponseCallback(ServicePointExchangeStep1 step1) {
        this.step1 = step1;
    }

    @Override
    public void onResult(Result2 result) {
        // A non-zero result code sends nothing and starts no parsing.
        if (result.code == 0) {
            try {
                // The body is parsed here only for the session check, then parsed again for the
                // message text; neither parsed object is kept.
                if (checkResult(step1, new JSONObject(result.data.toString()))) {
                    Message msg = ServicePointExchangeStep1.messageHandler.obtainMessage();
                    msg.obj = new JSONObject(result.data.toString()).optJSONObject("status").optString("msg");
                    msg.what = 8193;
                    ServicePointExchangeStep1.messageHandler.sendMessage(msg);
                    return;
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // ExchangeResponseParser is an inner class, so step1.new binds it to this step1
            // instance. CLASS_NAME is passed to execute alongside it.
            step1.requestManager.execute(ServicePointExchangeStep1.CLASS_NAME, step1.new ExchangeResponseParser(result.data.toString()));
        }
    }

    public boolean checkResult(Context context, JSONObject result) {
        SessionExpiryChecker checker = new SessionExpiryChecker(context);
        if (checker.isSessionExpired(result)) {
            return true;
        }
        return false;
    }
}
