/*
 * Click handler that acts only when the tipDialog of NegotiateActivity exists and is showing: it
 * dismisses the dialog and finishes the activity. Otherwise the click has no effect.
 */
package com.elsavel.cm.busihall.ui.activities;

import android.view.View;

class NegotiateDismissDialogClickListener implements android.view.View.OnClickListener {
    final NegotiateActivity activity;

    NegotiateDismissDialogClickListener(NegotiateActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        if (activity.tipDialog != null && activity.tipDialog.isShowing()) {
            activity.tipDialog.dismiss();
            activity.finish();
        }
    }
}
