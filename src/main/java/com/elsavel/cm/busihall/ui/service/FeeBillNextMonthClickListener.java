package com.elsavel.cm.busihall.ui.service;

import android.view.View;
import android.view.View.OnClickListener;

class FeeBillNextMonthClickListener implements OnClickListener {
    final ServiceFeeBill bill;

    FeeBillNextMonthClickListener(ServiceFeeBill bill) {
        this.bill = bill;
    }

    @Override
    public void onClick(View paramView) {
        ServiceFeeBill serviceFeeBill2 = bill;
        ServiceFeeBill localServiceFeeBill3 = bill;
        // monthIndex is advanced before the null check, so it moves even when no month list exists
        // yet.
        serviceFeeBill2.position = (1 + localServiceFeeBill3.position);
        if (bill.months != null)
            bill.queryBill(bill.months[bill.position],
                    bill.loginNumber);

    }
}
