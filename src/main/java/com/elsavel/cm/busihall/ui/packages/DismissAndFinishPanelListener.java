/*
 * Click handler that dismisses the option activity's confirm dialog and finishes the activity, but
 * only when that dialog exists and is showing; otherwise the tap does nothing.
 */
package com.elsavel.cm.busihall.ui.packages;

import android.view.View;

class DismissAndFinishPanelListener implements View.OnClickListener {
    final PhonePackageOptionActivity activity;

    DismissAndFinishPanelListener(PhonePackageOptionActivity phonePackageOptionActivity) {
        this.activity = phonePackageOptionActivity;
    }

    @Override
    public void onClick(View view) {
        if (this.activity.confirmDialog != null && this.activity.confirmDialog.isShowing()) {
            this.activity.confirmDialog.dismiss();
            this.activity.finish();
        }
    }
}
