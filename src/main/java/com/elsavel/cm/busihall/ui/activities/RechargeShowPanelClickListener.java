/*
 * Click handler that makes the recharge activity's numberEdit visible and sets needPhoneNumber to
 * true. Nothing here hides the field again or clears the flag.
 */
package com.elsavel.cm.busihall.ui.activities;

import android.view.View;

class RechargeShowPanelClickListener implements View.OnClickListener {
    final RechargeActivitiesActivity activity;

    RechargeShowPanelClickListener(RechargeActivitiesActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        this.activity.numberEdit.setVisibility(View.VISIBLE);
        this.activity.needPhoneNumber = true;
    }
}
