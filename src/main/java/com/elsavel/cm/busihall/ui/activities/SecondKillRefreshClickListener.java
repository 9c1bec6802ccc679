/*
 * Click handler that calls dismissDialog before finishWithRedirect, the reverse of the back and
 * hide listeners.
 */
package com.elsavel.cm.busihall.ui.activities;

import android.view.View;

class SecondKillRefreshClickListener implements View.OnClickListener {
    final SecondKillActivity activity;

    SecondKillRefreshClickListener(SecondKillActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        this.activity.dismissDialog();
        this.activity.finishWithRedirect();
    }
}
