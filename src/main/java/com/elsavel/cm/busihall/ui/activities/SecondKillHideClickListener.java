/*
 * Click handler that runs finishWithRedirect and then dismissDialog on SecondKillActivity, the
 * same steps in the same order as the back listener.
 */
package com.elsavel.cm.busihall.ui.activities;

import android.view.View;

class SecondKillHideClickListener implements View.OnClickListener {
    final SecondKillActivity activity;

    SecondKillHideClickListener(SecondKillActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        this.activity.finishWithRedirect();
        this.activity.dismissDialog();
    }
}
