/*
 * Bridges the user-info loader to the splash screen: success schedules a SplashLoadRunnable,
 * failure sends message 1021.
 */
package com.elsavel.cm.busihall;

import com.elsavel.cm.busihall.request.UserInfoLoader;

/**
 * 数据加载的回调-成功后在主线程继续处理，失败时发错误通知
 *
 */
class SplashLoadCallback implements UserInfoLoader.UserInfoListener {

    final SplashActivity activity;

    SplashLoadCallback(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLoaded() {
        // post hands the work to the handler's looper, so the runnable runs there, not on the
        // loader's calling thread.
        SplashActivity.messageHandler.post(new SplashLoadRunnable(this));
    }

    @Override
    public void onError(String msg) {
        SplashActivity.messageHandler.sendEmptyMessage(1021);
    }
}
