/*
 * Handles a request reply for SettingGestureCheck. It hides the loading view first, then posts
 * 8195 for a code 0 reply or 1 for any other code.
 */
package com.elsavel.cm.busihall.ui.v4.ui.activity;

import org.json.JSONException;
import org.json.JSONObject;

import com.elsavel.cm.busihall.callback.ResultCallback;
import com.elsavel.cm.busihall.http.Result2;

class GestureCheckJsonCallback implements ResultCallback {
    final SettingGestureCheck gestureCheck;

    GestureCheckJsonCallback(SettingGestureCheck gestureCheck) {
        this.gestureCheck = gestureCheck;
    }

    @Override
    public void onResult(Result2 result) {
        gestureCheck.dismissLoading();
        if (result.code == 0) {
            try {
                // A parse failure is only printed. 8195 is still sent, while statusResponse keeps
                // its previous value.
                gestureCheck.statusResponse = new JSONObject(result.data.toString());
            } catch (JSONException e) {
                e.printStackTrace();
            }
            gestureCheck.messageHandler.sendEmptyMessage(8195);
        } else {
            gestureCheck.messageHandler.sendEmptyMessage(1);
        }
    }
}
