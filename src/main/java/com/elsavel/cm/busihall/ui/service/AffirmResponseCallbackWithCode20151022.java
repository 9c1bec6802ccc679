/*
 * Fragment-side reply handler that parses the reply once for both the expiry check and the status
 * read. It posts its outcome to the fragment's callbackHandler instead of a static handler. Posted
 * codes are 8208 on expiry and resultCode on status 0. Code 1 covers any other status, a transport
 * failure or a parse error.
 */
package com.elsavel.cm.busihall.ui.service;

import android.content.Context;
import android.os.Message;

import com.elsavel.cm.busihall.callback.ResultCallback;
import com.elsavel.cm.busihall.http.Result2;
import com.elsavel.cm.busihall.util.SessionExpiryChecker;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Same flow as AffirmResponseCallbackWithCode, posting to the fragment's callbackHandler.
 */
class AffirmResponseCallbackWithCode20151022 implements ResultCallback {
    final ServicePointExchangeAffirm20151022 fragment;
    /**
     * Chosen by the caller; with 7 here, status.code 0 posts 7 and status.code 3 posts 1.
     */
    private final int resultCode;

    AffirmResponseCallbackWithCode20151022(
            ServicePointExchangeAffirm20151022 fragment, int resultCode) {
        this.fragment = fragment;
        this.resultCode = resultCode;
    }

    public boolean checkResponse(Context context,
                                 JSONObject jsonObject) {
        SessionExpiryChecker sessionExpiryChecker = new SessionExpiryChecker(
                context);
        return sessionExpiryChecker.isSessionExpired(jsonObject);
    }

    public void onResult(Result2 result) {
        if (result.code == 0) {
            try {
                Message message;
                JSONObject json = new JSONObject(result.data.toString());
                boolean expired = checkResponse(
                        this.fragment, json);

                // Expiry sends 8208 with the server message; otherwise status code 0 sends the
                // caller's code and another code fails as message 1.
                if (expired) {
                    message = fragment.callbackHandler.obtainMessage();
                    message.obj = new JSONObject(result.data.toString()).optJSONObject("status").optString("msg");
                    message.what = 8208;
                    fragment.callbackHandler.sendMessage(message);
                } else {
                    fragment.callbackHandler.sendEmptyMessage(
                            json.getJSONObject("status").optInt("code") == 0 ? this.resultCode : 1);
                }
            } catch (JSONException e) {
                fragment.callbackHandler.sendEmptyMessage(1);
                e.printStackTrace();
            }
        } else {
            // A non-zero transport code skips parsing and posts the same failure code as a bad
            // reply.
            fragment.callbackHandler.sendEmptyMessage(1);
        }
    }
}
