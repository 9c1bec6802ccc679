/*
 * A click only closes the HappyGodActivte dialog; nothing is reloaded or requested here.
 */
package com.elsavel.cm.busihall.ui.activities;

import android.view.View;

class HappyGodRefreshClickListener implements View.OnClickListener {

    final HappyGodActivte activity;

    HappyGodRefreshClickListener(HappyGodActivte activte) {
        this.activity = activte;
    }

    @Override
    public void onClick(View v) {
        activity.closeDialog();
    }

}
