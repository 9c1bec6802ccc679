/*
 * Click handler that only calls dismissDialog on HappyLifeActivitiesStep2, leaving the activity
 * open.
 */
package com.elsavel.cm.busihall.ui.activities;

import android.view.View;

class Step2RefreshClickListener
    implements android.view.View.OnClickListener
{

    final HappyLifeActivitiesStep2 activity;

    @Override
    public void onClick(View view)
    {
        activity.dismissDialog();
    }

    Step2RefreshClickListener(HappyLifeActivitiesStep2 step)
    {
        activity = step;
    }
}
