/*
 * Closes the adapter's current dialog when the count dialog's cancel button is tapped; nothing is
 * dispatched.
 */
package com.elsavel.cm.busihall.ui.adapter;

import android.view.View;

class CancelCountDialogListener implements View.OnClickListener {
    final ActionClickListener owner;

    CancelCountDialogListener(ActionClickListener owner) {
        this.owner=owner;
    }

    public void onClick(View view) {
        this.owner.owner.dismissDialog();
    }
}
