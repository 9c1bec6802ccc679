/*
 * Closes the network error dialog that LoginClickListener shows, reaching the activity through
 * that listener's own owner; a null confirmDialog is skipped rather than dismissed.
 */
package com.elsavel.cm.busihall.ui;

import android.view.View;

class DismissNetworkDialogClickListener implements View.OnClickListener {
    final LoginClickListener owner;

    DismissNetworkDialogClickListener(final LoginClickListener listener) {
        this.owner = listener;
    }

    public void onClick(final View view) {
        if(this.owner.owner.confirmDialog != null) {
            this.owner.owner.confirmDialog.dismiss();
        }
    }
}
