/*
 * Runs on the splash handler's thread after user info loads, applying the saved floating-window
 * switch, requesting the message count and publishing splashData.
 */
package com.elsavel.cm.busihall;

import android.content.Context;
import android.content.SharedPreferences;

import com.elsavel.cm.busihall.util.BeanHolder;

/**
 * 按悬浮窗开关处理悬浮窗，同时将splashdata保存
 *
 */
class SplashLoadRunnable implements Runnable {

    final SplashLoadCallback callback;

    SplashLoadRunnable(SplashLoadCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        SharedPreferences preferences = callback.activity.getSharedPreferences("float_switch", Context.MODE_PRIVATE);
        // The switch defaults to off when nothing is saved under float_switch.
        callback.activity.toggleFloatWindow(preferences.getBoolean("float_switch", false));
        callback.activity.requestMessageCount();
        // 把splash数据存入全局参数
        callback.activity.application.getGlobalData().put("splash_data", SplashActivity.splashData);
        // BeanHolder gets the same object, so both holders reference one splashData instance.
        BeanHolder.setBean(SplashActivity.splashData);
    }
}
