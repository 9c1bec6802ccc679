/*
 * Tap-to-reload handler: fetches splash data again through the activity, then logs a fixed reload
 * label under the home tab.
 */
package com.elsavel.cm.busihall.ui;

import android.view.View;

import com.elsavel.cm.busihall.util.WebtrendsUtil;

class ReloadClickListener implements View.OnClickListener {
    final LoginedHomeActivity activity;

    ReloadClickListener(LoginedHomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.fetchSplashData();
        WebtrendsUtil.logError(WebtrendsUtil.homeTab, "点击屏幕  重新加载");
    }
}
