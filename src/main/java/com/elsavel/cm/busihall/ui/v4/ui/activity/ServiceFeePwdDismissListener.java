/*
 * Dismisses the dialog of ServiceFeeDetailTrendPWD2017413 on click; the null check makes a click
 * harmless when no dialog has been created yet.
 */
package com.elsavel.cm.busihall.ui.v4.ui.activity;

import android.view.View;

class ServiceFeePwdDismissListener implements View.OnClickListener {
    final ServiceFeeDetailTrendPWD2017413 activity;

    ServiceFeePwdDismissListener(ServiceFeeDetailTrendPWD2017413 serviceFeeDetailTrendPWD) {
        this.activity = serviceFeeDetailTrendPWD;
    }

    @Override
    public void onClick(View v) {
        if (this.activity.dialog != null) {
            this.activity.dialog.dismiss();
        }
    }
}
