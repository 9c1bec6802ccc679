/*
 * Click handler for the confirm dialog that CheckCertClickListener raises when the certificate
 * number is empty. It reaches the activity through that listener and dismisses its confirmDialog.
 */
package com.elsavel.cm.busihall.ui;

import android.view.View;

class CertNumberDialogDismissListener implements View.OnClickListener {
    final CheckCertClickListener listener;

    CertNumberDialogDismissListener(CheckCertClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        this.listener.activity.confirmDialog.dismiss();
    }
}
