/*
 * Click handler that closes the option activity's current dialog and then shows the option dialog
 * again, passing true to showOptionDialog.
 */
package com.elsavel.cm.busihall.ui.packages;

import android.view.View;

class ReloadPanelListener implements View.OnClickListener {
    final PhonePackageOptionActivity activity;

    ReloadPanelListener(PhonePackageOptionActivity phonePackageOptionActivity) {
        this.activity = phonePackageOptionActivity;
    }

    @Override
    public void onClick(View view) {
        this.activity.dismissDialog();
        this.activity.showOptionDialog(true);
    }
}
