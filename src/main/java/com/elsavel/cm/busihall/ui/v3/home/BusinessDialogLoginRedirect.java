/*
 * Mirrors AddressDialogLoginRedirect for AlreadyBusinessActivity, with promptDialog in place of
 * messageDialog.
 */
package com.elsavel.cm.busihall.ui.v3.home;

import android.content.Intent;
import android.view.View;

import com.elsavel.cm.busihall.ui.LoginActivityWithShortMessage;

/**
 * Closes promptDialog if it is showing, then always opens SMS login and finishes
 * AlreadyBusinessActivity.
 */
class BusinessDialogLoginRedirect implements android.view.View.OnClickListener {

    final AlreadyBusinessActivity activity;

    BusinessDialogLoginRedirect(AlreadyBusinessActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Guarded because promptDialog may be null or already closed; the redirect below runs
        // either way.
        if (activity.promptDialog != null && activity.promptDialog.isShowing()) {
            activity.promptDialog.dismiss();
        }
        Intent intent = new Intent();
        intent.setClass(activity,
                LoginActivityWithShortMessage.class);
        activity.startActivity(intent);
        // Finishing after startActivity removes AlreadyBusinessActivity from the back stack, so
        // returning from login does not land back on it.
        activity.finish();
    }
}
