/*
 * Click handler that closes the HappyLifeActivities dialog first and then calls finishWithRedirect
 * on the same activity.
 */
package com.elsavel.cm.busihall.ui.activities;

import android.view.View;

class HappyLifeActionClickListener implements android.view.View.OnClickListener {
    final HappyLifeActivities activity;

    HappyLifeActionClickListener(HappyLifeActivities activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.dismissDialog();
        activity.finishWithRedirect();
    }
}
