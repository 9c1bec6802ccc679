/*
 * Checks a status response and reports through the static secondary handler. It posts 273 when the
 * status code is 0, or 4370 carrying the server's msg text otherwise. Transport errors and
 * unparsable bodies post a bare 4370, and an expired session posts nothing.
 */
package com.elsavel.cm.busihall.ui;

import android.content.Context;
import android.os.Message;

import com.elsavel.cm.busihall.callback.ResultCallback;
import com.elsavel.cm.busihall.http.Result2;
import com.elsavel.cm.busihall.util.SessionExpiryChecker;

import org.json.JSONException;
import org.json.JSONObject;

class HomeStatusCallback implements ResultCallback {
    final LoginedHomeActivity activity;

    HomeStatusCallback(LoginedHomeActivity activity) {
        this.activity = activity;
    }

    public boolean checkResponse(Context context, JSONObject json) {
        SessionExpiryChecker checker = new SessionExpiryChecker(context);
        return checker.isSessionExpired(json);
    }

    @Override
    public void onResult(Result2 result) {
        if (result.code == 0) {
            JSONObject json;
            try {
                json = new JSONObject(result.data.toString());
                if (!checkResponse(activity, json)) {
                    JSONObject status = json.optJSONObject("status");
                    Message msg = LoginedHomeActivity.secondaryHandler.obtainMessage();
                    if (status.optInt("code") == 0) {
                        LoginedHomeActivity.secondaryHandler.sendEmptyMessage(273);
                    } else {
                        String str = status.optString("msg");
                        msg.what = 4370;
                        // obj carries the server text, so the handler can tell this 4370 from the
                        // bare ones below, whose obj is null.
                        msg.obj = str;
                        LoginedHomeActivity.secondaryHandler.sendMessage(msg);
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
                // Reached only when the body is not a JSON object; no message text is attached.
                LoginedHomeActivity.secondaryHandler.sendEmptyMessage(4370);
            }

        } else {

            LoginedHomeActivity.secondaryHandler.sendEmptyMessage(4370);

        }

    }

}
