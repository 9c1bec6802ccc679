/*
 * Click handler that dismisses the option activity's dialog, then calls finishWithRedirect and
 * swallows any exception it throws, so a failure there ends the click with only the dialog closed.
 */
package com.elsavel.cm.busihall.ui.packages;

import android.view.View;

class ReturnSafeRefreshOptionListener implements View.OnClickListener {
    final PhonePackageOptionActivity activity;

    ReturnSafeRefreshOptionListener(PhonePackageOptionActivity phonePackageOptionActivity) {
        this.activity = phonePackageOptionActivity;
    }

    @Override
    public void onClick(View view) {
        this.activity.dismissDialog();
        try {
            this.activity.finishWithRedirect();
        } catch (Exception ignored) {
        }
    }
}
