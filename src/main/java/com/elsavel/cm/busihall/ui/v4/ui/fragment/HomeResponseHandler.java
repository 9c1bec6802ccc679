/*
 * Maps the outcome of a home request to one of three message codes on HomeFragment's static
 * handler. A non-zero result code or a JSON parse failure sends an empty 4370. A parsed body first
 * goes through SessionExpiryChecker, and an expired session sends 8208 carrying the status msg.
 * Otherwise, status code 0 sends 273, and any other code sends 4370 with the status msg as obj.
 */
package com.elsavel.cm.busihall.ui.v4.ui.fragment;

import android.content.Context;
import android.os.Message;

import com.elsavel.cm.busihall.callback.ResultCallback;
import com.elsavel.cm.busihall.http.Result2;
import com.elsavel.cm.busihall.util.SessionExpiryChecker;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Turns the home request result into a message on HomeFragment.handler, so the fragment
 * reacts through that handler rather than inside this callback.
 */
class HomeResponseHandler implements ResultCallback {
    final HomeFragment fragment;

    HomeResponseHandler(HomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResult(Result2 result2) {
        if (result2.code == 0) {
            try {
                JSONObject retJsonObj = new JSONObject(result2.data.toString());
                if (!checkStatus(fragment.activity, retJsonObj)) {
                    JSONObject status = retJsonObj.optJSONObject("status");
                    // Only the non-zero branch below fills in and sends this message; code 0 uses
                    // sendEmptyMessage instead.
                    Message msg = HomeFragment.handler.obtainMessage();
                    // optInt returns 0 when "code" is absent, so a status without a code takes the
                    // success branch.
                    int code = status.optInt("code");
                    if (code == 0) {
                        HomeFragment.handler.sendEmptyMessage(273);
                    } else {
                        String errorMsg = status.optString("msg");
                        msg.what = 4370;
                        msg.obj = errorMsg;
                        HomeFragment.handler.sendMessage(msg);
                    }
                } else {
                    Message msg = HomeFragment.handler.obtainMessage();
                    msg.obj = retJsonObj.optJSONObject("status").optString("msg");
                    msg.what = 8208;
                    HomeFragment.handler.sendMessage(msg);
                }
            } catch (JSONException e) {
                e.printStackTrace();
                HomeFragment.handler.sendEmptyMessage(4370);
            }
        } else {
            HomeFragment.handler.sendEmptyMessage(4370);
        }
    }

    /**
     * Creates a new SessionExpiryChecker on each call with the given context. A true result sends
     * the caller down the expired-session branch.
     */
    public boolean checkStatus(Context context, JSONObject response) {
        SessionExpiryChecker sessionChecker = new SessionExpiryChecker(context);
        return sessionChecker.isSessionExpired(response);
    }
}
