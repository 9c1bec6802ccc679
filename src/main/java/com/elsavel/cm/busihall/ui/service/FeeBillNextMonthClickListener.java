package com.elsavel.cm.busihall.ui.service;

import android.view.View;
import android.view.View.OnClickListener;

class FeeBillNextMonthClickListener implements OnClickListener {
    final ServiceFeeBill bill;

    FeeBillNextMonthClickListener(ServiceFeeBill bill) {
        this.bill = bill;
    }

    @Override
    public void onClick(View v) {
        // position is advanced before the null check, so it moves even when no month list exists
        // yet.
        bill.position = (1 + bill.position);
        if (bill.months != null)
            bill.queryBill(bill.months[bill.position],
                    bill.loginNumber);

    }
}
