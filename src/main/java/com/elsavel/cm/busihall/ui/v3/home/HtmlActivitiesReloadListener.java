/*
 * A click closes the activity page by calling finishWithRedirect on the activity that owns the
 * WebView client; the WebView is not reloaded.
 */
package com.elsavel.cm.busihall.ui.v3.home;

import android.view.View;

/**
 * WebView页面按钮监听器，调用页面的 finishWithRedirect
 */
class HtmlActivitiesReloadListener implements View.OnClickListener {

    final HTMLForActivities.ActivityWebViewClient owner;

    HtmlActivitiesReloadListener(HTMLForActivities.ActivityWebViewClient owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        owner.activity.finishWithRedirect();
    }
}
