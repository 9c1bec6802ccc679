/*
 * Passes the body of a successful request as a string to the activity's login-response handling,
 * and sends message 1021 when the result code is non-zero.
 */
package com.elsavel.cm.busihall;

import com.elsavel.cm.busihall.callback.ResultCallback;
import com.elsavel.cm.busihall.http.Result2;

/**
 * 异步请求数据返回后的回调，成功时交给页面处理返回数据
 *
 */
class SplashPayloadCallback implements ResultCallback {

    final SplashActivity activity;

    SplashPayloadCallback(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(Result2 result) {
        if (result.code == 0) {
            activity.handleLoginResponse(result.data.toString());
        } else {
            SplashActivity.messageHandler.sendEmptyMessage(1021);
        }
    }
}
