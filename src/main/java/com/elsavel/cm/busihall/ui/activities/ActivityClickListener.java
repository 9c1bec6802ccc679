/*
 * Click listener that keeps an ActivitiesAwardUsersActivity and calls that activity's
 * finishWithRedirect method on every click.
 */
package com.elsavel.cm.busihall.ui.activities;

import android.view.View;

/**
 * 活动获奖用户页面点击监听器
 */
class ActivityClickListener implements View.OnClickListener {
    @Override
    public void onClick(View view) {
        activity.finishWithRedirect();
    }

    final ActivitiesAwardUsersActivity activity;

    ActivityClickListener(ActivitiesAwardUsersActivity activity) {
        this.activity = activity;
    }
}
