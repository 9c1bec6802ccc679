/*
 * Click handler that passes every tap to the owning option activity's dismissDialog and does
 * nothing else with the clicked view.
 */
package com.elsavel.cm.busihall.ui.packages;

import android.view.View;

class BackOptionListener implements View.OnClickListener {
    final PhonePackageOptionActivity activity;

    BackOptionListener(PhonePackageOptionActivity phonePackageOptionActivity) {
        this.activity = phonePackageOptionActivity;
    }

    @Override
    public void onClick(View view) {
        this.activity.dismissDialog();
    }
}
