/*
 * Click handler for RechargeActivitiesResult whose only action is finishWithRedirect. It does not
 * dismiss any dialog.
 */
package com.elsavel.cm.busihall.ui.activities;

import android.view.View;

class RechargeResultRefreshClickListener implements View.OnClickListener {
    final RechargeActivitiesResult activity;

    RechargeResultRefreshClickListener(RechargeActivitiesResult activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        this.activity.finishWithRedirect();
    }
}
