/*
 * Handles the query page's score response. It clears the loading state, stores the parsed body in
 * quiry.scoreResponse for the page to read, and signals quiry.handler.
 */
package com.elsavel.cm.busihall.ui.service;

import android.content.Context;
import android.os.Message;

import com.elsavel.cm.busihall.callback.ResultCallback;
import com.elsavel.cm.busihall.http.Result2;
import com.elsavel.cm.busihall.util.SessionExpiryChecker;

import org.json.JSONException;
import org.json.JSONObject;

class ServicePointQuiryResponseCallback implements ResultCallback {
    final ServicePointExchangeQuiry quiry;

    ServicePointQuiryResponseCallback(ServicePointExchangeQuiry quiry) {
        this.quiry = quiry;
    }

    @Override
    public void onResult(Result2 result) {
        // This runs before the code check, so it also happens for failed results, which send no
        // message at all.
        quiry.dismissLoading();
        if (result.code == 0) {
            try {
                // scoreResponse is assigned before the session check, so it holds the body even
                // when the session has expired.
                quiry.scoreResponse = new JSONObject(result.data.toString());

                // An expired session sends what 8193 with status.msg and returns, so 10005 is not
                // sent.
                if (checkResult(quiry, quiry.scoreResponse)) {
                    Message msg = quiry.handler.obtainMessage();
                    msg.obj = quiry.scoreResponse.optJSONObject("status").optString("msg");
                    msg.what = 8193;
                    quiry.handler.sendMessage(msg);
                    return;
                }
            } catch (JSONException e) {
                e.printStackTrace();
                // Invalid JSON is only logged, and the handler receives nothing.
                return;
            }

            // Reached only for a valid session with a body that parsed.
            quiry.handler.sendEmptyMessage(10005);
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
