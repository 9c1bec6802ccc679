/*
 * Cancel button of the tab's alert dialog. If that dialog is showing, it dismisses it and finishes
 * the activity the tab's context is cast to.
 */
package com.elsavel.cm.busihall.ui.service.recharge;

import android.app.Activity;
import android.view.View;

class CancelDialogListener implements View.OnClickListener {

    final CardRechargeTab tab;

    CancelDialogListener(CardRechargeTab tab) {
        this.tab = tab;
    }

    @Override
    public void onClick(View v) {
        if (this.tab.alertDialog != null
                && this.tab.alertDialog.isShowing()) {
            this.tab.alertDialog.dismiss();
            ((Activity) this.tab.context).finish();
        }
    }
}
