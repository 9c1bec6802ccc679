/*
 * Click handler that calls finishWithRedirect on the option activity on every tap, without
 * dismissing any dialog first.
 */
package com.elsavel.cm.busihall.ui.packages;

import android.view.View;

class RefreshOptionListener implements View.OnClickListener {
    final PhonePackageOptionActivity activity;

    RefreshOptionListener(PhonePackageOptionActivity phonePackageOptionActivity) {
        this.activity = phonePackageOptionActivity;
    }

    @Override
    public void onClick(View view) {
        this.activity.finishWithRedirect();
    }
}
