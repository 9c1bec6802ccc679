/*
 * Click handler that dismisses the history dialog and finishes the history activity, but only
 * while that dialog exists and is showing; otherwise the click is ignored.
 */
package com.elsavel.cm.busihall.ui.service;

import android.view.View;
import android.view.View.OnClickListener;

/**
 * 业务办理进度查询页面弹出框
 */
class HistoryDialogDismissListener implements OnClickListener {
    final ServiceBusinessHistory history;

    HistoryDialogDismissListener(ServiceBusinessHistory history) {
        this.history = history;
    }

    @Override
    public void onClick(View v) {
        if (history.dialog != null && history.dialog.isShowing()) {
            history.dialog.dismiss();
            history.finish();
        }
    }
}
