/*
 * Click handler for SecondKillHistoryActivity whose only action is finishWithRedirect. No dialog
 * is closed here.
 */
package com.elsavel.cm.busihall.ui.activities;

import android.view.View;

class SecondKillHistoryRefreshClickListener implements View.OnClickListener {
    final SecondKillHistoryActivity activity;

    SecondKillHistoryRefreshClickListener(SecondKillHistoryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        this.activity.finishWithRedirect();
    }
}
