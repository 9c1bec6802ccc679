/*
 * Back button for the HTML page: it goes back in WebView history when it can, and otherwise leaves
 * through finishWithRedirect.
 */
package com.elsavel.cm.busihall.ui.v3.home;

import android.view.View;

/**
 * HTML页面返回按钮监听器
 */
class HtmlBackClickListener implements View.OnClickListener {

    final HTMLActivity activity;

    HtmlBackClickListener(HTMLActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (activity.webView.canGoBack()) {
            activity.webView.goBack();
            // After a step back, the title bar shows its HTML back button, whose listener closes
            // the page outright.
            activity.titleBar.setHtmlBackVisible(true);
            activity.titleBar.setHtmlBackListener(new HtmlBackHtmlListener(this));
        } else {
            activity.finishWithRedirect();
        }
    }
}
