package com.elsavel.cm.busihall.ui.v3.home;

import android.view.View;

class CloseBusinessDialogAndFinish implements android.view.View.OnClickListener {

    final AlreadyBusinessActivity activity;

    CloseBusinessDialogAndFinish(AlreadyBusinessActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Finishing happens only while promptDialog is showing, so a repeated click does nothing.
        if (activity.promptDialog != null && activity.promptDialog.isShowing()) {
            activity.promptDialog.dismiss();
            activity.finish();
        }
    }
}
