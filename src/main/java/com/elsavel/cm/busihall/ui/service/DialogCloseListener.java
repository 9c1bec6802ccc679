/*
 * Close handler for the warning dialog on the password page: when the dialog is showing, it is
 * dismissed and the page is finished; otherwise the click does nothing.
 */
package com.elsavel.cm.busihall.ui.service;

import android.view.View;

class DialogCloseListener implements View.OnClickListener {

    final ServiceFeeDetailTrendPWD owner;

    DialogCloseListener(ServiceFeeDetailTrendPWD activity) {
        owner = activity;
    }

    @Override
    public void onClick(View v) {
        // 关闭警示框
        if (owner.dialog != null && owner.dialog.isShowing()) {
            owner.dialog.dismiss();
            owner.finish();
        }
    }
}
