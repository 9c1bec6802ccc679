/*
 * Click handler that starts LoginActivityWithShortMessage and then dismisses the bill dialog,
 * leaving the bill activity open. It does this only while the dialog exists and is showing;
 * otherwise the click does nothing.
 */
package com.elsavel.cm.busihall.ui.service;

import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;

import com.elsavel.cm.busihall.ui.LoginActivityWithShortMessage;

/**提示框确定：去登录*/
class FeeBillDialogLoginListener implements OnClickListener {
    final ServiceFeeBill bill;

    FeeBillDialogLoginListener(ServiceFeeBill bill) {
        this.bill = bill;
    }

    @Override
    public void onClick(View v) {
        if (bill.dialog != null
                && bill.dialog.isShowing()) {
            bill.startActivity(new Intent(bill, LoginActivityWithShortMessage.class));
            bill.dialog.dismiss();
        }
    }
}
