/*
 * A tap closes messageDialog and finishes the activity only when the dialog exists and is showing.
 * Otherwise the tap does nothing and the screen stays open.
 */
package com.elsavel.cm.busihall.ui.v3.home;

import android.view.View;

/**
 * 关闭提示框
 */
class DailyAddressDialogDismissClickListener implements View.OnClickListener {

    final DailyAddressActivity activity;

    DailyAddressDialogDismissClickListener(DailyAddressActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (activity.messageDialog != null && activity.messageDialog.isShowing()) {
            activity.messageDialog.dismiss();
            activity.finish();
        }
    }
}
