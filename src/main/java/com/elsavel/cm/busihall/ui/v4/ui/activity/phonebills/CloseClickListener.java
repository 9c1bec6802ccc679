/*
 * When the bound view is clicked, dismisses the activity's dialog and then finishes the activity.
 */
package com.elsavel.cm.busihall.ui.v4.ui.activity.phonebills;

import android.view.View;

class CloseClickListener implements View.OnClickListener {
    final PhoneBillsActivity activity;

    CloseClickListener(PhoneBillsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // The dialog is closed first so it does not outlive the activity's window.
        this.activity.dismissDialog();
        this.activity.finish();
    }
}
