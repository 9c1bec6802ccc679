/*
 * Closes the adapter's current dialog when the login prompt's second button is tapped, without
 * starting login.
 */
package com.elsavel.cm.busihall.ui.adapter;

import android.view.View;

class DismissDialogClickListener implements View.OnClickListener {
    final ServiceActionAdapter owner;

    DismissDialogClickListener(ServiceActionAdapter owner) {
        this.owner=owner;
    }

    public void onClick(View view) {
        this.owner.dismissDialog();
    }
}
