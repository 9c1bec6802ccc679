/*
 * Handles a click on the splash dialog by closing the dialog, if shown, and resuming start-up in
 * the activity.
 */
package com.elsavel.cm.busihall;

import android.view.View;

/**
 * 对话框-关闭对话框后继续进入的行为
 *
 */
class DialogContinueClickListener implements View.OnClickListener {

    final SplashActivity activity;

    DialogContinueClickListener(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (activity.dialog != null && activity.dialog.isShowing()) {
            activity.dialog.dismiss();
        }
        // Runs even when no dialog is showing, so start-up always proceeds.
        activity.initApp();
    }
}
