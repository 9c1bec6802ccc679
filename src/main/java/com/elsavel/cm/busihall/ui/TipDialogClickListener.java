/*
 * Click listener that closes the login activity's alertDialog, a different dialog from
 * confirmDialog.
 */
package com.elsavel.cm.busihall.ui;

import android.view.View;

class TipDialogClickListener implements View.OnClickListener {

    final LoginActivityWithShortMessage activity;

    TipDialogClickListener(LoginActivityWithShortMessage activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Dismisses only when the dialog exists and is currently showing, so a click in any other
        // state has no effect.
        if (activity.alertDialog != null && activity.alertDialog.isShowing()) {
            activity.alertDialog.dismiss();
        }
    }
}
