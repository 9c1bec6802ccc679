/*
 * Retry handler that holds a string fixed at construction. Each click calls dismissDialog, then
 * showRandomLoading, then checkGoOnPay with that same string on HappyLifeActivities.
 */
package com.elsavel.cm.busihall.ui.activities;

import android.view.View;

class HappyLifeStringRetryClickListener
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

    HappyLifeStringRetryClickListener(HappyLifeActivities activity, String s)
    {
        this.activity = activity;
        message = s;
    }
}
