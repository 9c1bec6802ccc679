/*
 * Cancel button of AutoPayActivity's dialog: it dismisses the dialog and finishes the activity,
 * and does nothing when the dialog is null or not showing.
 */
package com.elsavel.cm.busihall.ui.service.recharge;

import android.view.View;

/**
 *
 * 对话框取消按钮
 */
class AutoPayDismissListener implements View.OnClickListener {

    final AutoPayActivity activity;

    AutoPayDismissListener(AutoPayActivity activity) {
        this.activity = activity;
    }


    @Override
    public void onClick(View v) {
        if (activity.dialog != null && activity.dialog.isShowing()) {
            activity.dialog.dismiss();
            activity.finish();
        }
    }
}
