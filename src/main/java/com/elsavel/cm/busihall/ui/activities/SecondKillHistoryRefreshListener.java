/*
 * Click handler that ends SecondKillHistoryActivity through finishWithRedirect and then dismisses
 * its dialog through dismissDialog, in that order.
 */
package com.elsavel.cm.busihall.ui.activities;

import android.view.View;

class SecondKillHistoryRefreshListener implements View.OnClickListener {

    final SecondKillHistoryActivity activity;

    SecondKillHistoryRefreshListener(SecondKillHistoryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finishWithRedirect();
        activity.dismissDialog();
    }
}
