/*
 * Shows the tips string resource as a toast through the application context whenever the bound
 * view is clicked.
 */
package com.elsavel.cm.busihall.ui.service.businessed;

import android.view.View;

import com.elsavel.cm.busihall.ui.custom.MessageUtil;
import com.sh.cm.busihall.R;

class OneDialogTipsListener implements View.OnClickListener {
    final OneDialog dialog;

    OneDialogTipsListener(OneDialog oneDialog) {
        this.dialog = oneDialog;
    }

    public void onClick(View view) {
        MessageUtil.showToast(this.dialog.getApplicationContext(), this.dialog.getResources().getString(R.string.tips), 1);
    }
}
