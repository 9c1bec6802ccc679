/*
 * Handles replies to requests whose success needs no data. It parses result.data, posts 8208 with
 * the server message on session expiry, and otherwise posts resultCode or 1. Transport failure and
 * JSON errors also post 1, so the page sees one failure code for all three cases.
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
 * Posts a caller-chosen success code to ServicePointExchangeAffirm.handler when the status code is
 * 0, so one class serves several requests.
 */
class AffirmResponseCallbackWithCode implements ResultCallback {
    final ServicePointExchangeAffirm activity;
    /**
     * The what value posted on success; for example, a caller passing 5 gets message 5 when
     * status.code is 0 and message 1 when it is 7.
     */
    private final int resultCode;

    AffirmResponseCallbackWithCode(
            ServicePointExchangeAffirm activity, int resultCode) {
        this.activity = activity;
        this.resultCode = resultCode;
    }

    public boolean checkResponse(Context context, JSONObject jsonObject) {

        SessionExpiryChecker sessionExpiryChecker = new SessionExpiryChecker(context);
        boolean isExpired = sessionExpiryChecker.isSessionExpired(jsonObject);
        return isExpired;
    }

    public void onResult(Result2 result) {

        Message msg;
        if (result.code == 0) {
            try {
                // result.data is parsed again for each read; every parse of the same string gives
                // an equal object.
                if (this.checkResponse(this.activity, new JSONObject(result.data.toString()))) {
                    msg = ServicePointExchangeAffirm.handler.obtainMessage();
                    msg.obj = new JSONObject(result.data.toString()).optJSONObject("status").optString("msg");
                    msg.what = 8208;
                    ServicePointExchangeAffirm.handler.sendMessage(msg);
                } else {
                    // Only status code 0 counts as success; another code fails as message 1.
                    ServicePointExchangeAffirm.handler.sendEmptyMessage(new JSONObject(result.data.toString())
                            .getJSONObject("status").optInt("code") == 0 ? this.resultCode : 1);
                }
            } catch (JSONException e) {
                // Covers unparseable data and a reply with no status object, since getJSONObject
                // throws when status is absent.
                ServicePointExchangeAffirm.handler.sendEmptyMessage(1);
                e.printStackTrace();
            }
        } else {
            ServicePointExchangeAffirm.handler.sendEmptyMessage(1);
        }
    }
}
