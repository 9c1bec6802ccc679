/*
 * Click handler that dismisses the contrast activity's dialog and then calls finishWithRedirect,
 * in that order.
 */
package com.elsavel.cm.busihall.ui.packages;

import android.view.View;

class RefreshContrastListener implements View.OnClickListener {
    final PhonePackageContrastActivity activity;

    RefreshContrastListener(PhonePackageContrastActivity phonePackageContrastActivity) {
        this.activity = phonePackageContrastActivity;
    }

    @Override
    public void onClick(View view) {
        this.activity.dismissDialog();
        this.activity.finishWithRedirect();
    }
}
