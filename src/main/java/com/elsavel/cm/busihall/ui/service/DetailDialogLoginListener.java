/*
 * Click handler that dismisses the confirm dialog if it is showing, then starts
 * LoginActivityWithShortMessage and finishes the detail activity.
 */
package com.elsavel.cm.busihall.ui.service;

import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;

import com.elsavel.cm.busihall.ui.LoginActivityWithShortMessage;

/**
 * 业务受理弹出框
 */
class DetailDialogLoginListener implements OnClickListener {
    final ServiceBusinessDetail detail;

    DetailDialogLoginListener(ServiceBusinessDetail detail) {
        this.detail = detail;
    }

    @Override
    public void onClick(View v) {
        if (detail.confirmDialog != null
                && detail.confirmDialog.isShowing()) {
            detail.confirmDialog.dismiss();
        }
        // These steps run on every click, so login opens and the page closes even when no dialog
        // is showing.
        Intent intent = new Intent();
        intent.setClass(detail,
                LoginActivityWithShortMessage.class);
        detail.startActivity(intent);
        detail.finish();
    }
}
