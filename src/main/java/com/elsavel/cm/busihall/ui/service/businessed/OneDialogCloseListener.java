/*
 * Close button for OneDialog's confirm dialog.
 */
package com.elsavel.cm.busihall.ui.service.businessed;

import android.view.View;

class OneDialogCloseListener implements View.OnClickListener {
    final OneDialog dialog;

    OneDialogCloseListener(OneDialog oneDialog) {
        this.dialog = oneDialog;
    }

    public void onClick(View view) {
        // OneDialog finishes only if that dialog exists and is showing; otherwise nothing happens.
        if (this.dialog.confirmDialog != null && this.dialog.confirmDialog.isShowing()) {
            this.dialog.confirmDialog.dismiss();
            this.dialog.finish();
        }
    }
}
