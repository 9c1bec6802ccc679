/*
 * A click on the attached view calls the details activity's finishWithRedirect, with no check of
 * which view fired or of any state.
 */
package com.elsavel.cm.busihall.ui.v3.service.recharge;

import android.view.View;

class RechargeBillDetailsClickListener implements View.OnClickListener {
    final RechargeBillDetailsActivity activity;

    RechargeBillDetailsClickListener(RechargeBillDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.finishWithRedirect();
    }
}
