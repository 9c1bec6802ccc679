/*
 * Click handler that closes the option activity's confirm dialog if it is showing, then starts the
 * short-message login screen and finishes the current activity.
 */
package com.elsavel.cm.busihall.ui.packages;

import android.content.Intent;
import android.view.View;

import com.elsavel.cm.busihall.ui.LoginActivityWithShortMessage;

class DismissAndLoginPanelListener implements View.OnClickListener {
    final PhonePackageOptionActivity activity;

    DismissAndLoginPanelListener(PhonePackageOptionActivity phonePackageOptionActivity) {
        this.activity = phonePackageOptionActivity;
    }

    @Override
    public void onClick(View view) {
        // The redirect below runs whether or not the dialog exists, so a null confirmDialog only
        // skips the dismiss step.
        if (this.activity.confirmDialog != null && this.activity.confirmDialog.isShowing()) {
            this.activity.confirmDialog.dismiss();
        }
        Intent intent = new Intent();
        intent.setClass(this.activity, LoginActivityWithShortMessage.class);
        this.activity.startActivity(intent);
        this.activity.finish();
    }
}
