/*
 * Click handler that dismisses the option activity's dialog, then calls finishWithRedirect and
 * discards any exception it throws, so a failure there leaves only the dialog closed.
 */
package com.elsavel.cm.busihall.ui.packages;

import android.view.View;

class ResetSafeOptionListener implements View.OnClickListener {
    final PhonePackageOptionActivity activity;

    ResetSafeOptionListener(PhonePackageOptionActivity phonePackageOptionActivity) {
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
