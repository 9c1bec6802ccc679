/*
 * Close handler for the threshold page's warning dialog: when the dialog is showing, it is
 * dismissed and the page is finished; otherwise the click does nothing.
 */
package com.elsavel.cm.busihall.ui.service;

import android.view.View;

class ThresholdDialogCloseListener implements View.OnClickListener {

    final ServiceLiuLangFaZhiActivity owner;

    ThresholdDialogCloseListener(ServiceLiuLangFaZhiActivity activity) {
        owner = activity;
    }

    @Override
    public void onClick(View v) {
        // 关闭警示框
        if (owner.warnDialog != null && owner.warnDialog.isShowing()) {
            owner.warnDialog.dismiss();
            owner.finish();
        }
    }
}
