/*
 * Click handler for the PUK dialog: when the dialog exists and is showing, it is dismissed and the
 * activity finishes; otherwise the click does nothing.
 */
package com.elsavel.cm.busihall.ui.v3.home;

import android.view.View;

class PukInfoDialogCloseListener implements View.OnClickListener {

    final PukInfoActivity activity;

    PukInfoDialogCloseListener(PukInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (activity.dialog != null) {
            if (activity.dialog.isShowing()) {
                activity.dialog.dismiss();
                activity.finish();
            }
        }
    }
}
