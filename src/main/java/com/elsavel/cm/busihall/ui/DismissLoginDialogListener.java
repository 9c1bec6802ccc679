/*
 * Closes the confirmDialog of the SMS login activity on click; unlike the network variant, it does
 * not check the field for null first.
 */
package com.elsavel.cm.busihall.ui;

import android.view.View;

class DismissLoginDialogListener implements View.OnClickListener {
    final LoginActivityWithShortMessage owner;

    DismissLoginDialogListener(final LoginActivityWithShortMessage activity) {
        this.owner = activity;
    }

    public void onClick(final View view) {
        this.owner.confirmDialog.dismiss();
    }
}
