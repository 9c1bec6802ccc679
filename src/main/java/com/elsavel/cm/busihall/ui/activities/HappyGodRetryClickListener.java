/*
 * Same action as the refresh listener: a click only closes the HappyGodActivte dialog, with no new
 * request.
 */
package com.elsavel.cm.busihall.ui.activities;

import android.view.View;

class HappyGodRetryClickListener implements View.OnClickListener {

    final HappyGodActivte activity;

    HappyGodRetryClickListener(HappyGodActivte activte) {
        this.activity = activte;
    }

    @Override
    public void onClick(View v) {
        activity.closeDialog();
    }

}
