/*
 * Handles a click on the splash dialog by closing it and ending the activity.
 */
package com.elsavel.cm.busihall;

import android.view.View;

/**
 * 对话框-关闭对话框并退出页面的行为
 *
 */
class DialogExitClickListener implements View.OnClickListener {

    final SplashActivity activity;

    DialogExitClickListener(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (activity.dialog != null && activity.dialog.isShowing()) {
            activity.dialog.dismiss();
            // Finishing sits inside the check, so a click with no visible dialog leaves the
            // activity open.
            activity.finish();
        }
    }
}
