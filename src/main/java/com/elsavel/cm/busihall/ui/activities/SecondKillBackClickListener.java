/*
 * Click handler that calls SecondKillActivity's finishWithRedirect first and dismissDialog after
 * it, the opposite order from the refresh listener.
 */
package com.elsavel.cm.busihall.ui.activities;

import android.view.View;

class SecondKillBackClickListener implements View.OnClickListener {
    final SecondKillActivity activity;

    SecondKillBackClickListener(SecondKillActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        this.activity.finishWithRedirect();
        this.activity.dismissDialog();
    }
}
