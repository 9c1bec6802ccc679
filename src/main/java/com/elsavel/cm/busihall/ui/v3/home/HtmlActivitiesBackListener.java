/*
 * Steps the activity page's WebView back through its history, and leaves the page through
 * finishWithRedirect only when there is nothing to go back to.
 */
package com.elsavel.cm.busihall.ui.v3.home;

import android.view.View;

/**
 * 活动列表页 - 返回按钮监听器
 */
class HtmlActivitiesBackListener implements View.OnClickListener {

    final HTMLForActivities owner;

    HtmlActivitiesBackListener(HTMLForActivities owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        if (owner.webView.canGoBack()) {
            owner.webView.goBack();
        } else {
            owner.finishWithRedirect();
        }
    }
}
