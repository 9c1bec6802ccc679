/*
 * Routes clicks from OneDialog's buttons by view id.
 */
package com.elsavel.cm.busihall.ui.service.businessed;

import android.view.View;

import com.sh.cm.busihall.R;

class OneDialogClickListener implements View.OnClickListener {
    final OneDialog dialog;

    OneDialogClickListener(OneDialog oneDialog) {
        this.dialog = oneDialog;
    }

    public void onClick(View view) {
        // btn1 sends request choice 0 and btn2 sends choice 1; exitBtn1 finishes OneDialog, and
        // any other id is ignored.
        switch (view.getId()) {
            case R.id.common_select_dialog_btn1:
                this.dialog.sendRequest(0);
                return;
            case R.id.common_select_dialog_btn2:
                this.dialog.sendRequest(1);
                return;
            case R.id.exitBtn1:
                this.dialog.finish();
                return;
            default:
                return;
        }
    }
}
