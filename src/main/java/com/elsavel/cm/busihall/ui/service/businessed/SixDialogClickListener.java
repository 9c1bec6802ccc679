/*
 * Dispatches SixDialog's button clicks by view id.
 */
package com.elsavel.cm.busihall.ui.service.businessed;

import android.view.View;

import com.sh.cm.busihall.R;

class SixDialogClickListener implements View.OnClickListener {
    final SixDialog dialog;

    SixDialogClickListener(SixDialog sixDialog) {
        this.dialog = sixDialog;
    }

    public void onClick(View view) {
        // btn1 calls sendRequest(0), btn2 calls sendRequest(1), and exitBtn1 finishes SixDialog;
        // unknown ids reach the default branch and do nothing.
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
