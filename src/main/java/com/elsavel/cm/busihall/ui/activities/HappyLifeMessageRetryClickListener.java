/*
 * Retry handler that keeps the string given at construction. On click it calls dismissDialog and
 * showRandomLoading on HappyLifeActivities, in that order, and then passes the stored string to
 * checkGoOnPay.
 */
package com.elsavel.cm.busihall.ui.activities;

import android.view.View;

class HappyLifeMessageRetryClickListener
    implements android.view.View.OnClickListener
{

    private final String message;
    final HappyLifeActivities activity;

    @Override
    public void onClick(View view)
    {
        activity.dismissDialog();
        activity.showRandomLoading();
        activity.checkGoOnPay(message);
    }

    HappyLifeMessageRetryClickListener(HappyLifeActivities activity, String s)
    {
        this.activity = activity;
        message = s;
    }
}
