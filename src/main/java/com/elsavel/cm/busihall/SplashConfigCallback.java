/*
 * Receives the result of an asynchronous request, keeps its JSON body on the activity and reports
 * the outcome to the splash message handler: 1000 on success, 10001 otherwise.
 */
package com.elsavel.cm.busihall;

import com.elsavel.cm.busihall.callback.ResultCallback;
import com.elsavel.cm.busihall.http.Result2;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 异步请求数据返回后的回调<br>
 * <p>
 * 保存返回的数据并发消息通知
 *
 */
class SplashConfigCallback implements ResultCallback {

    final SplashActivity activity;

    SplashConfigCallback(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(Result2 result) {
        if (result.code == 0) {
            try {
                // A body that is not valid JSON is only printed, responseJson keeps its earlier
                // value, and 1000 is still sent.
                activity.responseJson = new JSONObject(result.data.toString());
            } catch (JSONException e) {
                e.printStackTrace();
            }
            SplashActivity.messageHandler.sendEmptyMessage(1000);
        } else {
            SplashActivity.messageHandler.sendEmptyMessage(10001);
        }
    }
}
