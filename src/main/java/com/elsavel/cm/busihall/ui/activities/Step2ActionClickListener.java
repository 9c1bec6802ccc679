/*
 * Click handler that only calls dismissDialog on HappyLifeActivitiesStep2; the activity stays open
 * and no other method is called.
 */
package com.elsavel.cm.busihall.ui.activities;

import android.view.View;

class Step2ActionClickListener
    implements android.view.View.OnClickListener
{

    final HappyLifeActivitiesStep2 activity;

    @Override
    public void onClick(View view)
    {
        activity.dismissDialog();
    }

    Step2ActionClickListener(HappyLifeActivitiesStep2 step)
    {
        activity = step;
    }
}
