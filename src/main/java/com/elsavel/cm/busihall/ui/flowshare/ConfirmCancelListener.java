/*
 * Confirm button of the exit-share tips dialog: closes the dialog, then posts the cancel request
 * (code 8196) for the cancelledNumber set earlier.
 */
package com.elsavel.cm.busihall.ui.flowshare;

import android.view.View;

class ConfirmCancelListener implements View.OnClickListener {
    final FlowShareActivity activity;

    ConfirmCancelListener(FlowShareActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.dismissDialog();
        activity.requestData(activity.cancelUrl, 8196);
    }
}
