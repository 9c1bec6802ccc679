/*
 * Handles the reply to a request started by GestureStartActivityCheck: it always hides the loading
 * view first, then a zero result code sends message 8195 and any other code sends message 1.
 */
package com.elsavel.cm.busihall.ui.v4.ui.activity;

import com.elsavel.cm.busihall.callback.ResultCallback;
import com.elsavel.cm.busihall.http.Result2;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 校验请求的结果处理
 */
class DataResponseCallback implements ResultCallback {
    final GestureStartActivityCheck activity;

    /**
    * @param activity the main activity
    */
    DataResponseCallback(GestureStartActivityCheck activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(Result2 result2) {
        activity.dismissLoading();
        if (result2.code == 0) {
            try {
                activity.sendSmsResponse = new JSONObject(
                        result2.data.toString());
            } catch (JSONException e) {
                e.printStackTrace();
            }

            // Sent even when parsing failed, in which case sendSmsResponse keeps whatever value it
            // held before.
            activity.callbackHandler.sendEmptyMessage(8195);

        } else {

            activity.callbackHandler.sendEmptyMessage(1);
        }
    }
}
