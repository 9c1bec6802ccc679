/*
 * Same effect as DismissDialogClickListener: dismisses alertDialog without a null check and leaves
 * AddAccountActivity open.
 */
package com.elsavel.cm.busihall.ui.v3.home;

import android.view.View;

class DismissFirstDialogClickListener implements View.OnClickListener {

    final AddAccountActivity activity;

    DismissFirstDialogClickListener(AddAccountActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.alertDialog.dismiss();
    }
}
