/*
 * Click handler whose only action is to call the recharge activity's dismissDialog. It neither
 * finishes the activity nor reads the dialog field itself.
 */
package com.elsavel.cm.busihall.ui.activities;

import android.view.View;

class RechargeLoadingClickListener implements View.OnClickListener {
    final RechargeActivitiesActivity activity;

    RechargeLoadingClickListener(RechargeActivitiesActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        this.activity.dismissDialog();
    }
}
