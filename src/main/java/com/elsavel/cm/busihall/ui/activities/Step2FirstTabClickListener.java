/*
 * Click handler that calls requestPay(0) on HappyLifeActivitiesStep2 and only then dismissDialog,
 * so requestPay runs before the dialog closes.
 */
package com.elsavel.cm.busihall.ui.activities;

import android.view.View;

class Step2FirstTabClickListener
    implements android.view.View.OnClickListener
{

    final HappyLifeActivitiesStep2 activity;

    @Override
    public void onClick(View view)
    {
        activity.requestPay(0);
        activity.dismissDialog();
    }

    Step2FirstTabClickListener(HappyLifeActivitiesStep2 step)
    {
        activity = step;
    }
}
