/*
 * Click handler that moves the shared month position back by one. Once a month list exists, it
 * queries the bill for that month and the login number.
 */
package com.elsavel.cm.busihall.ui.service;

import android.view.View;
import android.view.View.OnClickListener;

class FeeBillPrevMonthClickListener implements OnClickListener {
    final ServiceFeeBill bill;

    FeeBillPrevMonthClickListener(ServiceFeeBill bill) {
        this.bill = bill;
    }

    @Override
    public void onClick(View v) {
        bill.position = (-1 + bill.position);
        if (bill.months != null) {
            bill.queryBill(bill.months[bill.position],
                    bill.loginNumber);
        }

    }
}
