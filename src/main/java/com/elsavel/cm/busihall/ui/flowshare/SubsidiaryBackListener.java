/*
 * Back-arrow listener for the subsidiary traffic page; a click calls that page's
 * finishWithRedirect.
 */
package com.elsavel.cm.busihall.ui.flowshare;

import android.view.View;

class SubsidiaryBackListener implements View.OnClickListener {
    final FlowShareSubsidiaryActivity activity;

    SubsidiaryBackListener(FlowShareSubsidiaryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finishWithRedirect();
    }
}
