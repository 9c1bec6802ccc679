/*
 * Click handler that moves from HappyLifeActivitiesStep2 to LoginActivityWithShortMessage and
 * finishes the step activity, so back navigation does not return to it.
 */
package com.elsavel.cm.busihall.ui.activities;

import android.content.Intent;
import android.view.View;

import com.elsavel.cm.busihall.ui.LoginActivityWithShortMessage;

class Step2LoginClickListener
    implements android.view.View.OnClickListener
{

    final HappyLifeActivitiesStep2 activity;

    @Override
    public void onClick(View view)
    {
        // Only the dismiss is guarded; the login start and the finish run whether or not tipDialog
        // was showing.
        if (activity.tipDialog != null && activity.tipDialog.isShowing())
            activity.tipDialog.dismiss();
        Intent intent = new Intent();
        intent.setClass(activity, LoginActivityWithShortMessage.class);
        activity.startActivity(intent);
        activity.finish();
    }

    Step2LoginClickListener(HappyLifeActivitiesStep2 step)
    {
        activity = step;
    }
}
