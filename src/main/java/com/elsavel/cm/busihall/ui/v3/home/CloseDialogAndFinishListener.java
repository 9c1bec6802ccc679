package com.elsavel.cm.busihall.ui.v3.home;

import android.view.View;

class CloseDialogAndFinishListener implements View.OnClickListener {

    final AddAccountActivity activity;

    CloseDialogAndFinishListener(AddAccountActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // The activity finishes only while alertDialog6 is showing; otherwise the click is
        // ignored.
        if (activity.alertDialog6 != null && activity.alertDialog6.isShowing()) {
            activity.alertDialog6.dismiss();
            activity.finish();
        }
    }
}
