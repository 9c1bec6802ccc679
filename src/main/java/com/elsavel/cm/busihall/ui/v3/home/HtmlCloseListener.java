/*
 * Closes the HTML page through finishWithRedirect on every click, regardless of the WebView's back
 * history.
 */
package com.elsavel.cm.busihall.ui.v3.home;

import android.view.View;

/**
 * HTML页面关闭按钮监听器
 */
class HtmlCloseListener implements View.OnClickListener {

    final HTMLActivity activity;

    HtmlCloseListener(HTMLActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finishWithRedirect();
    }
}
