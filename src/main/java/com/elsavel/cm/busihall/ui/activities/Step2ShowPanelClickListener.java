/*
 * Click handler that sends the msgApply request with second argument 0 and then dismisses the
 * dialog. The jump listener sends the same request with 1.
 */
package com.elsavel.cm.busihall.ui.activities;

import android.view.View;

class Step2ShowPanelClickListener implements View.OnClickListener {
    final RechargeActivitiesStep2 activity;

    Step2ShowPanelClickListener(RechargeActivitiesStep2 activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        this.activity.sendRequest(RechargeActivitiesStep2.msgApply, 0);
        this.activity.dismissDialog();
    }
}
