/*
 * Click handler that calls requestPay(1) on HappyLifeActivitiesStep2 and then dismissDialog, so
 * requestPay runs while the dialog is still up.
 */
package com.elsavel.cm.busihall.ui.activities;

import android.view.View;

class Step2SecondTabClickListener
    implements android.view.View.OnClickListener
{

    final HappyLifeActivitiesStep2 activity;

    @Override
    public void onClick(View view)
    {
        activity.requestPay(1);
        activity.dismissDialog();
    }

    Step2SecondTabClickListener(HappyLifeActivitiesStep2 step)
    {
        activity = step;
    }
}
