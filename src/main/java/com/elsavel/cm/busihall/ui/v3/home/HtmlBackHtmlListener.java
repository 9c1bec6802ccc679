/*
 * Installed by HtmlBackClickListener after a history step back; a click closes the whole page
 * instead of stepping back again.
 */
package com.elsavel.cm.busihall.ui.v3.home;

import android.view.View;

/**
 * 网页内后退后，标题栏HTML返回按钮的监听器
 */
class HtmlBackHtmlListener implements View.OnClickListener {

    final HtmlBackClickListener parent;

    HtmlBackHtmlListener(HtmlBackClickListener parent) {
        this.parent = parent;
    }

    @Override
    public void onClick(View v) {
        parent.activity.finishWithRedirect();
    }
}
