/*
 * Result callback bound to one request code. It hides the loading indicator, stores the parsed
 * JSON in MoreActivity.response, and posts that request code to the handler unless the session is
 * expired. Parse failures post 20010 and nonzero transport codes post 1.
 */
package com.elsavel.cm.busihall.ui;

import android.content.Context;

import com.elsavel.cm.busihall.callback.ResultCallback;
import com.elsavel.cm.busihall.http.Result2;
import com.elsavel.cm.busihall.util.SessionExpiryChecker;

import org.json.JSONException;
import org.json.JSONObject;

class RequestResponseHandler implements ResultCallback {
    final MoreActivity activity;
    private final int requestCode;

    RequestResponseHandler(MoreActivity activity, int requestCode) {
        this.activity = activity;
        this.requestCode = requestCode;
    }

    @Override
    public void onResult(Result2 r) {
        // Loading is dismissed first, on every outcome, before the result code is inspected.
        this.activity.dismissLoading();
        if (r.code == 0) {
            try {
                // response is assigned before the session check, so it holds the body even when no
                // message is sent.
                this.activity.response = new JSONObject(r.data.toString());
                if (!checkResponse(this.activity, this.activity.response)) {
                    MoreActivity.handler.sendEmptyMessage(this.requestCode);
                }
            } catch (JSONException e) {
                e.printStackTrace();
                MoreActivity.handler.sendEmptyMessage(20010);
            }
        } else {
            MoreActivity.handler.sendEmptyMessage(1);
        }
    }

    public boolean checkResponse(Context context, JSONObject response) {
        return new SessionExpiryChecker(context).isSessionExpired(response);
    }
}
