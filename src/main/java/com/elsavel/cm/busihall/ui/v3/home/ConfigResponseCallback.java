/*
 * Handles a request result for AddAccountActivity. The loading view is always dismissed first.
 * Code 0 stores the parsed payload in smsResponse and posts 0x2003, and any other code posts
 * message 1.
 */
package com.elsavel.cm.busihall.ui.v3.home;

import org.json.JSONException;
import org.json.JSONObject;

import com.elsavel.cm.busihall.callback.ResultCallback;
import com.elsavel.cm.busihall.http.Result2;

class ConfigResponseCallback implements ResultCallback {
    private final AddAccountActivity activity;

    ConfigResponseCallback(AddAccountActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(Result2 result) {
        activity.dismissLoading();
        if (result.code == 0) {
            try {
                activity.smsResponse = new JSONObject(result.data.toString());
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // 0x2003 is posted even when parsing fails, and smsResponse then keeps its earlier
            // value.
            activity.messageHandler.sendEmptyMessage(0x2003);
        } else {
            activity.messageHandler.sendEmptyMessage(1);
        }

    }
}
