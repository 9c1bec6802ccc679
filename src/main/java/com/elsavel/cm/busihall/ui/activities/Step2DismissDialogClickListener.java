/*
 * Click handler that acts only when the tipDialog of HappyLifeActivitiesStep2 exists and is
 * showing: it dismisses the dialog and finishes the activity. With no visible dialog, nothing
 * happens.
 */
package com.elsavel.cm.busihall.ui.activities;

import android.view.View;

class Step2DismissDialogClickListener
    implements android.view.View.OnClickListener
{

    final HappyLifeActivitiesStep2 activity;

    @Override
    public void onClick(View view)
    {
        if (activity.tipDialog != null && activity.tipDialog.isShowing())
        {
            activity.tipDialog.dismiss();
            activity.finish();
        }
    }

    Step2DismissDialogClickListener(HappyLifeActivitiesStep2 step)
    {
        activity = step;
    }
}
