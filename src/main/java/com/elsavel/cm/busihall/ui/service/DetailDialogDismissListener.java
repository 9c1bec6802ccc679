/*
 * Click handler that dismisses the confirm dialog and then finishes the detail activity, but only
 * while that dialog exists and is showing; otherwise the click does nothing.
 */
package com.elsavel.cm.busihall.ui.service;

import android.view.View;
import android.view.View.OnClickListener;

/**
 * 业务受理弹出框
 */
class DetailDialogDismissListener implements OnClickListener {
    final ServiceBusinessDetail detail;

    DetailDialogDismissListener(ServiceBusinessDetail detail) {
        this.detail = detail;
    }

    @Override
    public void onClick(View v) {
        if (detail.confirmDialog != null
                && detail.confirmDialog.isShowing()) {
            detail.confirmDialog.dismiss();
            detail.finish();
        }
    }
}
