/*
 * Only dismisses AddAccountActivity's alertDialog, which must already exist because it is not
 * null-checked; the activity stays open.
 */
package com.elsavel.cm.busihall.ui.v3.home;

import android.view.View;

class DismissDialogClickListener implements android.view.View.OnClickListener {

    final AddAccountActivity activity;

    DismissDialogClickListener(AddAccountActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.alertDialog.dismiss();
    }
}
