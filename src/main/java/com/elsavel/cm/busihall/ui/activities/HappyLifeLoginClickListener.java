/*
 * Click handler that sends the user from HappyLifeActivities to LoginActivityWithShortMessage and
 * then finishes the current activity, so back navigation does not return to it.
 */
package com.elsavel.cm.busihall.ui.activities;

import android.content.Intent;
import android.view.View;

import com.elsavel.cm.busihall.ui.LoginActivityWithShortMessage;

class HappyLifeLoginClickListener implements View.OnClickListener {
    final HappyLifeActivities activity;

    HappyLifeLoginClickListener(HappyLifeActivities activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // The dialog check only guards the dismiss; navigation to login happens whether or not
        // tipDialog was showing.
        if (activity.tipDialog != null && activity.tipDialog.isShowing())
            activity.tipDialog.dismiss();
        Intent intent = new Intent();
        intent.setClass(activity, LoginActivityWithShortMessage.class);
        activity.startActivity(intent);
        activity.finish();
    }
}
