/*
 * Click handler that dismisses the option activity's dialog and then calls finishWithRedirect,
 * letting any exception from that call propagate.
 */
package com.elsavel.cm.busihall.ui.packages;

import android.view.View;

class ReturnRefreshOptionListener implements View.OnClickListener {
    final PhonePackageOptionActivity activity;

    ReturnRefreshOptionListener(PhonePackageOptionActivity phonePackageOptionActivity) {
        this.activity = phonePackageOptionActivity;
    }

    @Override
    public void onClick(View view) {
        this.activity.dismissDialog();
        this.activity.finishWithRedirect();
    }
}
