/*
 * Click handler that passes every tap to the option activity's dismissDialog; the clicked view is
 * ignored and nothing else happens.
 */
package com.elsavel.cm.busihall.ui.packages;

import android.view.View;

class ReturnOptionListener implements View.OnClickListener {
    final PhonePackageOptionActivity activity;

    ReturnOptionListener(PhonePackageOptionActivity phonePackageOptionActivity) {
        this.activity = phonePackageOptionActivity;
    }

    @Override
    public void onClick(View view) {
        this.activity.dismissDialog();
    }
}
