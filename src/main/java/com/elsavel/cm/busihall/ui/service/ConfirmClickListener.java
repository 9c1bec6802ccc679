/*
 * Click handler that only asks the flow-switch setup page to finish through its redirect path.
 */
package com.elsavel.cm.busihall.ui.service;

import android.view.View;

class ConfirmClickListener implements View.OnClickListener {

    final ServiceFlowSwitchSetup my;

    ConfirmClickListener(ServiceFlowSwitchSetup activity) {
        my = activity;
    }

    @Override
    public void onClick(View v) {
        my.finishWithRedirect();
    }
}
