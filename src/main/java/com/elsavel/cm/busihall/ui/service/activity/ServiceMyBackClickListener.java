package com.elsavel.cm.busihall.ui.service.activity;

import android.view.View;

/**
 * Back button of the activities page with sub-numbers: finishes the page.
 */
class ServiceMyBackClickListener implements View.OnClickListener {
    final ServiceMyActivity20160701 activity;

    ServiceMyBackClickListener(ServiceMyActivity20160701 activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        this.activity.finish();
    }
}
