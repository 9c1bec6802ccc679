/*
 * A click closes the HTML5 page by calling finishWithRedirect on the activity that owns the
 * WebView client; no page is loaded again.
 */
package com.elsavel.cm.busihall.ui.v3.home;

import android.view.View;

/**
 * WebView页面按钮监听器，调用页面的 finishWithRedirect
 */
class Html5ReloadListener implements View.OnClickListener {

    final HTML5Activity.HTML5WebViewClient owner;

    Html5ReloadListener(HTML5Activity.HTML5WebViewClient owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        owner.activity.finishWithRedirect();
    }
}
