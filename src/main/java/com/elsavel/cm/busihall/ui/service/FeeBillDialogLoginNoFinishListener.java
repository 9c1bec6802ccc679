/*
 * Click handler that dismisses the bill dialog if it is showing and then starts
 * LoginActivityWithShortMessage without finishing the bill activity.
 */
package com.elsavel.cm.busihall.ui.service;

import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;

import com.elsavel.cm.busihall.ui.LoginActivityWithShortMessage;

class FeeBillDialogLoginNoFinishListener implements OnClickListener {
    final ServiceFeeBill bill;

    FeeBillDialogLoginNoFinishListener(ServiceFeeBill bill) {
        this.bill = bill;
    }
    @Override
    public void onClick(View v) {
        if (bill.dialog != null
                && bill.dialog.isShowing()) {
            bill.dialog.dismiss();
        }
        // Login opens on every click, even with no dialog showing.
        Intent intent = new Intent();
        intent.setClass(bill,
                LoginActivityWithShortMessage.class);
        bill.startActivity(intent);
    }
}
