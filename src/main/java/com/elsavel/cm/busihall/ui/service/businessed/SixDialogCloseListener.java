/*
 * Close button for SixDialog's confirm dialog.
 */
package com.elsavel.cm.busihall.ui.service.businessed;

import android.view.View;

class SixDialogCloseListener implements View.OnClickListener {
    final SixDialog dialog;

    SixDialogCloseListener(SixDialog sixDialog) {
        this.dialog = sixDialog;
    }

    public void onClick(View view) {
        // SixDialog is finished only while that dialog exists and is showing; a click at other
        // times does nothing.
        if (this.dialog.confirmDialog != null && this.dialog.confirmDialog.isShowing()) {
            this.dialog.confirmDialog.dismiss();
            this.dialog.finish();
        }
    }
}
