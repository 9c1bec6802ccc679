/*
 * Closes the activity list page through finishWithRedirect, whatever the WebView history holds,
 * unlike the back listener.
 */
package com.elsavel.cm.busihall.ui.v3.home;

import android.view.View;

/**
 * 活动列表页 - 关闭按钮监听器
 */
class HtmlActivitiesCloseListener implements View.OnClickListener {

    final HTMLForActivities owner;

    HtmlActivitiesCloseListener(HTMLForActivities owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        owner.finishWithRedirect();
    }
}
