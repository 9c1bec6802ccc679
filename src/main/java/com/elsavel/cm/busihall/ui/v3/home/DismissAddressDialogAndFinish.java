/*
 * Click listener that closes messageDialog and finishes AddAddressActivity, but only while the
 * dialog is showing.
 */
package com.elsavel.cm.busihall.ui.v3.home;

import android.view.View;

class DismissAddressDialogAndFinish implements android.view.View.OnClickListener {

    final AddAddressActivity activity;

    DismissAddressDialogAndFinish(AddAddressActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Otherwise the click is ignored and the activity stays open.
        if (activity.messageDialog != null && activity.messageDialog.isShowing()) {
            activity.messageDialog.dismiss();
            activity.finish();
        }

    }
}
