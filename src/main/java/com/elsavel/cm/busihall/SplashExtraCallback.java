/*
 * Stores the JSON body of a successful request on the activity and posts 10002, or posts 10003
 * when the result code is non-zero.
 */
package com.elsavel.cm.busihall;

import com.elsavel.cm.busihall.callback.ResultCallback;
import com.elsavel.cm.busihall.http.Result2;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 异步请求数据返回后的回调，保存返回的数据并发消息通知
 *
 */
class SplashExtraCallback implements ResultCallback {

    final SplashActivity activity;

    SplashExtraCallback(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(Result2 result) {
        if (result.code == 0) {
            try {
                // Writes the same responseJson field as the config callback; a malformed body is
                // only printed and 10002 still goes out.
                activity.responseJson = new JSONObject(result.data.toString());
            } catch (JSONException e) {
                e.printStackTrace();
            }
            SplashActivity.messageHandler.sendEmptyMessage(10002);
        } else {
            SplashActivity.messageHandler.sendEmptyMessage(10003);
        }
    }
}
