/*
 * Click handler with the same effect as the dismiss-and-finish listener: while the bill dialog is
 * showing it dismisses it and finishes the activity, else it does nothing.
 */
package com.elsavel.cm.busihall.ui.service;

import android.view.View;
import android.view.View.OnClickListener;

class FeeBillDialogDismissListener implements OnClickListener {
    final ServiceFeeBill bill;

    FeeBillDialogDismissListener(ServiceFeeBill bill) {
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
