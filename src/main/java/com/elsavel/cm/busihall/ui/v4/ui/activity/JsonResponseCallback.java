/*
 * Handles a reply for GestureStartActivityCheck by parsing its payload into dynamicCodeResponse
 * and sending the message number given at construction. A non-zero result code, or a payload that
 * fails to parse, sends message 4005 instead.
 */
package com.elsavel.cm.busihall.ui.v4.ui.activity;

import com.elsavel.cm.busihall.callback.ResultCallback;
import com.elsavel.cm.busihall.http.Result2;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * JSON请求结果回调处理器
 *
 */
class JsonResponseCallback implements ResultCallback {
    final GestureStartActivityCheck activity;
    private final int what;

    /**
     * @param activity the main activity
     */
    JsonResponseCallback(GestureStartActivityCheck activity, int what) {
        this.activity = activity;
        this.what = what;
    }

    @Override
    public void onResult(Result2 result2) {
        if (result2.code == 0) {
            try {
                // json转化
                activity.dynamicCodeResponse = new JSONObject(
                        result2.data.toString());
                // 发送消息
                activity.callbackHandler.sendEmptyMessage(what);
            } catch (JSONException e) {
                // On a parse failure dynamicCodeResponse keeps its earlier value, because the
                // assignment never completed.
                activity.callbackHandler.sendEmptyMessage(4005);
                e.printStackTrace();
            }
        } else {
            activity.callbackHandler.sendEmptyMessage(4005);
        }
    }
}
