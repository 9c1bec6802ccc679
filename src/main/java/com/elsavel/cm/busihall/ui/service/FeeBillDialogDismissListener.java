package com.elsavel.cm.busihall.ui.service;

import android.view.View;
import android.view.View.OnClickListener;

class FeeBillDialogDismissListener implements OnClickListener {
    final ServiceFeeBill bill;

    FeeBillDialogDismissListener(ServiceFeeBill bill) {
        this.bill = bill;
    }

    @Override
    public void onClick(View paramView) {
        // Finishes only if the notice dialog was showing; otherwise the click is ignored.
        if (bill.noticeDialog != null
                && bill.noticeDialog.isShowing()) {
            bill.noticeDialog.dismiss();
            bill.finish();
        }

    }
}
