/*
 * Toasts the tips string resource through SixDialog's application context when the bound view is
 * clicked.
 */
package com.elsavel.cm.busihall.ui.service.businessed;

import android.view.View;

import com.elsavel.cm.busihall.ui.custom.MessageUtil;
import com.sh.cm.busihall.R;

class SixDialogTipsListener implements View.OnClickListener {
    final SixDialog dialog;

    SixDialogTipsListener(SixDialog sixDialog) {
        this.dialog = sixDialog;
    }

    public void onClick(View view) {
        MessageUtil.showToast(this.dialog.getApplicationContext(), this.dialog.getResources().getString(R.string.tips), 1);
    }
}
