/*
 * Back-button handler for the map web page: it steps back through the web view's history first,
 * and it leaves the activity only when no earlier page remains.
 */
package com.elsavel.cm.busihall.ui.v4.ui.activity;

import android.view.View;

class BaiduMapBackClickListener implements View.OnClickListener {
    final BaiduMapH5Activity activity;

    BaiduMapBackClickListener(BaiduMapH5Activity baiduMapH5Activity) {
        this.activity = baiduMapH5Activity;
    }

    @Override
    public void onClick(View v) {
        if (this.activity.webView.canGoBack()) {
            this.activity.webView.goBack();
        } else {
            this.activity.finishWithRedirect();
        }
    }
}
