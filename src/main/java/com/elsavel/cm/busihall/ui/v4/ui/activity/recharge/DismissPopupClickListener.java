/*
 * Click handler that dismisses the recharge activity's alertDialog when it exists and is showing,
 * leaving the activity open; with no dialog the click does nothing.
 */
package com.elsavel.cm.busihall.ui.v4.ui.activity.recharge;

import android.view.View;

class DismissPopupClickListener implements View.OnClickListener {

    final RechargeActivity activity;

    DismissPopupClickListener(RechargeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        if (activity.alertDialog != null && activity.alertDialog.isShowing()) {
            activity.alertDialog.dismiss();
        }
    }
}
