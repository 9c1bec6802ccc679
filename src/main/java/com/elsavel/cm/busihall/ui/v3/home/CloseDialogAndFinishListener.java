package com.elsavel.cm.busihall.ui.v3.home;

import android.view.View;

class CloseDialogAndFinishListener implements View.OnClickListener {

    final AddAccountActivity activity;

    CloseDialogAndFinishListener(AddAccountActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // The activity finishes only while loginPromptDialog is showing; otherwise the click is
        // ignored.
        if (activity.loginPromptDialog != null && activity.loginPromptDialog.isShowing()) {
            activity.loginPromptDialog.dismiss();
            activity.finish();
        }
    }
}
