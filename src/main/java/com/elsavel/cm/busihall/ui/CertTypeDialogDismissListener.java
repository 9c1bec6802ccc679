/*
 * Click handler for the confirm dialog that CheckCertClickListener raises when no certificate type
 * is chosen. It reaches the activity through that listener and dismisses its confirmDialog.
 */
package com.elsavel.cm.busihall.ui;

import android.view.View;

class CertTypeDialogDismissListener implements View.OnClickListener {
    final CheckCertClickListener listener;

    CertTypeDialogDismissListener(CheckCertClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        this.listener.activity.confirmDialog.dismiss();
    }
}
