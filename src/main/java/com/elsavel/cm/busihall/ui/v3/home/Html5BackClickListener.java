/*
 * Steps back through the WebView's history while earlier pages remain. Only when none are left
 * does a tap leave the screen through finishWithRedirect.
 */
package com.elsavel.cm.busihall.ui.v3.home;

import android.view.View;

/**
 * 返回
 */
class Html5BackClickListener implements View.OnClickListener {

    final HTML5Activity activity;

    Html5BackClickListener(HTML5Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (activity.webView.canGoBack()) {
            activity.webView.goBack();
        } else {
            activity.finishWithRedirect();
        }
    }
}
