/*
 * Click handler that dismisses the bill dialog and then finishes the bill activity, but only when
 * that dialog exists and is showing; otherwise nothing happens.
 */
package com.elsavel.cm.busihall.ui.service;

import android.view.View;
import android.view.View.OnClickListener;

class FeeBillDialogDismissFinishListener implements OnClickListener {
    final ServiceFeeBill bill;

    FeeBillDialogDismissFinishListener(ServiceFeeBill bill) {
        this.bill = bill;
    }
    @Override
    public void onClick(View v) {
        if (bill.dialog != null
                && bill.dialog.isShowing()) {
            bill.dialog.dismiss();
            bill.finish();
        }

    }
}
