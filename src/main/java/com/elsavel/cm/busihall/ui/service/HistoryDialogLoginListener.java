/*
 * Click handler that dismisses the history dialog if it is showing, then starts
 * LoginActivityWithShortMessage and finishes the history activity.
 */
package com.elsavel.cm.busihall.ui.service;

import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;

import com.elsavel.cm.busihall.ui.LoginActivityWithShortMessage;

/**
 * 业务办理进度查询页面弹出框
 */
class HistoryDialogLoginListener implements OnClickListener {
    final ServiceBusinessHistory history;

    HistoryDialogLoginListener(ServiceBusinessHistory history) {
        this.history = history;
    }

    @Override
    public void onClick(View v) {
        if (history.dialog != null && history.dialog.isShowing()) {
            history.dialog.dismiss();
        }
        // These steps run on every click, so login opens and the page closes even with no dialog
        // showing.
        Intent intent = new Intent();
        intent.setClass(history,
                LoginActivityWithShortMessage.class);
        history.startActivity(intent);
        history.finish();
    }
}
