/*
 * Closes the adapter's current dialog when the confirm dialog's cancel button is tapped; nothing
 * is dispatched.
 */
package com.elsavel.cm.busihall.ui.adapter;

import android.view.View;

class CancelDialogListener implements View.OnClickListener {
    final ActionClickListener owner;

    CancelDialogListener(ActionClickListener owner) {
        this.owner=owner;
    }

    public void onClick(View view) {
        this.owner.owner.dismissDialog();
    }
}
