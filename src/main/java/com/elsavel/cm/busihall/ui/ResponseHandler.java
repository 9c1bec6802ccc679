/*
 * Stores a parsed Result2 body in MoreActivity.response and posts 8452 to the handler when the
 * session is not expired. Parse failures post 20010 and nonzero transport codes post 1. Unlike
 * RequestResponseHandler, it touches no loading indicator and always uses the same message code.
 */
package com.elsavel.cm.busihall.ui;

import android.content.Context;

import com.elsavel.cm.busihall.callback.ResultCallback;
import com.elsavel.cm.busihall.http.Result2;
import com.elsavel.cm.busihall.util.SessionExpiryChecker;

import org.json.JSONException;
import org.json.JSONObject;

class ResponseHandler implements ResultCallback {
    final MoreActivity activity;

    ResponseHandler(MoreActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(Result2 r) {
        if (r.code == 0) {
            try {
                // A failed parse leaves response at its earlier value, since the assignment
                // happens only after the JSONObject constructor succeeds.
                this.activity.response = new JSONObject(r.data.toString());
                if (!checkResponse(this.activity, this.activity.response)) {
                    MoreActivity.handler.sendEmptyMessage(8452);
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
