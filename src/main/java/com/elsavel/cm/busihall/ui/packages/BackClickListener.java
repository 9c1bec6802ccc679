/*
 * Back-button click handler for the package-contrast screen; a click only calls the activity's
 * finishWithRedirect.
 */
package com.elsavel.cm.busihall.ui.packages;

import android.view.View;

class BackClickListener implements View.OnClickListener {
    final PhonePackageContrastActivity activity;

    BackClickListener(PhonePackageContrastActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finishWithRedirect();
    }
}
