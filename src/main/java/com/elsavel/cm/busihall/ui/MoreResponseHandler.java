/*
 * Parses a Result2 and posts one message to MoreActivity's handler, but only while the progress
 * dialog is showing. A zero transport code leads to JSON parsing. An expired session, detected by
 * SessionExpiryChecker, posts nothing; status code 0 posts 273; any other status posts 4370 with
 * the status msg. Parse failures and nonzero transport codes also post 4370.
 */
package com.elsavel.cm.busihall.ui;

import android.content.Context;
import android.os.Message;

import com.elsavel.cm.busihall.callback.ResultCallback;
import com.elsavel.cm.busihall.http.Result2;
import com.elsavel.cm.busihall.util.SessionExpiryChecker;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Handles the "more" request result and turns it into a message for MoreActivity.handler.
 */
class MoreResponseHandler implements ResultCallback {
    final MoreActivity activity;

    MoreResponseHandler(MoreActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(Result2 r) {
        if (this.activity.progressDialog.isShowing()) {
            if (r.code == 0) {
                try {
                    JSONObject jsonObj = new JSONObject(r.data.toString());
                    if (!checkResponse(this.activity, jsonObj)) {
                        // getJSONObject throws JSONException when status is absent, so a response
                        // without status ends on the 4370 catch path.
                        JSONObject status = jsonObj.getJSONObject("status");
                        // The obtained message is only filled and sent on the error branch; the
                        // success branch sends an empty message instead.
                        Message message = MoreActivity.handler.obtainMessage();
                        int code = status.optInt("code");
                        if (code == 0) {
                            MoreActivity.handler.sendEmptyMessage(273);
                        } else {
                            String msg = status.optString("msg");
                            message.what = 4370;
                            message.obj = msg;
                            MoreActivity.handler.sendMessage(message);
                        }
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
