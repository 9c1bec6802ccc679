/*
 * Click listener that closes the shared confirmDialog of the login activity.
 */
package com.elsavel.cm.busihall.ui;

import android.view.View;

class DismissPopupClickListener implements View.OnClickListener {
    final LoginActivityWithShortMessage activity;

    DismissPopupClickListener(LoginActivityWithShortMessage activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // When no dialog has been assigned yet, the click does nothing.
        if (activity.confirmDialog != null) {
            activity.confirmDialog.dismiss();
        }
    }
}
