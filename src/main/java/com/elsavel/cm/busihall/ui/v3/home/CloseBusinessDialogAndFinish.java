package com.elsavel.cm.busihall.ui.v3.home;

import android.view.View;

class CloseBusinessDialogAndFinish implements android.view.View.OnClickListener {

    final AlreadyBusinessActivity activity;

    CloseBusinessDialogAndFinish(AlreadyBusinessActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Finishing happens only while alertDialog7 is showing, so a repeated click does nothing.
        if (activity.alertDialog7 != null && activity.alertDialog7.isShowing()) {
            activity.alertDialog7.dismiss();
            activity.finish();
        }
    }
}
